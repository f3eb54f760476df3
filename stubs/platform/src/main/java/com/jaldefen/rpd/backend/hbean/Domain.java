package com.jaldefen.rpd.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a domain of a risk environment, a named group of
 * risk profiles (see DomainProfile).
 */
public class Domain extends Bean {

    private static final long serialVersionUID = 1L;

    private String name;
    private Environment environment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }
}
