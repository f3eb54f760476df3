package com.jaldefen.profilemanager.backend.hbean;

import java.util.Date;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;

/**
 * Replacement for the maker's platform class: an entitlement held by a person, through a job
 * unit. state 0 is active now, 1 not.
 */
public class Employment extends Bean {

    private static final long serialVersionUID = 1L;

    private Person person;
    private Entitlement entitlement;
    private JobUnit jobUnit;
    private Date startDate;
    private Date endDate;
    private Long visibilityViolation;

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public Entitlement getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(Entitlement entitlement) {
        this.entitlement = entitlement;
    }

    public JobUnit getJobUnit() {
        return jobUnit;
    }

    public void setJobUnit(JobUnit jobUnit) {
        this.jobUnit = jobUnit;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getVisibilityViolation() {
        return visibilityViolation;
    }

    public void setVisibilityViolation(Long visibilityViolation) {
        this.visibilityViolation = visibilityViolation;
    }

    public Long getState() {
        return this.state;
    }

    public void setState(Long state) {
        this.state = state;
    }

    public String getLastModUser() {
        return this.lastModUser;
    }

    public void setLastModUser(String lastModUser) {
        this.lastModUser = lastModUser;
    }

    public Date getLastModTime() {
        return this.lastModTime;
    }

    public void setLastModTime(Date lastModTime) {
        this.lastModTime = lastModTime;
    }
}
