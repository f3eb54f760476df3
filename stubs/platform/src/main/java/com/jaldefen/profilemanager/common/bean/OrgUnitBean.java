package com.jaldefen.profilemanager.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of an organizational unit.
 */
public class OrgUnitBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;

    public OrgUnitBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
