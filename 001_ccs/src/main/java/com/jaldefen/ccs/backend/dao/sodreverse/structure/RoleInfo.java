/*
 * Plain serializable holder of a role's id, name, granted transactions and authorization objects
 * plus a cluster flag, filled through setters and read back through getters with no logic between
 * them.
 */
package com.jaldefen.ccs.backend.dao.sodreverse.structure;

import java.io.Serializable;
import java.util.List;

/**
 * An SAP role as the risk analysis sees it: the transactions and authorization objects it grants.
 * A cluster role is one made of other roles.
 */
public class RoleInfo implements Serializable {

	private static final long serialVersionUID = -3418529067721840317L;

	public static final String COPYRIGHT =
            "Licensed Materials - Property of Northwind\n" +
            "5725-T18\n" +
            "(C)Copyright Northwind Ltd. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

	/**
	 * Boxed, so it stays null until setRoleID is called.
	 */
	private Long roleID;
	private String roleName;
	/**
	 * Both lists are stored and returned by reference with no copy, so a change made to a returned
	 * list shows up in this RoleInfo; each is null until set.
	 */
	private List<TransactionInfo> transactions;
	private List<AuthObjectInfo> authObjects;
	private boolean cluster;

	public Long getRoleID() {
		return roleID;
	}
	public void setRoleID(Long roleID) {
		this.roleID = roleID;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public List<TransactionInfo> getTransactions() {
		return transactions;
	}
	public void setTransactions(List<TransactionInfo> transactions) {
		this.transactions = transactions;
	}
	public List<AuthObjectInfo> getAuthObjects() {
		return authObjects;
	}
	public void setAuthObjects(List<AuthObjectInfo> authObjects) {
		this.authObjects = authObjects;
	}
	/**
	 * Named get rather than is; the JavaBeans introspector accepts either for a boolean, so the
	 * property is still cluster, which is false until set.
	 */
	public boolean getCluster() {
		return cluster;
	}
	public void setCluster(boolean cluster) {
		this.cluster = cluster;
	}
}
