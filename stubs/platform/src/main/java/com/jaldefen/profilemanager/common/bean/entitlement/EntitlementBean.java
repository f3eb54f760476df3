package com.jaldefen.profilemanager.common.bean.entitlement;

import java.util.Date;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of an entitlement (role); application_* and entitlementFamily_* are the associated application and family.
 */
public class EntitlementBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long type;
    private Long application_id;
    private String application_name;
    private Long entitlementFamily_id;
    private String entitlementFamily_name;
    private String attr1;
    private String attr5;
    private Date startdate;
    private Date enddate;
    private Boolean incompLow;
    private Boolean incompMedium;
    private Boolean incompHigh;

    public EntitlementBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getApplication_id() {
        return application_id;
    }

    public void setApplication_id(Long application_id) {
        this.application_id = application_id;
    }

    public String getApplication_name() {
        return application_name;
    }

    public void setApplication_name(String application_name) {
        this.application_name = application_name;
    }

    public Long getEntitlementFamily_id() {
        return entitlementFamily_id;
    }

    public void setEntitlementFamily_id(Long entitlementFamily_id) {
        this.entitlementFamily_id = entitlementFamily_id;
    }

    public String getEntitlementFamily_name() {
        return entitlementFamily_name;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr5() {
        return attr5;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }

    public Date getStartdate() {
        return startdate;
    }

    public Date getEnddate() {
        return enddate;
    }

    public Boolean getIncompLow() {
        return incompLow;
    }

    public Boolean getIncompMedium() {
        return incompMedium;
    }

    public Boolean getIncompHigh() {
        return incompHigh;
    }
}
