package com.jaldefen.rpd.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;

/**
 * Replacement for the maker's platform class: the link of a task to an entitlement within an
 * environment.
 */
public class EntitlementTask extends Bean {

    private static final long serialVersionUID = 1L;

    private Entitlement entitlement;
    private Task task;
    private Environment environment;

    public EntitlementTask() {
    }

    public EntitlementTask(Entitlement entitlement, Task task, Environment environment) {
        this.entitlement = entitlement;
        this.task = task;
        this.environment = environment;
    }

    public Entitlement getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(Entitlement entitlement) {
        this.entitlement = entitlement;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }
}
