package com.jaldefen.profilemanager.backend.hbean.entitlement;

import java.util.HashSet;
import java.util.Set;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;

/**
 * Replacement for the maker's platform class: an entitlement (SAP role, collective or cluster
 * role, risk profile) of an application. type is an EntitlementType code. The family is the
 * property entitlementFamily, so that it matches the transfer bean's entitlementFamily_ fields;
 * getFamily and setFamily are the same property.
 */
public class Entitlement extends Bean {

    private static final long serialVersionUID = 1L;

    private String name;
    private Long type;
    private EntitlementFamily entitlementFamily;
    private Application application;
    private String code;
    private String description;
    private String attr1;
    private String attr2;
    private String attr3;
    private String attr4;
    private String attr5;
    private Integer published;
    private Long administrative;
    private Set<EntitlementIncomp> entitlementIncomp = new HashSet<>();

    public Entitlement() {
    }

    public Entitlement(Long id, String name, Long type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public EntitlementFamily getEntitlementFamily() {
        return entitlementFamily;
    }

    public void setEntitlementFamily(EntitlementFamily entitlementFamily) {
        this.entitlementFamily = entitlementFamily;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public String getAttr4() {
        return attr4;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }

    public String getAttr5() {
        return attr5;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }

    public Integer getPublished() {
        return published;
    }

    public void setPublished(Integer published) {
        this.published = published;
    }

    public Long getAdministrative() {
        return administrative;
    }

    public void setAdministrative(Long administrative) {
        this.administrative = administrative;
    }

    public String getLastModUser() {
        return this.lastModUser;
    }

    public void setLastModUser(String lastModUser) {
        this.lastModUser = lastModUser;
    }

    public Set<EntitlementIncomp> getEntitlementIncomp() {
        return entitlementIncomp;
    }

    public void setEntitlementIncomp(Set<EntitlementIncomp> entitlementIncomp) {
        this.entitlementIncomp = entitlementIncomp;
    }

    public EntitlementFamily getFamily() {
        return entitlementFamily;
    }

    public void setFamily(EntitlementFamily family) {
        this.entitlementFamily = family;
    }

    /** The id of the application, or null without one. */
    public Long getApplicationId() {
        return application == null ? null : application.getId();
    }
}
