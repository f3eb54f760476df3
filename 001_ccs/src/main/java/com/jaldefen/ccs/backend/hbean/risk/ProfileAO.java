package com.jaldefen.ccs.backend.hbean.risk;

import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.CCSBean;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Links a RiskProfile to an AuthObj, with a riskCondition and a set of ProfileAOField entries.
 */
public class ProfileAO extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = 5158527157063148701L;
	
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	//MANY2ONE
	private RiskProfile riskProfile;
	//MANY2ONE
	private AuthObj authObj;
	/**
	 * Held as a plain Long and left null until set.
	 */
	private Long riskCondition;

	//ONE2MANY
	private Set<ProfileAOField> ProfileAOFields = new HashSet<ProfileAOField>(0);
	
	/**
	 * state, lastModUser and lastModTime are inherited fields; these accessors only expose them.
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

	/**
	 * @return Returns the authObj.
	 */
	public AuthObj getAuthObj() {
		return authObj;
	}
	/**
	 * @param authObj The authObj to set.
	 */
	public void setAuthObj(AuthObj authObj) {
		this.authObj = authObj;
	}
	/**
	 * @return Returns the riskProfile.
	 */
	public RiskProfile getRiskProfile() {
		return riskProfile;
	}
	/**
	 * @param riskProfile The riskProfile to set.
	 */
	public void setRiskProfile(RiskProfile riskProfile) {
		this.riskProfile = riskProfile;
	}
	/**
	 * @return Returns the riskCondition.
	 */
	public Long getRiskCondition() {
		return riskCondition;
	}
	/**
	 * @param riskCondition The riskCondition to set.
	 */
	public void setRiskCondition(Long riskCondition) {
		this.riskCondition = riskCondition;
	}
	/**
	 * @return Returns the profileAOFields.
	 */
	public Set<ProfileAOField> getProfileAOFields() {
		// Returns the live set, not a copy, so changes made through it alter this entity.
		return ProfileAOFields;
	}
	/**
	 * @param profileAOFields The profileAOFields to set.
	 */
	public void setProfileAOFields(Set<ProfileAOField> profileAOFields) {
		// Replaces the set reference itself: the default empty set is dropped, and a null argument
		// makes the getter return null.
		ProfileAOFields = profileAOFields;
	}
}
