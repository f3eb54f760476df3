package com.jaldefen.rpd.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;

/**
 * Replacement for the maker's platform class: a node of a risk pattern tree. type 5 is the risk
 * root (permission = the risk profile), 4 a transaction, 3 an authorization object, 2 a field, 1
 * a value; root is the id of the type 5 node, parent the id of the node above, condition 1 is
 * AND, else OR.
 */
public class ProfileGroup extends Bean {

    private static final long serialVersionUID = 1L;

    private Long type;
    private Long root;
    private Long parent;
    private Entitlement permission;
    private String name;
    private String value;
    private Long condition;
    private String attr1;
    private String attr2;
    private String attr3;

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public Long getRoot() {
        return root;
    }

    public void setRoot(Long root) {
        this.root = root;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public Entitlement getPermission() {
        return permission;
    }

    public void setPermission(Entitlement permission) {
        this.permission = permission;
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

    public Long getCondition() {
        return condition;
    }

    public void setCondition(Long condition) {
        this.condition = condition;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }
}
