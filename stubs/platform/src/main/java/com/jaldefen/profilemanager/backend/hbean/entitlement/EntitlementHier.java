package com.jaldefen.profilemanager.backend.hbean.entitlement;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a direct parent-child link between two
 * entitlements, with the types of both.
 */
public class EntitlementHier extends Bean {

    private static final long serialVersionUID = 1L;

    private Entitlement parent;
    private Entitlement child;
    private Long parentType;
    private Long childType;

    public Entitlement getParent() {
        return parent;
    }

    public void setParent(Entitlement parent) {
        this.parent = parent;
    }

    public Entitlement getChild() {
        return child;
    }

    public void setChild(Entitlement child) {
        this.child = child;
    }

    public Long getParentType() {
        return parentType;
    }

    public void setParentType(Long parentType) {
        this.parentType = parentType;
    }

    public Long getChildType() {
        return childType;
    }

    public void setChildType(Long childType) {
        this.childType = childType;
    }
}
