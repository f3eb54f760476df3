/*
 * Serializable transfer bean for a field of an authorization object, with the owning object
 * flattened into authObj_id, authObj_name and authObj_description. It keeps the field's name,
 * description, value range and type, plus eqCondition, valuesPreview and profileAO_Id. Each
 * accessor reads or writes one field without conversion.
 */
package com.jaldefen.ccs.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * A field of an authorization object: a catalogue field, a field range of a role or transaction,
 * or a field of a risk profile.
 */
public class FieldBean extends AbstractBean {

	private static final long serialVersionUID = 7903740693089049307L;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n" + "5725-T18\n" + "(C)Copyright Example Holdings 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

	private Long id;
	private String name;
	/**
	 * Because the getter is getFDescription, the JavaBeans property name is FDescription, since a
	 * name whose first two letters are capitals is not decapitalized. Expressions and mappers must
	 * use that spelling, not fDescription.
	 */
	private String fDescription;
	/**
	 * The bounds are text and either may be null; no order between them is enforced.
	 */
	private String minValue;
	private String maxValue;
	private String type;
	/**
	 * eqCondition is a boxed Long code; its values are not checked here and it may be null.
	 */
	private Long eqCondition;
	private String valuesPreview;
	private Long profileAO_Id;
	private Long authObj_id;
	private String authObj_name;
	private String authObj_description;

	public FieldBean() {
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

	public String getFDescription() {
		return fDescription;
	}

	public void setFDescription(String fDescription) {
		this.fDescription = fDescription;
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

	public Long getEqCondition() {
		return eqCondition;
	}

	public void setEqCondition(Long eqCondition) {
		this.eqCondition = eqCondition;
	}

	public String getValuesPreview() {
		return valuesPreview;
	}

	public void setValuesPreview(String valuesPreview) {
		this.valuesPreview = valuesPreview;
	}

	public Long getProfileAO_Id() {
		return profileAO_Id;
	}

	public void setProfileAO_Id(Long profileAO_Id) {
		this.profileAO_Id = profileAO_Id;
	}

	public Long getAuthObj_id() {
		return authObj_id;
	}

	public void setAuthObj_id(Long authObj_id) {
		this.authObj_id = authObj_id;
	}

	public String getAuthObj_name() {
		return authObj_name;
	}

	public void setAuthObj_name(String authObj_name) {
		this.authObj_name = authObj_name;
	}

	public String getAuthObj_description() {
		return authObj_description;
	}

	public void setAuthObj_description(String authObj_description) {
		this.authObj_description = authObj_description;
	}
}
