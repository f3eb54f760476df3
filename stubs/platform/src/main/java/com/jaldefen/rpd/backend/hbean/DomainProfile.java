package com.jaldefen.rpd.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;

/**
 * Replacement for the maker's platform class: the link of a risk profile (a permission
 * entitlement) to a domain.
 */
public class DomainProfile extends Bean {

    private static final long serialVersionUID = 1L;

    private Domain domain;
    private Entitlement entitlement;

    public DomainProfile() {
    }

    public DomainProfile(Domain domain, Entitlement entitlement) {
        this.domain = domain;
        this.entitlement = entitlement;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public Entitlement getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(Entitlement entitlement) {
        this.entitlement = entitlement;
    }
}
