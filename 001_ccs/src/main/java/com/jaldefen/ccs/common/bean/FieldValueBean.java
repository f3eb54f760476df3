/*
 * Bean holding one value for a field: its own id, the id of the owning field record
 * (ProfileAOField_id), and that field's name and description. It carries data only, and the IRisk
 * field-value methods pass it around in BeanLists.
 */
package com.jaldefen.ccs.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

public class FieldValueBean extends AbstractBean 
    {

	private static final long serialVersionUID = -208886332184461427L;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n" + "5725-T18\n" + "(C)Copyright Example Holdings 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";
     
     // CONSTRUCTORS
    
    public FieldValueBean() {
	}
    
	private Long id;
	/**
	 * The setters for this field and the two FieldBean_ fields assign without this., which works
	 * only because their parameter names differ from the fields in case.
	 */
	private Long ProfileAOField_id;
	private String FieldBean_name;
	private String FieldBean_description;
    private String value;
    
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getFieldBean_name() {
		return FieldBean_name;
	}
	public void setFieldBean_name(String fieldBean_name) {
		FieldBean_name = fieldBean_name;
	}
	public String getFieldBean_description() {
		return FieldBean_description;
	}
	public void setFieldBean_description(String fieldBean_description) {
		FieldBean_description = fieldBean_description;
	}
	
	
	public Long getProfileAOField_id() {
		return ProfileAOField_id;
	}
	public void setProfileAOField_id(Long profileAOField_id) {
		ProfileAOField_id = profileAOField_id;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}


}
