/*
 * Persistent bean for one catalogue field of an authorization object, linked to the AuthObj and
 * Application it belongs to and carrying a description and a value range. The state, lastModUser
 * and lastModTime accessors read audit fields that come from CCSBean; the rest are plain field
 * accessors.
 */
package com.jaldefen.ccs.backend.hbean;

import com.jaldefen.profilemanager.backend.hbean.Application;

import java.io.Serializable;
import java.util.Date;

/**
 * A field value of an authorization object, as listed in the SAP catalogue.
 */
public class AO_Field extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = -2739105058773566523L;

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	//MANY2ONE
	private Application application;
	//MANY2ONE
	private AuthObj authObj;
	/**
	 * Unlike AO_Entitlement, this bean has no Entitlement link, so a row is not tied to any role.
	 */
	private String fieldName;
	private String description;
	/**
	 * The range bounds are held as text and either may be null; no check here relates one to the
	 * other.
	 */
	private String minValue;
	private String maxValue;
	/**
	 * type is a String here, unlike the Long type of RiskProfile.
	 */
	private String type;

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

	public AuthObj getAuthObj() {
		return authObj;
	}

	public void setAuthObj(AuthObj authObj) {
		this.authObj = authObj;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
