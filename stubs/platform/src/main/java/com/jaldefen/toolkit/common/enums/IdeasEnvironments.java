package com.jaldefen.toolkit.common.enums;

/**
 * Replacement for the maker's platform enum: names of the system properties the host sets.
 */
public enum IdeasEnvironments {
    FIPS_ENABLED("ideas.fips.enabled");

    private final String name;

    IdeasEnvironments(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
