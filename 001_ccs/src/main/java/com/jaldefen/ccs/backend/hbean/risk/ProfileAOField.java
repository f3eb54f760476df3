package com.jaldefen.ccs.backend.hbean.risk;

import com.jaldefen.ccs.backend.hbean.CCSBean;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds a name, an eqCondition and a set of ProfileAOFieldValue entries under one ProfileAO.
 */
public class ProfileAOField extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = -5588349140329155726L;
	
	
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Setting this back-reference does not add the field to the profile's own set, so both sides
	 * must be set.
	 */
	private ProfileAO profileAO;
	private String name;
	private Long eqCondition;
	
	//ONE2MANY
	private Set<ProfileAOFieldValue> ProfileAOFieldValues = new HashSet<ProfileAOFieldValue>(0);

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

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The field name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the ProfileAO.
	 */
	public ProfileAO getProfileAO() {
		return profileAO;
	}

	/**
	 * @param profileAO The ProfileAO to set.
	 */
	public void setProfileAO(ProfileAO profileAO) {
		this.profileAO = profileAO;
	}

	/**
	 * @return Returns the eqCondition.
	 */
	public Long getEqCondition() {
		return eqCondition;
	}

	/**
	 * @param eqCondition The eqCondition to set.
	 */
	public void setEqCondition(Long eqCondition) {
		this.eqCondition = eqCondition;
	}

	/**
	 * @return Returns the ProfileAOFieldValues.
	 */
	public Set<ProfileAOFieldValue> getProfileAOFieldValues() {
		// Returns the live set, not a copy, so changes made through it alter this field.
		return ProfileAOFieldValues;
	}

	/**
	 * @param profileAOFieldValues The ProfileAOFieldValues to set.
	 */
	public void setProfileAOFieldValues(Set<ProfileAOFieldValue> profileAOFieldValues) {
		// Replaces the set reference, so passing null makes the getter return null instead of an
		// empty set.
		ProfileAOFieldValues = profileAOFieldValues;
	}
}
