package com.jaldefen.job.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of a job property (see
 * JobProperty). The id is null until the property is stored.
 */
public class PropertyBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String value;
    private String description;
    private String attr1;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }
}
