package com.jaldefen.rpd.backend.hbean;

import java.io.Serializable;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.rpd.backend.hbean.key.EntitlementIncompKey;

/**
 * Replacement for the maker's platform class: the incompatibility counters of an entitlement in
 * an environment; high, medium and low count the risks found, high2, medium2 and low2 the second
 * counts, compTime the computation time.
 */
public class EntitlementIncomp extends Bean {

    private static final long serialVersionUID = 1L;

    private Entitlement entitlement;
    private Environment environment;
    private Long compTime;
    private Integer high;
    private Integer medium;
    private Integer low;
    private Integer high2;
    private Integer medium2;
    private Integer low2;
    private EntitlementIncompKey key;

    public EntitlementIncomp() {
    }

    public EntitlementIncomp(EntitlementIncompKey key) {
        this.key = key;
    }

    public Entitlement getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(Entitlement entitlement) {
        this.entitlement = entitlement;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public Long getCompTime() {
        return compTime;
    }

    public void setCompTime(Long compTime) {
        this.compTime = compTime;
    }

    public Integer getHigh() {
        return high;
    }

    public void setHigh(Integer high) {
        this.high = high;
    }

    public Integer getMedium() {
        return medium;
    }

    public void setMedium(Integer medium) {
        this.medium = medium;
    }

    public Integer getLow() {
        return low;
    }

    public void setLow(Integer low) {
        this.low = low;
    }

    public Integer getHigh2() {
        return high2;
    }

    public void setHigh2(Integer high2) {
        this.high2 = high2;
    }

    public Integer getMedium2() {
        return medium2;
    }

    public void setMedium2(Integer medium2) {
        this.medium2 = medium2;
    }

    public Integer getLow2() {
        return low2;
    }

    public void setLow2(Integer low2) {
        this.low2 = low2;
    }

    /** The composite key: set, or read with the row; null for a probe without one. */
    @Override
    public Serializable getKey() {
        return key;
    }

    public void setKey(EntitlementIncompKey key) {
        this.key = key;
    }
}
