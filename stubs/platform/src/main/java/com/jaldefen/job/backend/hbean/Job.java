/*
 * Holds one row with no checks: every setter stores what it gets, including null. getState and
 * setState work on the state field inherited from Bean, and properties starts as an empty HashSet
 * rather than null.
 */
package com.jaldefen.job.backend.hbean;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a job row (table JOB). className names the work the
 * scheduler runs, operation the step it runs, state a JobStatus value; progress and total, error,
 * start and end times are written while and after it runs. attr1 holds the environment id of a
 * SoD job, attr3 the SAP system name; time1 is the SAP delta marker.
 */
public class Job extends Bean {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private String application;
    private String className;
    private String userId;
    private Long operation;
    private Long progress;
    private Long total;
    private String error;
    private Date enqueueTime;
    private Date startTime;
    private Date endTime;
    private Date fixedDate;
    private Date time1;
    private Long runnable;
    private String attr1;
    private String attr3;
    private String attr4;
    private Long ideasApplication;
    private Set<JobProperty> properties = new HashSet<JobProperty>();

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

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getOperation() {
        return operation;
    }

    public void setOperation(Long operation) {
        this.operation = operation;
    }

    public Long getState() {
        return state;
    }

    public void setState(Long state) {
        this.state = state;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Date getEnqueueTime() {
        return enqueueTime;
    }

    public void setEnqueueTime(Date enqueueTime) {
        this.enqueueTime = enqueueTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getFixedDate() {
        return fixedDate;
    }

    public void setFixedDate(Date fixedDate) {
        this.fixedDate = fixedDate;
    }

    public Date getTime1() {
        return time1;
    }

    public void setTime1(Date time1) {
        this.time1 = time1;
    }

    public Long getRunnable() {
        return runnable;
    }

    public void setRunnable(Long runnable) {
        this.runnable = runnable;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr3() {
        return attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public String getAttr4() {
        return attr4;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }

    public Long getIdeasApplication() {
        return ideasApplication;
    }

    public void setIdeasApplication(Long ideasApplication) {
        this.ideasApplication = ideasApplication;
    }

    public Set<JobProperty> getProperties() {
        return properties;
    }

    public void setProperties(Set<JobProperty> properties) {
        this.properties = properties;
    }
}
