/*
 * Exercises SapRoleDAO against a database: each test writes a role's transactions or authorization
 * objects, closes the connection, opens a new one with the first argument false and reads the rows
 * back. The setup stores a new Application and an ITROLE Entitlement under it, and the DAO is only
 * ever handed that entitlement's id inside an EntitlementBean. Master rows are inserted first
 * (insertTransaction, insertAuthObject) and then linked to the role (addTransactions,
 * addAuthObject).
 */
package com.jaldefen.ccs.backend.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;

/**
 * A SAP role's transactions and authorization objects, added and found through SapRoleDAO in the
 * order SapRoleEJB calls it.
 */
public class SapRoleDAOTest {

    private SapRoleDAO dao;
    private Application app;
    private EntitlementBean role;

    @Before
    public void open() throws Exception {
        dao = new SapRoleDAO(null);
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        app = new Application();
        // The nanoTime suffix gives every run its own application, so the rows made here and tied
        // to its id stay apart from earlier runs.
        app.setName("APP_" + System.nanoTime());
        // The saved instance is kept because its id is read later by transaction() and the object
        // tests.
        app = (Application) dao.getCntSQL().cmdHome.saveORupdate(app);
        Entitlement e = new Entitlement();
        e.setName("Z_ROLE");
        e.setType(EntitlementType.ITROLE.getCode());
        e.setApplication(app);
        e = (Entitlement) dao.getCntSQL().cmdHome.saveORupdate(e);
        role = new EntitlementBean();
        // Only the id is copied into the bean, which is all the DAO's role arguments get here.
        role.setId(e.getId());
    }

    @After
    public void close() throws Exception {
        dao.closeConnection();
    }

    private TransactionBean transaction(String name) {
        TransactionBean t = new TransactionBean();
        t.setName(name);
        t.setDescription("about " + name);
        t.setApplication_id(app.getId());
        return t;
    }

    @Test
    public void transactionsAddedToARoleAreFoundWithTheirDescription() throws Exception {
        BeanList<TransactionBean> bl = new BeanList<TransactionBean>();
        bl.add(transaction("SU01"));
        bl.add(transaction("PFCG"));
        // Insertion comes before the role link: addTransactions receives the same list that
        // insertTransaction was given.
        dao.insertTransaction(bl);
        dao.addTransactions(bl, role);
        // Closed before reading, so the reads below go through a different connection from the one
        // used for the writes.
        dao.closeConnection();

        dao.setConnection(false, "CCS", "tester", null, LocalCfg.getAppName());
        assertTrue(dao.checkTrans(role));
        TransactionBean filter = new TransactionBean();
        filter.setName("SU01");
        BeanList<TransactionBean> found = dao.findTransactions(filter, role, new Paging());
        assertEquals(1, found.size());
        assertEquals("about SU01", found.get(0).getDescription());
        // The group of a found transaction carries its name, SU01.
        assertEquals("SU01", found.get(0).getGroup());
        // A null filter returns every transaction of the role, which here is both SU01 and PFCG.
        assertEquals(2, dao.findTransactions(null, role, new Paging()).size());
    }

    @Test
    public void authObjectsAddedToARoleAreFoundWithTheirField() throws Exception {
        AuthObjBean ao = new AuthObjBean();
        ao.setName("S_TCODE");
        ao.setApplication_id(app.getId());
        BeanList<AuthObjBean> bl = new BeanList<AuthObjBean>();
        bl.add(ao);
        FieldBean field = new FieldBean();
        field.setName("TCD");
        field.setMinValue("SU01");
        field.setMaxValue("SU10");
        dao.insertAuthObject(bl);
        // The single field, with its range from SU01 to SU10, is given together with the object
        // list, which holds just one object.
        dao.addAuthObject(bl, role, field);
        dao.closeConnection();

        dao.setConnection(false, "CCS", "tester", null, LocalCfg.getAppName());
        BeanList<AuthObjBean> aos = dao.findAuthObj(null, role, new Paging());
        assertEquals(1, aos.size());
        assertEquals("S_TCODE", aos.get(0).getName());
        BeanList<FieldBean> fields = dao.findFields(null, ao, role, new Paging());
        assertEquals(1, fields.size());
        assertEquals("TCD", fields.get(0).getName());
        assertEquals("SU01", fields.get(0).getMinValue());
        assertEquals("SU10", fields.get(0).getMaxValue());
        // The field row is tied to the object's id as findAuthObj returns it.
        assertEquals(aos.get(0).getId(), fields.get(0).getAuthObj_id());
    }
}
