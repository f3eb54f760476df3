package com.jaldefen.profilemanager.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a functionality type of an application.
 */
public class FunctionalityType extends Bean {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private Application application;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
