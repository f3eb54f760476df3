package com.jaldefen.job.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: one launch property of a work, with its type (a
 * WorkPropType value), whether it is mandatory (1) or optional (0), its name and default.
 */
public class WorkPropBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long type;
    private Long mandatory;
    private String name;
    private Object defaultValue;
    private String description;

    public WorkPropBean(Long type, Long mandatory, String name, Object defaultValue) {
        this.type = type;
        this.mandatory = mandatory;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Long getType() {
        return type;
    }

    public Long getMandatory() {
        return mandatory;
    }

    public String getName() {
        return name;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
