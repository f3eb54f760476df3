/*
 * Serializable transfer bean for an authorization object that holds only plain values, with the
 * Application flattened into application_id and application_name. riskCondition, value and
 * profileAO_id sit beside the catalogue fields. Every accessor reads or writes one field with no
 * conversion.
 */
package com.jaldefen.ccs.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * An authorization object as read and written through the remote interfaces. In risk profile
 * lists, value and profileAO_id identify the profile row the object belongs to.
 */
public class AuthObjBean extends AbstractBean {

	/**
	 * Fixed serialization identity: when an instance is read back, Java serialization compares
	 * this value rather than one derived from the class structure.
	 */
	private static final long serialVersionUID = -1928626031512711287L;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n" + "5725-T18\n" + "(C)Copyright Example Holdings 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

	/**
	 * All fields are boxed or String, so each is null until its setter runs.
	 */
	private Long id;
	private String name;
	private String description;
	private String type;
	private Long application_id;
	private String application_name;
	private Long riskCondition;
	private String value;
	/**
	 * This is spelled profileAO_id with a lowercase id, while FieldBean uses profileAO_Id, so
	 * copying between the two by property name does not match them.
	 */
	private Long profileAO_id;

	/**
	 * Public no-argument constructor, which JavaBeans tools and reflection-based mappers need to
	 * create instances.
	 */
	public AuthObjBean() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getApplication_id() {
		return application_id;
	}

	public void setApplication_id(Long application_id) {
		this.application_id = application_id;
	}

	public String getApplication_name() {
		return application_name;
	}

	public void setApplication_name(String application_name) {
		this.application_name = application_name;
	}

	public Long getRiskCondition() {
		return riskCondition;
	}

	public void setRiskCondition(Long riskCondition) {
		this.riskCondition = riskCondition;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getProfileAO_id() {
		return profileAO_id;
	}

	public void setProfileAO_id(Long profileAO_id) {
		this.profileAO_id = profileAO_id;
	}
}
