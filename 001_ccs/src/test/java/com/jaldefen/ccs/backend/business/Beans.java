/*
 * Starts one embedded EJB container for all the bean tests in the JVM, the first time any test
 * looks up a bean, and returns the beans by their global local-interface name. Its helpers create
 * test data either through ApplicationEJB or as rows saved directly on a CcsDAO connection of
 * their own, and they read stored rows back the same way. Every caller uses the same TOKEN and
 * REALM, which is how bean calls and direct rows agree on the user.
 */
package com.jaldefen.ccs.backend.business;

import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.NamingException;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.common.interfaces.local.IApplicationLocal;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementFamily;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

/**
 * The embedded container of the bean tests, started once for all of them with the ccs module of
 * target/classes. Beans are looked up as a client in the same JVM does, by their local interface,
 * and called with the caller's token and realm. The rows a call reads are made on a connection of
 * the test's own.
 */
final class Beans {

    static final String TOKEN = "tester";
    static final String REALM = "default";

    /**
     * Created only once, inside the synchronized lookup, and never closed here, so it lasts for
     * the rest of the JVM.
     */
    private static EJBContainer container;

    private Beans() {
    }

    static synchronized <T> T lookup(String bean, Class<T> local) throws NamingException {
        if (container == null) {
            // FIPS is switched off before the container starts, giving every test the same known
            // baseline. Tests that change the property put it back to this value.
            System.setProperty(IdeasEnvironments.FIPS_ENABLED.getName(), "false");
            Properties props = new Properties();
            props.put(EJBContainer.MODULES, new File("target/classes"));
            container = EJBContainer.createEJBContainer(props);
        }
        // The name is built as java:global/ccs/ccs.<bean>!<interface>. For example, ApplicationEJB
        // with IApplicationLocal gives
        // java:global/ccs/ccs.ApplicationEJB!com.jaldefen.ccs.common.interfaces.local.IApplicationLocal.
        return local.cast(container.getContext().lookup("java:global/ccs/ccs." + bean + "!" + local.getName()));
    }

    /** A new application with a unique name, inserted through the bean. */
    static ApplicationBean application(String prefix) throws Exception {
        ApplicationBean app = new ApplicationBean();
        app.setName(prefix + "_" + System.nanoTime());
        // The bean that insert returns is what callers use afterwards, because it carries the new
        // application's id.
        return lookup("ApplicationEJB", IApplicationLocal.class).insert(app, null, TOKEN, REALM);
    }

    /** Saves the rows in order on one connection and commits them. */
    static void save(Object... rows) throws Exception {
        CcsDAO dao = new CcsDAO(null);
        // This connection is opened with the flag set to true, unlike the read-only lookup in find
        // below. Closing it is what ends the write.
        dao.setConnection(true, "CCS", TOKEN, null, LocalCfg.getAppName());
        CmdHome home = dao.getCntSQL().cmdHome;
        for (Object row : rows)
            home.saveORupdate(row);
        dao.closeConnection();
    }

    /** The stored rows matching the example. */
    static List<?> find(Object probe) throws Exception {
        CcsDAO dao = new CcsDAO(null);
        // Opened with the flag set to false and closed before the rows are returned, so callers
        // get a list that is no longer tied to a connection.
        dao.setConnection(false, "CCS", TOKEN, null, LocalCfg.getAppName());
        List<?> rows = dao.getCntSQL().cmdHome.findByCriteria(probe);
        dao.closeConnection();
        return rows;
    }

    /**
     * Builds an Application that holds only the id, as a reference for rows that point at an
     * application.
     */
    static Application appRow(ApplicationBean bean) {
        Application app = new Application();
        app.setId(bean.getId());
        return app;
    }

    /** A stored SAP role (family 1) of the application, as a bean. */
    static EntitlementBean sapRole(ApplicationBean app) throws Exception {
        Entitlement role = new Entitlement();
        role.setName("ROLE_" + System.nanoTime());
        role.setType(EntitlementType.ITROLE.getCode());
        role.setApplication(appRow(app));
        EntitlementFamily family = new EntitlementFamily();
        // Family 1 is referenced by id only and is never saved here, so it must already be stored.
        family.setId(1L);
        role.setEntitlementFamily(family);
        save(role);
        EntitlementBean bean = new EntitlementBean();
        // The id is read from the same object after save, without using a return value, so this
        // depends on save assigning the id in place.
        bean.setId(role.getId());
        bean.setName(role.getName());
        bean.setApplication_id(app.getId());
        return bean;
    }
}
