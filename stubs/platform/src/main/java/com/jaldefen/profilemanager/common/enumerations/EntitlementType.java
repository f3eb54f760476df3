package com.jaldefen.profilemanager.common.enumerations;

/**
 * Replacement for the maker's platform enum: the entitlement types, stored as Entitlement.type.
 * The codes are small, so getCode() returns cached Long instances that callers compare by
 * reference.
 */
public enum EntitlementType {

    PERMISSION(1L),
    ITROLE(2L),
    BUSINESS_ROLE(3L);

    private final Long code;

    EntitlementType(long code) {
        this.code = Long.valueOf(code);
    }

    public Long getCode() {
        return code;
    }
}
