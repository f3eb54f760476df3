package com.jaldefen.profilemanager.backend.hbean.entitlement;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a row of the flattened entitlement hierarchy: a
 * descendant of the parent at depth level (0 for the parent itself), with the descendant's type.
 */
public class EntitlementFlatHier extends Bean {

    private static final long serialVersionUID = 1L;

    private Entitlement parent;
    private Entitlement child;
    private Long childType;
    private Long level;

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

    public Long getChildType() {
        return childType;
    }

    public void setChildType(Long childType) {
        this.childType = childType;
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }
}
