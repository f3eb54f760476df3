package com.jaldefen.pm.web.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Replacement for the maker's platform class: the base of the transfer beans that cross the
 * remote interfaces. Attributes are the bean's fields, named without regard to case.
 */
public class AbstractBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public Object getAttribute(String name) {
        Field f = field(name);
        try {
            return f == null ? null : f.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    public void setAttribute(String name, Object value) {
        Field f = field(name);
        if (f == null)
            throw new IllegalArgumentException("No attribute " + name + " in " + getClass().getName());
        try {
            f.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    private Field field(String name) {
        for (Class<?> c = getClass(); c != AbstractBean.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equalsIgnoreCase(name) && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
        return null;
    }
}
