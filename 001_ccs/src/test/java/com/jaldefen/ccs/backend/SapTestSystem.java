/*
 * Helps tests that run downloads against a folder of text files. application() stores a new
 * application whose HOST_NAME property is that folder's path. write() lays out files as
 * folder/function/table.txt. query() runs HQL on a connection of its own to check what a download
 * stored. Each helper opens and closes its own connection, and application() commits before
 * closing.
 */
package com.jaldefen.ccs.backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.jaldefen.ccs.backend.dao.ApplicationDAO;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.application.ApplicationPropertyDAO;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;

/**
 * Test data of the SAP tests: an application whose HOST_NAME names a SAP stand-in folder, the
 * folder's files, and HQL look-ups of what a download stored.
 */
public class SapTestSystem {

    /** A new application, made as ApplicationEJB.insert makes it (properties, empty flows). */
    public static ApplicationBean application(File folder) throws Exception {
        ApplicationDAO dao = new ApplicationDAO(null);
        dao.setConnection(true, "CCS", "tester", LocalCfg.generateCod_Operation(), LocalCfg.getAppName());
        try {
            ApplicationBean app = new ApplicationBean();
            // The nanoTime suffix keeps the name unique across runs on the same database, e.g.
            // SAP_123456789.
            app.setName("SAP_" + System.nanoTime());
            app = dao.insertApplication(app);
            PropertyBean host = new PropertyBean();
            host.setPropertyKey_name("HOST_NAME");
            host.setValue(folder.getPath());
            BeanList<PropertyBean> props = new BeanList<PropertyBean>();
            props.add(host);
            ApplicationPropertyDAO propDao = new ApplicationPropertyDAO(null);
            propDao.setDAO(dao);
            // Uses the bean returned by insertApplication, not the one built above.
            propDao.addProperties(props, app);
            // The explicit commit comes before closeConnection; if an insert throws, finally still
            // closes the connection without committing here.
            dao.commit();
            return app;
        } finally {
            dao.closeConnection();
        }
    }

    /** Writes folder/function/table.txt: a tab-separated header, then the rows. */
    public static void write(File folder, String function, String table, String... lines) throws Exception {
        File dir = new File(folder, function);
        dir.mkdirs();
        // Each vararg becomes one UTF-8 line; Files.write ends every line with the platform
        // separator and replaces an existing file.
        Files.write(new File(dir, table + ".txt").toPath(), List.of(lines), StandardCharsets.UTF_8);
    }

    /** The rows of an HQL query with positional parameters. */
    public static List<?> query(String hql, Object... params) throws Exception {
        ApplicationDAO dao = new ApplicationDAO(null);
        dao.setConnection(false, "CCS", "tester", null, LocalCfg.getAppName());
        try {
            // Parameters are bound by zero-based position, so params[0] fills the first ? in the
            // HQL.
            org.hibernate.Query q = dao.getCntSQL().cmdHome.getSession().createQuery(hql);
            for (int i = 0; i < params.length; i++)
                q.setParameter(i, params[i]);
            // The rows are listed before finally closes the connection.
            return q.list();
        } finally {
            dao.closeConnection();
        }
    }
}
