package com.jaldefen.profilemanager.backend.hbean.entitlement;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: the family of an entitlement (1 SAP role, 2
 * collective role, 3 cluster role).
 */
public class EntitlementFamily extends Bean {

    private static final long serialVersionUID = 1L;

    private String name;

    public EntitlementFamily() {
    }

    public EntitlementFamily(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
