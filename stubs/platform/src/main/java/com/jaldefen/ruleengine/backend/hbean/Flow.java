package com.jaldefen.ruleengine.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a stored rule flow (table FLOW). The rules are the
 * text of a Drools DRL resource; a flow without rules (null or blank) does nothing.
 */
public class Flow extends Bean {

    private static final long serialVersionUID = 1L;

    private String name;
    private Long context;
    private String eventType;
    private String attr1;
    private String description;
    private String rules;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getContext() {
        return context;
    }

    public void setContext(Long context) {
        this.context = context;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }
}
