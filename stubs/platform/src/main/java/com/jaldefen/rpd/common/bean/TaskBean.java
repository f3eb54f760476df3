package com.jaldefen.rpd.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of a task.
 */
public class TaskBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;

    public TaskBean() {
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
}
