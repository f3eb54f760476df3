/*
 * Holds either one authorization object as a risk defines it or one object as a role grants it,
 * and tests a role's objects against the definition. evaluate walks the role objects that share
 * authObjID and passes each field comparison to FieldInfo.evaluate, combining the fields by AND or
 * OR according to condition. Each evaluate call rebuilds rolesWithRisk with the role IDs of the
 * matching objects, so getRolesWithRisk reflects only the latest call. Equality and hashing use
 * authObjID alone.
 */
package com.jaldefen.ccs.backend.dao.sodreverse.structure;

import com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthObjectInfo implements Serializable {
	
	private static final long serialVersionUID = 527303159494438896L;
	
	public static final String COPYRIGHT =
            "Licensed Materials - Property of Northwind\n" +
            "5725-T18\n" +
            "(C)Copyright Northwind Ltd. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

	private Long profileGroupTableID;
	private Long authObjID;
	private String authObjName;
	private String sapAuth;
	private List<FieldInfo> fields;
	/**
	 * Defaults to OR; only AND and OR can produce a match in evaluate, and every other value
	 * leaves the result false.
	 */
	private RiskCondition condition = RiskCondition.OR;
	private Long roleID;
	private String roleName;

	/**
	 * Null until the first evaluate, then replaced by a new list on each call; getRolesWithRisk
	 * returns that list itself.
	 */
	private List<Long> rolesWithRisk;
	public Long getProfileGroupTableID() {
		return profileGroupTableID;
	}
	public void setProfileGroupTableID(Long profileGroupTableID) {
		this.profileGroupTableID = profileGroupTableID;
	}
	public Long getAuthObjID() {
		return authObjID;
	}
	public void setAuthObjID(Long authObjID) {
		this.authObjID = authObjID;
	}
	public String getAuthObjName() {
		return authObjName;
	}
	public void setAuthObjName(String authObjName) {
		this.authObjName = authObjName;
	}
	public String getSapAuth() {
		return sapAuth;
	}
	public void setSapAuth(String sapAuth) {
		this.sapAuth = sapAuth;
	}
	public RiskCondition getCondition() {
		return condition;
	}
	public void setCondition(RiskCondition condition) {
		this.condition = condition;
	}
	public List<FieldInfo> getFields() {
		return fields;
	}
	public void setFields(List<FieldInfo> fields) {
		this.fields = fields;
	}
	/**
	 * The list is created on the first add, so fields stays null until then unless it is set
	 * directly.
	 */
	public void addField(FieldInfo field) {
		if (fields == null)
			fields = new ArrayList<FieldInfo>();
		fields.add(field);
	}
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
	
	public List<Long> getRolesWithRisk() {
		return this.rolesWithRisk;
	}
	
	/**
	 * Example: with condition AND and role objects A (role 5) and A (role 7), where only role 7's
	 * fields cover every defined field, the result is true and rolesWithRisk is [7].
	 */
	public boolean evaluate(List<AuthObjectInfo> authObjects){
		boolean result = false;
		rolesWithRisk = new ArrayList<Long>();
		for (AuthObjectInfo authObjectInfo : authObjects) {
			// Objects with a different ID are skipped; a match does not stop the loop, so every
			// matching role ID is collected, duplicates included.
			if (authObjectInfo.getAuthObjID().equals(this.authObjID))
				switch (condition) {
				case AND:
					if (andCondition(authObjectInfo.getFields())){
						rolesWithRisk.add(authObjectInfo.getRoleID());
						result = true;
					}
					break;
				case OR:
					if (orCondition(authObjectInfo.getFields())){
						rolesWithRisk.add(authObjectInfo.getRoleID());
						result = true;
					}
					break;
				case ANY_FROM:
				case ALL_INTO:
				case ANY_BUT:
				case NONE_FROM:
					break;
				default:
					break;
				}
		}
		return result;
	}
	/**
	 * A definition without fields matches any object with the same ID, even one with no fields;
	 * otherwise one pair of defined field and role field that passes FieldInfo.evaluate is enough.
	 */
	private boolean orCondition(List<FieldInfo> fields) {
		if (this.fields == null || this.fields.isEmpty())
			return true;
		if (fields == null || fields.isEmpty())
			return false;
		for (FieldInfo currentfield : this.fields) {
			for (FieldInfo roleField : fields) {
				if (currentfield.evaluate(roleField))
					return true;
			}
		}
		return false;
	}
	/**
	 * Each defined field needs at least one matching role field; with defined fields F1 and F2 and
	 * role fields that match only F1, F2 finds nothing and the result is false.
	 */
	private boolean andCondition(List<FieldInfo> fields) {
		if (this.fields == null || this.fields.isEmpty())
			return true;
		if (fields == null || fields.isEmpty())
			return false;
		for (FieldInfo currentfield : this.fields) {
			boolean verifyAND = false;
			for (FieldInfo roleField : fields) {
				if (currentfield.evaluate(roleField)) {
					verifyAND = true;
					break;
				}
			}
			if (!verifyAND)
				return false;
		}
		return true;
	}
	

	/**
	 * Uses only authObjID, consistent with equals, so objects for different roles or with
	 * different fields collide and compare equal in hashed collections.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((authObjID == null) ? 0 : authObjID.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AuthObjectInfo other = (AuthObjectInfo) obj;
		if (authObjID == null) {
			if (other.authObjID != null)
				return false;
		} else if (!authObjID.equals(other.authObjID))
			return false;
		return true;
	}

}
