package com.jaldefen.profilemanager.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of an application.
 */
public class ApplicationBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String attr5;
    private Long enableSOD;

    public ApplicationBean() {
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

    public String getAttr5() {
        return attr5;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }

    public void setEnableSOD(Long enableSOD) {
        this.enableSOD = enableSOD;
    }
}
