/*
 * Holds one string value that belongs to a ProfileAOField, the level below ProfileAO and
 * ProfileAOField. The accessors read and write the parent link, the value and the inherited state
 * and last-modification fields directly, and getKey from CCSBean gives null until an id of at
 * least 1 is set.
 */
package com.jaldefen.ccs.backend.hbean.risk;

import com.jaldefen.ccs.backend.hbean.CCSBean;

import java.io.Serializable;
import java.util.Date;

public class ProfileAOFieldValue extends CCSBean implements Serializable {
	
	private static final long serialVersionUID = -7266463036518686081L;
	
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Back-reference to the owning field; setProfileAOField only assigns it and does not add this
	 * value to that field's value set, so the caller keeps both sides in step.
	 */
	private ProfileAOField profileAOField;
	private String value;

	/**
	 * state, lastModUser and lastModTime are inherited fields, shared by every bean under CCSBean.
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

	/**
	 * @return Returns the profileAOField.
	 */
	public ProfileAOField getProfileAOField() {
		return profileAOField;
	}

	/**
	 * @param profileAOField The profileAOField to set.
	 */
	public void setProfileAOField(ProfileAOField profileAOField) {
		this.profileAOField = profileAOField;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
