/*
 * Calls AuthObjEJB.findTransactions on an instance created directly instead of through the
 * container. The instance is given a database user and a read token by hand. Before each test, a
 * fresh application is stored with three auth objects and their links to transactions. S_TCODE is
 * linked to VA01 twice, under two different field names, and to VA02 once. S_OTHER is linked only
 * to SU01, and S_UNUSED has no links at all. The test checks that each linked transaction is
 * listed once, and that the Paging count matches the number of rows returned.
 */
package com.jaldefen.ccs.backend.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.AuthObjTransaction;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.business.ReadToken;

/**
 * An auth object's transactions, through AuthObjEJB on the H2 database.
 */
public class AuthObjTransactionsTest {

    /**
     * This command home comes from the setup connection. The helpers below use it, but only while
     * data() has that connection open.
     */
    private CmdHome home;
    private Application app;
    private AuthObj sTcode;
    private AuthObj unused;

    @Before
    public void data() throws Exception {
        CcsDAO dao = new CcsDAO(null);
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        home = dao.getCntSQL().cmdHome;
        app = new Application();
        app.setName("APP_" + System.nanoTime());
        // The object returned by saveORupdate replaces the original, so the id the helpers use
        // later is the stored one.
        app = (Application) home.saveORupdate(app);
        sTcode = authObj("S_TCODE");
        unused = authObj("S_UNUSED");
        AuthObj other = authObj("S_OTHER");
        Transaction va01 = transaction("VA01");
        // Linking VA01 twice, under TCD and ACTVT, is the duplicate the finder has to collapse:
        // S_TCODE has three links but only two distinct transactions.
        link(sTcode, va01, "TCD");
        link(sTcode, va01, "ACTVT");
        link(sTcode, transaction("VA02"), "TCD");
        link(other, transaction("SU01"), "TCD");
        // The connection is closed before the test runs, so the EJB reads only what this setup has
        // stored.
        dao.closeConnection();
    }

    private AuthObj authObj(String name) throws Exception {
        AuthObj ao = new AuthObj();
        ao.setName(name);
        ao.setApplication(app);
        return (AuthObj) home.saveORupdate(ao);
    }

    private Transaction transaction(String name) throws Exception {
        Transaction t = new Transaction();
        t.setName(name);
        t.setApplication(app);
        return (Transaction) home.saveORupdate(t);
    }

    private void link(AuthObj ao, Transaction t, String field) throws Exception {
        AuthObjTransaction aoT = new AuthObjTransaction();
        aoT.setApplication(app);
        aoT.setAuthObj(ao);
        aoT.setTransaction(t);
        aoT.setFieldName(field);
        home.saveORupdate(aoT);
    }

    private BeanList<TransactionBean> find(AuthObj ao, Paging paging) throws Exception {
        // This instance is not container-managed, so the database user and read token that the
        // container would otherwise provide are set before the call.
        AuthObjEJB ejb = new AuthObjEJB();
        ejb.setDbUser("CCS");
        ejb.setReadToken(new ReadToken("tester"));
        AuthObjBean aoBean = new AuthObjBean();
        aoBean.setId(ao.getId());
        ApplicationBean applBean = new ApplicationBean();
        applBean.setId(app.getId());
        return ejb.findTransactions(null, aoBean, applBean, paging, "tester", null);
    }

    @Test
    public void findTransactionsGivesThoseLinkedToTheAuthObjectOnceEach() throws Exception {
        Paging paging = new Paging();
        BeanList<TransactionBean> bl = find(sTcode, paging);
        // Three link rows for S_TCODE give two transactions, VA01 and VA02. The Paging count must
        // also be 2, which shows the duplicate is removed before counting. SU01, which belongs to
        // S_OTHER, must not appear.
        assertEquals(2, paging.getCount());
        assertEquals(2, bl.size());
        assertTrue(bl.stream().allMatch(t -> t.getName().startsWith("VA0")));

        Paging none = new Paging();
        // An auth object with no links returns an empty list and sets the paging count to 0.
        assertTrue(find(unused, none).isEmpty());
        assertEquals(0, none.getCount());
    }
}
