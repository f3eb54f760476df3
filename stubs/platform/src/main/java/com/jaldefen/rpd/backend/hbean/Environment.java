package com.jaldefen.rpd.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a risk environment; working 1 marks the one in use.
 */
public class Environment extends Bean {

    private static final long serialVersionUID = 1L;

    private String name;
    private Long working;

    public Environment() {
    }

    public Environment(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getWorking() {
        return working;
    }

    public void setWorking(Long working) {
        this.working = working;
    }
}
