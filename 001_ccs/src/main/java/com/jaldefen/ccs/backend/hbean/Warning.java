/*
 * Persistent bean for a warning on an Entitlement of an Application, holding a code, a
 * description, a severity, and whether and by whom the warning was verified. WarningBean carries
 * the same values with the links flattened into ids and names. The audit accessors here read
 * fields inherited from CCSBean.
 */
package com.jaldefen.ccs.backend.hbean;

import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;

import java.io.Serializable;
import java.util.Date;

/**
 * A warning raised on an SAP role (an entitlement) by the warning rules.
 */
public class Warning extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = -6355180010170478840L;

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	//MANY2ONE
	private Application application;
	//MANY2ONE
	private Entitlement entitlement;
	private String code;
	private String description;
	/**
	 * severity is a boxed Long, so it can be null; no range is enforced here.
	 */
	private Long severity;
	/**
	 * verified is a Long rather than a boolean, so it can be null besides holding its numeric
	 * values. Test it with equals or after a null check, since unboxing a null throws
	 * NullPointerException.
	 */
	private Long verified;
	/**
	 * verifiedBy is free text and is set independently of verified.
	 */
	private String verifiedBy;

	public Long getState() {
		return this.state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public String getLastModUser() {
		return this.lastModUser;
	}

	public void setLastModUser(String lastModUser) {
		this.lastModUser = lastModUser;
	}

	public Date getLastModTime() {
		return this.lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public Entitlement getEntitlement() {
		return entitlement;
	}

	public void setEntitlement(Entitlement entitlement) {
		this.entitlement = entitlement;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getSeverity() {
		return severity;
	}

	public void setSeverity(Long severity) {
		this.severity = severity;
	}

	public Long getVerified() {
		return verified;
	}

	public void setVerified(Long verified) {
		this.verified = verified;
	}

	public String getVerifiedBy() {
		return verifiedBy;
	}

	public void setVerifiedBy(String verifiedBy) {
		this.verifiedBy = verifiedBy;
	}
}
