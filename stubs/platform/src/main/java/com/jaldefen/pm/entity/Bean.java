package com.jaldefen.pm.entity;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Replacement for the maker's platform class: the base of the Hibernate entities. An unsaved bean
 * has an id below 1. Besides the stored fields it carries, unmapped, the query-by-example state
 * that CmdHome reads: orders, criteria and the projected property.
 */
public class Bean extends BackendBean {

    private static final long serialVersionUID = 1L;

    /** Order direction of addOrder. */
    public static final int ASC = 0;
    public static final int DESC = 1;

    /** Criteria operators of addCriteria: a join on a nested example, not equal, greater than. */
    public static final int JOIN = 4;
    public static final int NOT_EQUAL = 9;
    public static final int GREATER = 11;

    protected Long id = 0L;
    protected Long state;
    protected String lastModUser;
    protected Date lastModTime;

    private transient List<Object[]> orders;
    private transient List<Object[]> criteria;
    private transient String objReturn;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The stored key: the id when it is 1 or more, else null.
     */
    public Serializable getKey() {
        return id == null || id < 1 ? null : id;
    }

    public Object getAttribute(String name) {
        try {
            for (PropertyDescriptor pd : java.beans.Introspector.getBeanInfo(getClass()).getPropertyDescriptors()) {
                Method read = pd.getReadMethod();
                if (read != null && pd.getName().equalsIgnoreCase(name))
                    return read.invoke(this);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(name, e);
        }
        return null;
    }

    public void addOrder(String property, int direction) {
        if (orders == null)
            orders = new ArrayList<>();
        orders.add(new Object[] { property, direction });
    }

    public void addCriteria(String property, Object value, int operator) {
        if (criteria == null)
            criteria = new ArrayList<>();
        criteria.add(new Object[] { property, value, operator });
    }

    public void setObjReturn(String property) {
        this.objReturn = property;
    }

    /** The orders added, each {property, direction}. */
    public List<Object[]> orders() {
        return orders == null ? new ArrayList<>() : orders;
    }

    /** The criteria added, each {property, value, operator}. */
    public List<Object[]> criteria() {
        return criteria == null ? new ArrayList<>() : criteria;
    }

    public String objReturn() {
        return objReturn;
    }
}
