/*
 * Persistent bean for one granted field range of an authorization object, tying that range to the
 * AuthObj, to the Entitlement it belongs to and to the Application. The audit accessors read
 * state, lastModUser and lastModTime, which are declared in CCSBean. Every other accessor reads or
 * writes a field of its own with no checks or conversion.
 */
package com.jaldefen.ccs.backend.hbean;

import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;

import java.io.Serializable;
import java.util.Date;

/**
 * One field range of an authorization object granted by an SAP role (an entitlement), within the
 * authorization sap_auth.
 */
public class AO_Entitlement extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = 125091305053915094L;

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	//MANY2ONE
	private AuthObj authObj;
	//MANY2ONE
	private Entitlement entitlement;
	//MANY2ONE
	private Application application;
	/**
	 * AOName is kept as text beside the authObj reference, and nothing here keeps it equal to
	 * authObj.getName(). Since its first two letters are capitals, the JavaBeans property name
	 * stays AOName.
	 */
	private String AOName;
	private String fieldName;
	/**
	 * Both bounds are plain Strings; nothing in this class orders minValue against maxValue or
	 * requires either one to be set.
	 */
	private String minValue;
	private String maxValue;
	private String sap_auth;
	private String type;

	/**
	 * state is inherited from CCSBean; it is a Long and so may be null.
	 */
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

	public AuthObj getAuthObj() {
		return authObj;
	}

	public void setAuthObj(AuthObj authObj) {
		this.authObj = authObj;
	}

	public Entitlement getEntitlement() {
		return entitlement;
	}

	public void setEntitlement(Entitlement entitlement) {
		this.entitlement = entitlement;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public String getAOName() {
		return AOName;
	}

	public void setAOName(String AOName) {
		this.AOName = AOName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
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

	/**
	 * The JavaBeans property derived from this getter is sap_auth, which matches the field.
	 */
	public String getSap_auth() {
		return sap_auth;
	}

	public void setSap_auth(String sap_auth) {
		this.sap_auth = sap_auth;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
