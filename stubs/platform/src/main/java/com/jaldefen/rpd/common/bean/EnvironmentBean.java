package com.jaldefen.rpd.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of a risk environment; working = 1 marks the working one.
 */
public class EnvironmentBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long working;
    private String name;

    public EnvironmentBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setWorking(Long working) {
        this.working = working;
    }

    public void setName(String name) {
        this.name = name;
    }
}
