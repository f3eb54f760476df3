package com.jaldefen.profilemanager.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of an application property; propertyKey_name is the name of its key.
 */
public class PropertyBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String propertyKey_name;
    private String value;

    public PropertyBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPropertyKey_name() {
        return propertyKey_name;
    }

    public void setPropertyKey_name(String propertyKey_name) {
        this.propertyKey_name = propertyKey_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
