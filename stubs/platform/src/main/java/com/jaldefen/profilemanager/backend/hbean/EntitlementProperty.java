package com.jaldefen.profilemanager.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;

/**
 * Replacement for the maker's platform class: the value of one property of an entitlement.
 */
public class EntitlementProperty extends Bean {

    private static final long serialVersionUID = 1L;

    private Entitlement entitlement;
    private PropertyKey propertyKey;
    private String value;

    public Entitlement getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(Entitlement entitlement) {
        this.entitlement = entitlement;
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
