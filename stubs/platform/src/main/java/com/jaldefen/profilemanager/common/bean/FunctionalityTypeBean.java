package com.jaldefen.profilemanager.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of a functionality type.
 */
public class FunctionalityTypeBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;

    public FunctionalityTypeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
