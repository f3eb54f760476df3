/*
 * Persistent bean for one field range that a transaction checks on an authorization object,
 * linking the Transaction, the AuthObj and the Application. It has the same shape as
 * AO_Entitlement, with a Transaction link in place of the Entitlement link. The audit accessors
 * read fields inherited from CCSBean.
 */
package com.jaldefen.ccs.backend.hbean;

import com.jaldefen.profilemanager.backend.hbean.Application;

import java.io.Serializable;
import java.util.Date;

/**
 * A field range of an authorization object checked by a transaction, as listed in the SAP
 * catalogue.
 */
public class AuthObjTransaction extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = -6616039694500203591L;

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
	//MANY2ONE
	private Transaction transaction;
	/**
	 * fieldName names the field inside authObj; it is a free String with no link to an AO_Field
	 * row.
	 */
	private String fieldName;
	/**
	 * The range bounds are text and either may be null; nothing here requires minValue to come
	 * before maxValue.
	 */
	private String minValue;
	private String maxValue;
	/**
	 * type is text, as in the other catalogue beans.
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

	/**
	 * Returns the linked Transaction as stored; it is null until setTransaction is called.
	 */
	public Transaction getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
