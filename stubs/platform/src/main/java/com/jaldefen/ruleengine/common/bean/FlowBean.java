package com.jaldefen.ruleengine.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: a rule flow as the callers see it, without its
 * rules. The id is null while the flow is not stored; attr1 holds the owner application's id.
 */
public class FlowBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long flowContext_id;
    private String flowEventType_name;
    private String attr1;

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

    public Long getFlowContext_id() {
        return flowContext_id;
    }

    public void setFlowContext_id(Long flowContext_id) {
        this.flowContext_id = flowContext_id;
    }

    public String getFlowEventType_name() {
        return flowEventType_name;
    }

    public void setFlowEventType_name(String flowEventType_name) {
        this.flowEventType_name = flowEventType_name;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }
}
