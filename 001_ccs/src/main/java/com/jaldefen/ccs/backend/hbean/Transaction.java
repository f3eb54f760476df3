/*
 * Persistent bean for a transaction code (name, description, type and value) owned by an
 * Application. TransactionRole, AuthObjTransaction and RiskProfile refer to it through their
 * transaction fields. The audit accessors read fields inherited from CCSBean.
 */
package com.jaldefen.ccs.backend.hbean;

import com.jaldefen.profilemanager.backend.hbean.Application;

import java.io.Serializable;
import java.util.Date;

/**
 * An SAP transaction code of an application.
 */
public class Transaction extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = 1176975721610797202L;

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	//MANY2ONE
	private Application application;
	/**
	 * name is what RiskProfile.getTransaction_name returns, so a null name here shows up as a null
	 * transaction name on the profile.
	 */
	private String name;
	private String description;
	/**
	 * type is a String, not a number.
	 */
	private String type;
	/**
	 * value is kept apart from name; nothing here derives one from the other.
	 */
	private String value;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returned as stored, possibly null.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
