package com.jaldefen.rpd.backend.hbean.key;

import java.io.Serializable;
import java.util.Objects;

/**
 * Replacement for the maker's platform class: the key of an EntitlementIncomp row, the ids of the
 * entitlement and of the environment.
 */
public class EntitlementIncompKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long entitlementId;
    private Long environmentId;

    public EntitlementIncompKey() {
    }

    public EntitlementIncompKey(Long entitlementId, Long environmentId) {
        this.entitlementId = entitlementId;
        this.environmentId = environmentId;
    }

    public Long getEntitlementId() {
        return entitlementId;
    }

    public void setEntitlementId(Long entitlementId) {
        this.entitlementId = entitlementId;
    }

    public Long getEnvironmentId() {
        return environmentId;
    }

    public void setEnvironmentId(Long environmentId) {
        this.environmentId = environmentId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EntitlementIncompKey))
            return false;
        EntitlementIncompKey k = (EntitlementIncompKey) o;
        return Objects.equals(entitlementId, k.entitlementId) && Objects.equals(environmentId, k.environmentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entitlementId, environmentId);
    }
}
