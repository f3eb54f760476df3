/*
 * Models one risk as a transaction check plus authorization objects and groups of them, and
 * decides whether a role carries that risk. evaluate first runs the transaction check unless
 * evaluateTransaction is false, then combines the results of the objects and the groups by
 * condition, AND or OR. The role IDs behind matching transactions and objects are kept in two
 * lists that later calls overwrite, so read them right after the call they belong to. Groups are
 * evaluated with their own transaction check turned off.
 */
package com.jaldefen.ccs.backend.dao.sodreverse.structure;

import com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RiskInfo implements Serializable {
	private static final long serialVersionUID = 7270126341108559050L;

	public static final String COPYRIGHT =
            "Licensed Materials - Property of Northwind\n" +
            "5725-T18\n" +
            "(C)Copyright Northwind Ltd. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

	private Long profileGroupTableID;
	private Long riskID;
	private String riskName;
	private TransactionInfo transaction;
	private List<AuthObjGroupInfo> authObjGroups;
	private List<AuthObjectInfo> authObjects;
	private RiskCondition condition = RiskCondition.OR;
	/**
	 * evaluate unboxes this, so it must not be null; while it is true, transaction must be set.
	 */
	private Boolean evaluateTransaction = true;
	/**
	 * Set only when the transaction check runs and passes; otherwise it keeps whatever an earlier
	 * call left.
	 */
	private List<Long> rolesWithRiskTransaction;
	private List<Long> rolesWithRiskAuthObjs;

	public List<Long> getRolesWithRiskTransaction() {
		return rolesWithRiskTransaction;
	}
	public List<Long> getRolesWithRiskAuthObjs() {
		return rolesWithRiskAuthObjs;
	}
	public Long getProfileGroupTableID() {
		return profileGroupTableID;
	}
	public void setProfileGroupTableID(Long profileGroupTableID) {
		this.profileGroupTableID = profileGroupTableID;
	}
	public Long getRiskID() {
		return riskID;
	}
	public void setRiskID(Long riskID) {
		this.riskID = riskID;
	}
	public String getRiskName() {
		return riskName;
	}
	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}
	public TransactionInfo getTransaction() {
		return transaction;
	}
	public void setTransaction(TransactionInfo transaction) {
		this.transaction = transaction;
	}
	public List<AuthObjGroupInfo> getAuthObjGroups() {
		return authObjGroups;
	}
	public void setAuthObjGroups(List<AuthObjGroupInfo> authObjGroups) {
		this.authObjGroups = authObjGroups;
	}
	/**
	 * Groups whose isEmpty is true are dropped, and the list is created only when a group is kept.
	 */
	public void addAuthObjGroup(AuthObjGroupInfo authObjGroup) {
		if (authObjGroup.isEmpty())
			return;
		
		if (authObjGroups == null)
			authObjGroups = new ArrayList<AuthObjGroupInfo>();
		authObjGroups.add(authObjGroup);
	}

	public List<AuthObjectInfo> getAuthObjects() {
		return authObjects;
	}
	public void setAuthObjects(List<AuthObjectInfo> authObjects) {
		this.authObjects = authObjects;
	}
	public void addAuthObject(AuthObjectInfo authObject) {
		if (authObjects == null)
			authObjects = new ArrayList<AuthObjectInfo>();
		
		authObjects.add(authObject);
	}
	public RiskCondition getCondition() {
		return condition;
	}
	public void setCondition(RiskCondition condition) {
		this.condition = condition;
	}
	
	public void setEvaluateTransaction(Boolean evaluateTransaction){
		this.evaluateTransaction = evaluateTransaction;
	}
	
	/**
	 * True when neither objects nor groups are defined, leaving the transaction as the only test.
	 */
	public boolean isEmpty() {
		return (authObjects == null || authObjects.isEmpty()) && (authObjGroups == null || authObjGroups.isEmpty());
	}

	public boolean evaluate(RoleInfo sapRole) {
		// A role for which getCluster is true never matches a risk without objects or groups,
		// whatever its transactions.
		if (sapRole.getCluster() && this.isEmpty()) 
			return false;
		
		if (evaluateTransaction) {
			if (!transaction.evaluate(sapRole.getTransactions()))
				return false;
			else rolesWithRiskTransaction = transaction.getRolesWithRisk();
		}
		// Reset before combining, so only this call's object matches are collected; group matches
		// add nothing to it.
		rolesWithRiskAuthObjs = new ArrayList<Long>();
		switch (condition) {
		case AND:
			// Short-circuit: groups are skipped once the objects fail. A risk with neither objects
			// nor groups gives true here but false under OR.
			return andAuthObjectCondition(sapRole.getAuthObjects()) && andGroupCondition(sapRole);
		case OR:
			// Groups are evaluated only when no object matches.
			return orAuthObjectCondition(sapRole.getAuthObjects()) || orGroupCondition(sapRole);
		case ANY_FROM:
		case ALL_INTO:
		case ANY_BUT:
		case NONE_FROM:
		default: return false;
		}
	}

	/**
	 * Every defined object is evaluated even after a match, so all matching role IDs are gathered;
	 * the HashSet drops duplicates before they are appended.
	 */
	private boolean orAuthObjectCondition(List<AuthObjectInfo> authObjects) {
		if (this.authObjects == null || this.authObjects.isEmpty())
			return false;
		boolean found = false;
		HashSet<Long> rolesWithRiskAuthTmp = new HashSet<Long>();
		for (AuthObjectInfo authObject : this.authObjects) {
			if (authObject.evaluate(authObjects)) {
				rolesWithRiskAuthTmp.addAll(authObject.getRolesWithRisk());
				found = true;
			}
		}
		if (found)
			rolesWithRiskAuthObjs.addAll(rolesWithRiskAuthTmp);
		return found;
	}
	/**
	 * Returns at the first failing object and leaves rolesWithRiskAuthObjs empty; IDs are copied
	 * only when every object matches.
	 */
	private boolean andAuthObjectCondition(List<AuthObjectInfo> authObjects) {
		if (this.authObjects == null || this.authObjects.isEmpty())
			return true;
		HashSet<Long> rolesWithRiskAuthTmp = new HashSet<Long>();
		for (AuthObjectInfo authObject : this.authObjects) {
			if (!authObject.evaluate(authObjects))
				return false;
			rolesWithRiskAuthTmp.addAll(authObject.getRolesWithRisk());
		}
		rolesWithRiskAuthObjs.addAll(rolesWithRiskAuthTmp);
		return true;
	}
	private boolean orGroupCondition(RoleInfo role) {
		if (authObjGroups == null || authObjGroups.isEmpty())
			return false;

		for (AuthObjGroupInfo authObjGroup : authObjGroups) {
			// Switches off each group's own transaction check before evaluating it.
			authObjGroup.setEvaluateTransaction(false);
			if (authObjGroup.evaluate(role))
				return true;
		}
		return false;
	}
	private boolean andGroupCondition(RoleInfo role) {
		if (authObjGroups == null || authObjGroups.isEmpty())
			return true;

		for (AuthObjGroupInfo authObjGroup : authObjGroups) {
			authObjGroup.setEvaluateTransaction(false);
			if (!authObjGroup.evaluate(role))
				return false;
		}
		return true;
	}
}
