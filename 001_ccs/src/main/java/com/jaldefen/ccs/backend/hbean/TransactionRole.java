/*
 * Persistent bean linking an Entitlement to a Transaction within an Application, keeping both the
 * value as written in the role and the name of the matched transaction. The audit accessors read
 * fields inherited from CCSBean, and every other accessor stores or returns its field untouched.
 */
package com.jaldefen.ccs.backend.hbean;

import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;

import java.io.Serializable;
import java.util.Date;

/**
 * Links an SAP role (an entitlement) to a transaction. name is the value found in the role (e.g.
 * "VA01", "VA*" or "VA01|VA03"), transName the name of the linked transaction.
 */
public class TransactionRole extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = 429954149527706347L;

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
	//MANY2ONE
	private Transaction transaction;
	/**
	 * name keeps the role's raw value, while transaction points at one Transaction, so for a
	 * pattern such as VA* the two differ.
	 */
	private String name;
	/**
	 * transName is stored separately from transaction, and nothing here copies
	 * transaction.getName() into it; the two stay equal only if the caller sets both.
	 */
	private String transName;
	/**
	 * type is text here, as in the other beans of this package.
	 */
	private String type;
	private String description;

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

	/**
	 * This stays null until setTransaction is called, even when name and transName are set.
	 */
	public Transaction getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTransName() {
		return transName;
	}

	public void setTransName(String transName) {
		this.transName = transName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
