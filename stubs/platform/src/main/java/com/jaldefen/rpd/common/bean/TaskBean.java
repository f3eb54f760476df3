package com.jaldefen.rpd.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of a task.
 */
public class TaskBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;

    public TaskBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
