package com.jaldefen.rpd.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a task, linked to entitlements per environment
 * (see EntitlementTask).
 */
public class Task extends Bean {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
