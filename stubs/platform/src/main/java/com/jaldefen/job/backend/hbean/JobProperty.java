package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a name/value property of a job (table
 * JOB_PROPERTY), e.g. ROLE = an entitlement id.
 */
public class JobProperty extends Bean {

    private static final long serialVersionUID = 1L;

    private Job job;
    private String name;
    private String value;
    private String description;
    private String attr1;
    private Long ideasApplication;

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public Long getIdeasApplication() {
        return ideasApplication;
    }

    public void setIdeasApplication(Long ideasApplication) {
        this.ideasApplication = ideasApplication;
    }
}
