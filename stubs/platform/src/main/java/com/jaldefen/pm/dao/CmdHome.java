package com.jaldefen.pm.dao;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

/**
 * Replacement for the maker's platform class: one Hibernate 3 session of a DB user (schema), with
 * query by example over the mapped entities.
 *
 * The session factories are built from the Hibernate configuration registered for an
 * application (setCmdHome), else from the HIBERNATE_FILE global setting, one per DB user: its
 * schema is created in the JDBC URL and is the default schema of the mappings. In the URL,
 * {data} stands for the folder named by the system property ccs.data.dir (default "data"); a
 * system property hibernate.* overrides the configuration. After the tables are made, the seed
 * file pm/seed.sql on the class path is run in that schema.
 */
public class CmdHome {

    /** Error code when checkID finds no row and one was required. */
    public static final int NOT_FOUND = 301;

    private static final Map<String, String> CONFIG_FILES = new HashMap<>();
    private static final Map<String, SessionFactory> FACTORIES = new HashMap<>();

    private final Session session;
    private Transaction tx;

    private CmdHome(Session session) {
        this.session = session;
        this.tx = session.beginTransaction();
    }

    public static synchronized void setCmdHome(String hibernateCfgFile, String applicationName) {
        CONFIG_FILES.put(applicationName, hibernateCfgFile);
    }

    /**
     * Opens a session with a transaction for the DB user, on the application's configuration.
     */
    public static CmdHome open(String application, String dbUser) throws BackendException {
        try {
            return new CmdHome(factory(application, dbUser).openSession());
        } catch (RuntimeException e) {
            BackendException be = new DBMSException(0);
            be.initCause(e);
            throw be;
        }
    }

    private static synchronized SessionFactory factory(String application, String dbUser) throws BackendException {
        String cfgFile = CONFIG_FILES.get(application);
        if (cfgFile == null)
            cfgFile = com.jaldefen.pm.dao.db.Global.setting("HIBERNATE_FILE");
        String key = cfgFile + "|" + dbUser;
        SessionFactory sf = FACTORIES.get(key);
        if (sf == null) {
            Configuration cfg = new Configuration().configure(cfgFile);
            for (String name : System.getProperties().stringPropertyNames())
                if (name.startsWith("hibernate."))
                    cfg.setProperty(name, System.getProperty(name));
            String url = cfg.getProperty("hibernate.connection.url")
                    .replace("{data}", System.getProperty("ccs.data.dir", "data"));
            if (dbUser != null) {
                url += ";INIT=CREATE SCHEMA IF NOT EXISTS " + dbUser;
                cfg.setProperty("hibernate.default_schema", dbUser);
            }
            cfg.setProperty("hibernate.connection.url", url);
            sf = cfg.buildSessionFactory();
            seed(sf, dbUser);
            FACTORIES.put(key, sf);
        }
        return sf;
    }

    @SuppressWarnings("deprecation")
    private static void seed(SessionFactory sf, String dbUser) throws BackendException {
        InputStream in = CmdHome.class.getClassLoader().getResourceAsStream("pm/seed.sql");
        if (in == null)
            return;
        Session s = sf.openSession();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String sql = r.lines().filter(l -> !l.trim().startsWith("--")).collect(Collectors.joining("\n"));
            Transaction t = s.beginTransaction();
            Connection c = s.connection();
            try (Statement st = c.createStatement()) {
                if (dbUser != null)
                    st.execute("SET SCHEMA " + dbUser);
                for (String stmt : sql.split(";"))
                    if (!stmt.trim().isEmpty())
                        st.execute(stmt);
                st.execute("SET SCHEMA PUBLIC");
            }
            t.commit();
        } catch (Exception e) {
            BackendException be = new DBMSException(0);
            be.initCause(e);
            throw be;
        } finally {
            s.close();
        }
    }

    public Session getSession() throws BackendException {
        return session;
    }

    public boolean isOpen() {
        return session.isOpen();
    }

    /** Flushes and commits, then begins a new transaction on the same session. */
    public void commit() throws BackendException {
        try {
            session.flush();
            tx.commit();
            tx = session.beginTransaction();
        } catch (RuntimeException e) {
            throw wrap(e);
        }
    }

    /**
     * Rolls back the open transaction; the session is then closed or goes on with a new one. The
     * session is cleared only when it holds changes not yet flushed, so a rollback right after a
     * commit leaves the loaded entities attached.
     */
    public void rollback(boolean close) throws BackendException {
        boolean dirty = true;
        try {
            dirty = session.isDirty();
        } catch (RuntimeException e) {
            // a session left broken by a failed flush is cleared
        }
        try {
            if (tx.isActive())
                tx.rollback();
            if (dirty)
                session.clear();
            if (close)
                session.close();
            else
                tx = session.beginTransaction();
        } catch (RuntimeException e) {
            throw wrap(e);
        }
    }

    /** Commits and closes; a second call does nothing. */
    public void close() throws BackendException {
        if (!session.isOpen())
            return;
        try {
            session.flush();
            if (tx.isActive())
                tx.commit();
        } catch (RuntimeException e) {
            if (tx.isActive())
                tx.rollback();
            throw wrap(e);
        } finally {
            session.close();
        }
    }

    /**
     * The stored row that matches the bean: by its key when one is set, else by example. With
     * no match it throws when atLeastOne is true and gives the bean back otherwise.
     */
    public Object checkID(Object bean, boolean atLeastOne) throws BackendException {
        if (bean == null) {
            if (atLeastOne)
                throw new DBMSException(NOT_FOUND);
            return null;
        }
        try {
            Class<?> cls = Hibernate.getClass(bean);
            Serializable key = key(bean);
            Object found = null;
            if (key != null) {
                found = session.get(cls, key);
            } else {
                List<?> rows = query(bean, false).setMaxResults(1).list();
                if (!rows.isEmpty())
                    found = rows.get(0);
            }
            if (found != null)
                return found;
            if (atLeastOne)
                throw new DBMSException(NOT_FOUND);
            return bean;
        } catch (RuntimeException e) {
            throw wrap(e);
        }
    }

    /** Every row matching the example, or the values of the property it projects. */
    @SuppressWarnings("rawtypes")
    public List findByCriteria(Object bean) throws BackendException {
        try {
            return new ArrayList<Object>(query(bean, true).list());
        } catch (RuntimeException e) {
            throw wrap(e);
        }
    }

    /**
     * One page of the rows matching the example, after the Paging (updated with the total count)
     * as element 0. A null paging gives every row.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public List findByCriteria(Object bean, Paging paging) throws BackendException {
        try {
            Criteria count = query(bean, false);
            String objReturn = bean instanceof Bean ? ((Bean) bean).objReturn() : null;
            count.setProjection(objReturn == null ? Projections.rowCount() : Projections.countDistinct(objReturn));
            long total = ((Number) count.uniqueResult()).longValue();
            Criteria page = query(bean, true);
            if (paging == null) {
                paging = new Paging();
                paging.setPageSize((int) total);
            } else {
                page.setFirstResult((Math.max(paging.getPage(), 1) - 1) * paging.getPageSize());
                page.setMaxResults(paging.getPageSize());
            }
            paging.setCount(total);
            List result = new ArrayList();
            result.add(paging);
            result.addAll(page.list());
            return result;
        } catch (RuntimeException e) {
            throw wrap(e);
        }
    }

    /** Inserts a new bean or updates a stored one; gives back the persistent instance. */
    public Object saveORupdate(Object bean) throws BackendException {
        try {
            Serializable key = key(bean);
            Object saved = bean;
            if (key == null) {
                if (bean instanceof Bean)
                    ((Bean) bean).setId(null);
                session.save(bean);
            } else if (!session.contains(bean)) {
                if (session.get(Hibernate.getClass(bean), key) == null)
                    session.save(bean);
                else
                    saved = session.merge(bean);
            }
            session.flush();
            if (key == null)
                session.refresh(saved); // links given by id only now point at the stored rows
            return saved;
        } catch (RuntimeException e) {
            throw wrap(e);
        }
    }

    public void delete(Object bean) throws BackendException {
        try {
            Object persistent = bean;
            if (!session.contains(bean)) {
                Serializable key = key(bean);
                persistent = key == null ? null : session.get(Hibernate.getClass(bean), key);
            }
            if (persistent != null) {
                session.delete(persistent);
                session.flush();
            }
        } catch (RuntimeException e) {
            throw wrap(e);
        }
    }

    /** Deletes every row matching the example (the bean itself when it is stored). */
    public void deleteByCriteria(Object bean) throws BackendException {
        if (session.contains(bean) || key(bean) != null) {
            delete(bean);
            return;
        }
        remove(findByCriteria(bean));
    }

    @SuppressWarnings("rawtypes")
    public void remove(List beans) throws BackendException {
        for (Object bean : beans)
            delete(bean);
    }

    private ClassMetadata metadata(Class<?> cls) {
        ClassMetadata md = session.getSessionFactory().getClassMetadata(cls);
        if (md == null)
            throw new IllegalArgumentException("Not a mapped entity: " + cls.getName());
        return md;
    }

    /** The stored key of a bean, or null when it has none (an id null or below 1). */
    private Serializable key(Object bean) {
        if (bean instanceof org.hibernate.proxy.HibernateProxy)
            return ((org.hibernate.proxy.HibernateProxy) bean).getHibernateLazyInitializer().getIdentifier();
        ClassMetadata md = metadata(Hibernate.getClass(bean));
        if (md.getIdentifierType().isComponentType())
            return bean instanceof Bean ? ((Bean) bean).getKey() : md.getIdentifier(bean, EntityMode.POJO);
        Object id = md.getIdentifier(bean, EntityMode.POJO);
        if (id instanceof Number && ((Number) id).longValue() < 1)
            return null;
        return (Serializable) id;
    }

    private Criteria query(Object bean, boolean ordered) {
        Class<?> cls = Hibernate.getClass(bean);
        // The executable criteria shares its state with the detached one.
        org.hibernate.criterion.DetachedCriteria matching = org.hibernate.criterion.DetachedCriteria.forClass(cls);
        Criteria c = matching.getExecutableCriteria(session);
        if (restrict(c, bean)) {
            // A join on a collection repeats the root rows: keep each once through the ids.
            String idName = metadata(cls).getIdentifierPropertyName();
            matching.setProjection(Projections.property(idName));
            c = session.createCriteria(cls).add(org.hibernate.criterion.Subqueries.propertyIn(idName, matching));
        }
        if (bean instanceof Bean) {
            Bean b = (Bean) bean;
            if (b.objReturn() != null)
                c.setProjection(Projections.distinct(Projections.property(b.objReturn())));
            if (ordered)
                for (Object[] o : b.orders())
                    if (b.objReturn() == null || b.objReturn().equals(o[0]))
                        c.addOrder(((Integer) o[1]) == Bean.DESC ? Order.desc((String) o[0]) : Order.asc((String) o[0]));
        }
        return c;
    }

    /**
     * Adds the example's restrictions: simple properties, associations (by id when stored, else
     * as a nested example) and the Bean criteria. Returns true when a collection was joined.
     */
    private boolean restrict(Criteria c, Object bean) {
        boolean joinsMany = false;
        Class<?> cls = Hibernate.getClass(bean);
        ClassMetadata md = metadata(cls);
        c.add(Example.create(bean));
        if (md.getIdentifierType().isComponentType() && bean instanceof Bean && ((Bean) bean).getKey() != null)
            c.add(Restrictions.idEq(((Bean) bean).getKey()));
        String[] names = md.getPropertyNames();
        Type[] types = md.getPropertyTypes();
        for (int i = 0; i < names.length; i++) {
            if (!types[i].isEntityType())
                continue;
            Object value = md.getPropertyValue(bean, names[i], EntityMode.POJO);
            if (value == null)
                continue;
            if (key(value) != null)
                c.add(Restrictions.eq(names[i], value));
            else
                joinsMany |= restrict(c.createCriteria(names[i]), value);
        }
        if (bean instanceof Bean) {
            for (Object[] crit : ((Bean) bean).criteria()) {
                String prop = (String) crit[0];
                Object value = crit[1];
                int op = (Integer) crit[2];
                if (op == Bean.JOIN) {
                    Type t = md.getPropertyType(prop);
                    if (t.isCollectionType())
                        joinsMany = true;
                    if (key(value) != null && t.isEntityType())
                        c.add(Restrictions.eq(prop, value));
                    else
                        joinsMany |= restrict(c.createCriteria(prop, CriteriaSpecification.INNER_JOIN), value);
                    continue;
                }
                value = asPropertyType(md.getPropertyType(prop), value);
                if (op == Bean.GREATER)
                    c.add(Restrictions.gt(prop, value));
                else if (op == Bean.NOT_EQUAL)
                    c.add(Restrictions.ne(prop, value));
                else
                    c.add(Restrictions.eq(prop, value));
            }
        }
        return joinsMany;
    }

    private static Object asPropertyType(Type type, Object value) {
        if (value instanceof Number) {
            Class<?> target = type.getReturnedClass();
            Number n = (Number) value;
            if (target == Long.class || target == long.class)
                return n.longValue();
            if (target == Integer.class || target == int.class)
                return n.intValue();
        }
        return value;
    }

    private static BackendException wrap(RuntimeException e) {
        BackendException be = new DBMSException(0);
        be.initCause(e);
        return be;
    }
}
