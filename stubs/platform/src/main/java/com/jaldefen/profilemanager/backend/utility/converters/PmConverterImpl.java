package com.jaldefen.profilemanager.backend.utility.converters;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.proxy.HibernateProxy;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;

/**
 * Replacement for the maker's platform class: converts transfer beans to entities and back by
 * reflection. An entity property is copied to and from the bean field with the name given by
 * getABFieldNamebyHib, ignoring case. A property holding another entity maps to the bean fields
 * named {@code <name>_<subProperty>}, e.g. application_id and application_name. Subclasses extend
 * the class maps and the field names through the protected hooks.
 */
public class PmConverterImpl implements ABConverter {

    private static final String PM_BEAN = "com.jaldefen.profilemanager.common.bean.";
    private static final String PM_HBEAN = "com.jaldefen.profilemanager.backend.hbean.";
    private static final String RPD_BEAN = "com.jaldefen.rpd.common.bean.";
    private static final String RPD_HBEAN = "com.jaldefen.rpd.backend.hbean.";

    private static final Map<String, String> HB_FROM_AB = new HashMap<>();
    private static final Map<String, String> AB_FROM_HB = new HashMap<>();

    static {
        both(PM_BEAN + "ApplicationBean", PM_HBEAN + "Application");
        both(PM_BEAN + "entitlement.EntitlementBean", PM_HBEAN + "entitlement.Entitlement");
        both(PM_BEAN + "UserBean", PM_HBEAN + "Person");
        both(PM_BEAN + "OrgUnitBean", PM_HBEAN + "OrganizationalUnit");
        both(PM_BEAN + "FunctionalityTypeBean", PM_HBEAN + "FunctionalityType");
        both(PM_BEAN + "PropertyBean", PM_HBEAN + "ApplicationProperty");
        both(RPD_BEAN + "EnvironmentBean", RPD_HBEAN + "Environment");
        both(RPD_BEAN + "DomainBean", RPD_HBEAN + "Domain");
        both(RPD_BEAN + "TaskBean", RPD_HBEAN + "Task");
        HB_FROM_AB.put(PM_BEAN + "GroupBean", PM_HBEAN + "Group");
        HB_FROM_AB.put(PM_BEAN + "HierarchyBean", PM_HBEAN + "Hierarchy");
        AB_FROM_HB.put(PM_HBEAN + "EntitlementProperty", PM_BEAN + "PropertyBean");
    }

    private static void both(String ab, String hb) {
        HB_FROM_AB.put(ab, hb);
        AB_FROM_HB.put(hb, ab);
    }

    protected ILogger log;

    public PmConverterImpl() {
        this(null);
    }

    public PmConverterImpl(ILogger logger) {
        log = logger != null ? logger : Log.getLog(null, null);
    }

    @Override
    public Bean AB2HB(AbstractBean ab) throws BackendException {
        if (ab == null)
            return null;
        String hbName = getHBClassNameFromAB(ab.getClass().getName());
        if (hbName == null)
            throw new BackendException("No entity class for " + ab.getClass().getName());
        return AB2HB(ab, (Bean) newInstance(hbName));
    }

    @Override
    public Bean AB2HB(AbstractBean ab, Bean hb) throws BackendException {
        if (ab == null)
            return null;
        String hbName = hb.getClass().getName();
        try {
            for (PropertyDescriptor pd : properties(hb.getClass())) {
                String abName = getABFieldNamebyHib(pd.getName(), hbName);
                if (Bean.class.isAssignableFrom(pd.getPropertyType())) {
                    Object nested = null;
                    for (PropertyDescriptor sub : properties(pd.getPropertyType())) {
                        Field f = field(ab, abName + "_" + sub.getName());
                        if (f == null || Bean.class.isAssignableFrom(sub.getPropertyType()))
                            continue;
                        Object value = convert(f.get(ab), sub.getPropertyType());
                        if (value == null)
                            continue;
                        if (nested == null)
                            nested = pd.getPropertyType().getDeclaredConstructor().newInstance();
                        sub.getWriteMethod().invoke(nested, value);
                    }
                    if (nested != null)
                        pd.getWriteMethod().invoke(hb, nested);
                } else {
                    Field f = field(ab, abName);
                    Object value = f == null ? null : convert(f.get(ab), pd.getPropertyType());
                    if (value != null)
                        pd.getWriteMethod().invoke(hb, value);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw wrap("Cannot convert " + ab.getClass().getName() + " to " + hbName, e);
        }
        return customConvertAB2HB(ab, hb);
    }

    @Override
    public AbstractBean HB2AB(Bean hb) throws BackendException {
        if (hb == null)
            return null;
        if (hb instanceof HibernateProxy)
            hb = (Bean) ((HibernateProxy) hb).getHibernateLazyInitializer().getImplementation();
        String hbName = hb.getClass().getName();
        String abName = getABClassNameFromHB(hbName);
        if (abName == null)
            throw new BackendException("No bean class for " + hbName);
        AbstractBean ab = (AbstractBean) newInstance(abName);
        try {
            for (PropertyDescriptor pd : properties(hb.getClass())) {
                String name = getABFieldNamebyHib(pd.getName(), hbName);
                if (!Bean.class.isAssignableFrom(pd.getPropertyType())) {
                    set(ab, field(ab, name), hb, pd);
                    continue;
                }
                Object nested = pd.getReadMethod().invoke(hb);
                if (nested != null)
                    for (PropertyDescriptor sub : properties(pd.getPropertyType()))
                        if (!Bean.class.isAssignableFrom(sub.getPropertyType()))
                            set(ab, field(ab, name + "_" + sub.getName()), nested, sub);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw wrap("Cannot convert " + hbName + " to " + abName, e);
        }
        return customConvertHB2AB(hb, ab);
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public BeanList list2BeanList(List list) throws BackendException {
        BeanList result = new BeanList();
        if (list == null)
            return result;
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (i == 0 && o instanceof Paging)
                result.setPaging((Paging) o);
            else
                result.add(o instanceof Bean ? HB2AB((Bean) o) : o);
        }
        return result;
    }

    /** The bean field name of an entity property; by default the same name. */
    protected String getABFieldNamebyHib(String hFieldName, String hbClassName) {
        return hFieldName;
    }

    protected String getABClassNameFromHB(String hbClassName) {
        return AB_FROM_HB.get(hbClassName);
    }

    protected String getHBClassNameFromAB(String abClassName) {
        return HB_FROM_AB.get(abClassName);
    }

    /** Called after the generic bean to entity copy; returns the entity to hand back. */
    protected Bean customConvertAB2HB(AbstractBean ab, Bean hb) {
        return hb;
    }

    /** Called after the generic entity to bean copy; returns the bean to hand back. */
    protected AbstractBean customConvertHB2AB(Bean hb, AbstractBean ab) {
        return ab;
    }

    private Object newInstance(String className) throws BackendException {
        try {
            return Class.forName(className, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw wrap("Cannot create " + className, e);
        }
    }

    /** The entity properties with a getter and a setter, collections left out. */
    private static List<PropertyDescriptor> properties(Class<?> c) throws BackendException {
        List<PropertyDescriptor> list = new ArrayList<>();
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(c).getPropertyDescriptors()) {
                Class<?> t = pd.getPropertyType();
                if (pd.getReadMethod() != null && pd.getWriteMethod() != null && t != null
                        && !Collection.class.isAssignableFrom(t) && !Map.class.isAssignableFrom(t))
                    list.add(pd);
            }
        } catch (java.beans.IntrospectionException e) {
            throw wrap("Cannot read the properties of " + c.getName(), e);
        }
        return list;
    }

    /** The bean field with this name, ignoring case, or null. */
    private static Field field(AbstractBean ab, String name) {
        for (Class<?> c = ab.getClass(); c != AbstractBean.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equalsIgnoreCase(name) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
        return null;
    }

    /** Copies the property of the entity into the bean field, when there is one. */
    private void set(AbstractBean ab, Field f, Object hb, PropertyDescriptor pd) throws ReflectiveOperationException {
        if (f == null)
            return;
        Object v = convert(pd.getReadMethod().invoke(hb), f.getType());
        if (v != null)
            f.set(ab, v);
    }

    /**
     * The value as the given type: Long, Integer and Boolean (1/0) convert into each other and
     * anything converts to String; a value that does not fit gives null, so it is not copied.
     */
    private Object convert(Object v, Class<?> type) {
        if (v == null)
            return null;
        Class<?> t = type == long.class ? Long.class : type == int.class ? Integer.class
                : type == boolean.class ? Boolean.class : type;
        if (t.isInstance(v))
            return v;
        if (t == String.class)
            return v.toString();
        if (v instanceof Boolean)
            v = ((Boolean) v) ? 1L : 0L;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == Long.class)
                return n.longValue();
            if (t == Integer.class)
                return n.intValue();
            if (t == Boolean.class)
                return n.longValue() != 0;
        }
        log.debug("Not copied: " + v + " as " + type.getName());
        return null;
    }

    private static BackendException wrap(String message, Throwable cause) {
        BackendException e = new BackendException(message + ": " + cause);
        e.initCause(cause);
        return e;
    }
}
