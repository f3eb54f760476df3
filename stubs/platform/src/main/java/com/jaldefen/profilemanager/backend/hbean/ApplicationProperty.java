package com.jaldefen.profilemanager.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: the value of one property of an application.
 */
public class ApplicationProperty extends Bean {

    private static final long serialVersionUID = 1L;

    private Application application;
    private PropertyKey propertyKey;
    private String value;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public PropertyKey getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(PropertyKey propertyKey) {
        this.propertyKey = propertyKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
