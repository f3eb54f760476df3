/*
 * Pins down the CmdHome behaviour the DAOs depend on, through a CcsDAO. It covers saves and
 * deletes that persist across connections, the three outcomes of checkID, the layout of paged
 * results, the converter's application link in both directions, and the operation code row. Each
 * test starts on a new connection with an application of a unique name. The probe helper matches
 * only that application's auth objects, so rows from other tests never change the counts. The
 * cluster role test rolls back what it wrote.
 */
package com.jaldefen.ccs.backend.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.pmoverride.EntitlementCCSDao;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.TmpCodOperation;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.toolkit.common.DBMSException;

/**
 * The persistence rules the DAOs rest on, through CcsDAO on the H2 database.
 */
public class CcsDAOTest {

    private CcsDAO dao;
    private CmdHome home;
    private Application app;

    @Before
    public void open() throws Exception {
        dao = new CcsDAO(null);
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        home = dao.getCntSQL().cmdHome;
        app = new Application();
        app.setName("APP_" + System.nanoTime());
        // The saved application is kept so the auth objects below can refer to it; nanoTime keeps
        // its name unique.
        app = (Application) home.saveORupdate(app);
    }

    @After
    public void close() throws Exception {
        dao.closeConnection();
    }

    private AuthObj authObj(String name) throws Exception {
        AuthObj ao = new AuthObj();
        ao.setName(name);
        ao.setApplication(app);
        return (AuthObj) home.saveORupdate(ao);
    }

    /**
     * An auth object with only the application set, so as a criteria probe it matches every auth
     * object of this test's application.
     */
    private AuthObj probe() {
        AuthObj probe = new AuthObj();
        probe.setApplication(app);
        return probe;
    }

    @Test
    public void saveFindAndDeleteReachTheDatabase() throws Exception {
        AuthObj saved = authObj("S_TCODE");
        assertTrue(saved.getId() > 0);
        // Closing and reopening shows the row was stored, not just held by the old connection.
        dao.closeConnection();

        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        home = dao.getCntSQL().cmdHome;
        AuthObj found = (AuthObj) home.checkID(probe(), true);
        assertEquals("S_TCODE", found.getName());
        home.delete(found);
        dao.closeConnection();

        dao.setConnection(false, "CCS", "tester", null, LocalCfg.getAppName());
        home = dao.getCntSQL().cmdHome;
        // Read on a third connection, the probe finds nothing, so the delete was persisted.
        assertEquals(0, home.findByCriteria(probe()).size());
    }

    @Test
    public void exactClusterRoleIsTheParentOfExactlyTheGivenRoles() throws Exception {
        EntitlementCCSDao entitlements = new EntitlementCCSDao(null);
        entitlements.setDAO(dao);
        BeanList<EntitlementBean> roles = new BeanList<EntitlementBean>();
        // Four ITROLE entitlements. The last one, with family 3, is taken out below as the parent,
        // and the other three become its children.
        for (long family : new long[] { 1L, 1L, 1L, 3L }) {
            EntitlementBean role = new EntitlementBean();
            role.setName("ROLE_" + System.nanoTime());
            role.setType(EntitlementType.ITROLE.getCode());
            role.setEntitlementFamily_id(family);
            role.setApplication_id(app.getId());
            roles.add(entitlements.insertEntitlement(role));
        }
        EntitlementBean cluster = roles.remove(3);
        entitlements.addEntitlementChild(roles, cluster);
        try {
            // Given the three children, findExactClusterRole must return the role whose children
            // are exactly those three.
            assertEquals(cluster.getId(), entitlements.findExactClusterRole(roles).getId());
        } finally {
            // Rolling back in finally keeps the roles and links out of the database even when the
            // assertion fails.
            dao.rollback(false);
        }
    }

    @Test
    public void pagedQueryPutsThePagingFirstWithTheTotalCount() throws Exception {
        authObj("A");
        authObj("B");
        authObj("C");
        AuthObj probe = probe();
        // Orders by name with direction 1, under which A comes first.
        probe.addOrder("name", 1);
        Paging paging = new Paging(2);
        paging.setPageSize(2);
        // The list starts with the Paging object itself, then the rows: here Paging followed by
        // one row, A, while getCount reports all 3 matches.
        List<?> page = home.findByCriteria(probe, paging);
        assertSame(paging, page.get(0));
        assertEquals(3, paging.getCount());
        assertEquals(2, page.size());
        assertEquals("A", ((AuthObj) page.get(1)).getName());

        // Without paging, the list still opens with a Paging holding the count, giving 4 elements
        // for 3 rows.
        List<?> all = home.findByCriteria(probe(), null);
        assertEquals(4, all.size());
        assertEquals(3, ((Paging) all.get(0)).getCount());
    }

    @Test
    public void checkIdFindsTheStoredRowOrHandsTheProbeBackOrFails() throws Exception {
        AuthObj saved = authObj("S_USER_GRP");
        AuthObj byName = probe();
        byName.setName("S_USER_GRP");
        assertEquals(saved.getId(), ((AuthObj) home.checkID(byName, true)).getId());

        AuthObj missing = probe();
        missing.setName("NONE");
        // With false, an absent row is not an error: checkID hands back the probe object itself,
        // still unsaved with an id below 1.
        assertSame(missing, home.checkID(missing, false));
        assertTrue(missing.getId() < 1);
        try {
            home.checkID(missing, true);
            fail("a missing row must fail when one is required");
        } catch (DBMSException e) {
            assertEquals(CmdHome.NOT_FOUND, e.getErrorCode());
        }
    }

    @Test
    public void converterKeepsTheApplicationLinkBothWays() throws Exception {
        AuthObjBean bean = new AuthObjBean();
        bean.setName("S_DEVELOP");
        bean.setApplication_id(app.getId());
        // AB2HB links the entity to the application by the bean's application id and leaves it
        // unsaved, with an id below 1.
        AuthObj hb = (AuthObj) dao.ccsConverter.AB2HB(bean);
        assertEquals(app.getId(), hb.getApplication().getId());
        assertTrue(hb.getId() < 1);

        // Once saved and converted back, the bean gets a stored id and also the application's name
        // through the link.
        AuthObjBean back = (AuthObjBean) dao.ccsConverter.HB2AB((AuthObj) home.saveORupdate(hb));
        assertEquals("S_DEVELOP", back.getName());
        assertEquals(app.getName(), back.getApplication_name());
        assertTrue(back.getId() > 0);
    }

    @Test
    public void setCodOperationWritesItsRow() throws Exception {
        dao.setCodOperation("CODE_1");
        assertEquals("CODE_1", dao.getCntSQL().cod_operation);
        List<?> rows = home.findByCriteria(new TmpCodOperation());
        assertEquals(1, rows.size());
        assertEquals("CODE_1", ((TmpCodOperation) rows.get(0)).getCode());
        // A second call still leaves one TmpCodOperation row, not two.
        dao.setCodOperation("CODE_2");
        rows = home.findByCriteria(new TmpCodOperation());
        assertEquals(1, rows.size());
    }
}
