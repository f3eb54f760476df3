package com.jaldefen.toolkit.utility;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: copies between objects of different classes the
 * bean properties that have the same name and a compatible type.
 */
public class ConverterTester {

    private ConverterTester() {
    }

    /** Copies the properties of source into target and gives back target. */
    public static Object copyClass(Object source, Object target) throws BackendException {
        try {
            Map<String, Method> setters = new HashMap<>();
            for (PropertyDescriptor pd : Introspector.getBeanInfo(target.getClass()).getPropertyDescriptors())
                if (pd.getWriteMethod() != null)
                    setters.put(pd.getName(), pd.getWriteMethod());
            for (PropertyDescriptor pd : Introspector.getBeanInfo(source.getClass()).getPropertyDescriptors()) {
                Method getter = pd.getReadMethod();
                Method setter = setters.get(pd.getName());
                if (getter != null && setter != null
                        && setter.getParameterTypes()[0].isAssignableFrom(getter.getReturnType()))
                    setter.invoke(target, getter.invoke(source));
            }
            return target;
        } catch (IntrospectionException | ReflectiveOperationException e) {
            BackendException be = new BackendException("Cannot copy " + source.getClass().getName());
            be.initCause(e);
            throw be;
        }
    }
}
