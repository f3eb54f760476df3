package com.jaldefen.rpd.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of a domain of an environment; environment_id is the id of its environment.
 */
public class DomainBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long environment_id;

    public DomainBean() {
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

    public void setEnvironment_id(Long environment_id) {
        this.environment_id = environment_id;
    }
}
