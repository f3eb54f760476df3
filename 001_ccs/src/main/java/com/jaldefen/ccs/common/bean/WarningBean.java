/*
 * Serializable transfer bean mirroring the Warning entity, with its Entitlement and Application
 * flattened into id and name pairs so that it holds no entity references. Each accessor reads or
 * writes one field unchanged.
 */
package com.jaldefen.ccs.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * A warning on an SAP role, as listed and deleted through the remote interfaces.
 */
public class WarningBean extends AbstractBean {

	private static final long serialVersionUID = 3990003188903327361L;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n" + "5725-T18\n" + "(C)Copyright Example Holdings 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

	private Long id;
	private String code;
	private String description;
	/**
	 * severity is a boxed Long with no range enforced here.
	 */
	private Long severity;
	/**
	 * verified is a boxed Long, not a boolean, so unboxing it when null throws
	 * NullPointerException; compare it with equals or check for null first.
	 */
	private Long verified;
	private String verifiedBy;
	/**
	 * entitlement_id and entitlement_name are filled independently, and nothing here keeps the
	 * name in step with the id; the same holds for the application pair.
	 */
	private Long entitlement_id;
	private String entitlement_name;
	private Long application_id;
	private String application_name;

	/**
	 * Public no-argument constructor for JavaBeans tools and reflection-based mapping.
	 */
	public WarningBean() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Long getEntitlement_id() {
		return entitlement_id;
	}

	public void setEntitlement_id(Long entitlement_id) {
		this.entitlement_id = entitlement_id;
	}

	public String getEntitlement_name() {
		return entitlement_name;
	}

	public void setEntitlement_name(String entitlement_name) {
		this.entitlement_name = entitlement_name;
	}

	public Long getApplication_id() {
		return application_id;
	}

	public void setApplication_id(Long application_id) {
		this.application_id = application_id;
	}

	public String getApplication_name() {
		return application_name;
	}

	public void setApplication_name(String application_name) {
		this.application_name = application_name;
	}
}
