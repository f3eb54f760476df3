package com.jaldefen.profilemanager.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;

/**
 * Replacement for the maker's platform class: an entitlement granted to an organizational unit
 * (group). enabled null or 1 is enabled, 0 disabled; defaultOption 1 marks a default role of the
 * unit.
 */
public class JobUnit extends Bean {

    private static final long serialVersionUID = 1L;

    private Group group;
    private Entitlement entitlement;
    private Long enabled;
    private Long defaultOption;
    private Long visibilityViolation;

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Entitlement getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(Entitlement entitlement) {
        this.entitlement = entitlement;
    }

    public Long getEnabled() {
        return enabled;
    }

    public void setEnabled(Long enabled) {
        this.enabled = enabled;
    }

    public Long getDefaultOption() {
        return defaultOption;
    }

    public void setDefaultOption(Long defaultOption) {
        this.defaultOption = defaultOption;
    }

    public Long getVisibilityViolation() {
        return visibilityViolation;
    }

    public void setVisibilityViolation(Long visibilityViolation) {
        this.visibilityViolation = visibilityViolation;
    }
}
