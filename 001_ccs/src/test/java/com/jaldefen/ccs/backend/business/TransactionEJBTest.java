/*
 * Checks the transaction bean in the container: a lookup by transaction name reaches the auth
 * objects and fields linked to that transaction, and insert and modify store a transaction row.
 * The first test writes the rows directly and reads them back through the bean. The second writes
 * through the bean and reads the value back through ApplicationEJB, so the stored row is seen from
 * another bean.
 */
package com.jaldefen.ccs.backend.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.AuthObjTransaction;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.interfaces.local.IApplicationLocal;
import com.jaldefen.ccs.common.interfaces.local.TransactionLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;

/**
 * TransactionEJB through the container: a transaction's auth objects and fields, insert and
 * modify.
 */
public class TransactionEJBTest {

    @Test
    public void aTransactionListsItsAuthObjectsAndFields() throws Exception {
        ApplicationBean app = Beans.application("TRANSACTIONS");
        Application appl = Beans.appRow(app);
        AuthObj ao = new AuthObj();
        ao.setName("S_USER_GRP");
        ao.setApplication(appl);
        Transaction t = new Transaction();
        t.setName("SU01");
        t.setApplication(appl);
        // The link row holds the field and its range, ACTVT from 01 to 03, and refers to both the
        // auth object and the transaction, which are passed to Beans.save ahead of it.
        AuthObjTransaction link = new AuthObjTransaction();
        link.setApplication(appl);
        link.setAuthObj(ao);
        link.setTransaction(t);
        link.setFieldName("ACTVT");
        link.setMinValue("01");
        link.setMaxValue("03");
        Beans.save(ao, t, link);

        TransactionLocal bean = Beans.lookup("TransactionEJB", TransactionLocal.class);
        // The filter carries only the name SU01, with the application passed separately, so the
        // bean must find the transaction by name within that application.
        TransactionBean trans = new TransactionBean();
        trans.setName("SU01");
        BeanList<AuthObjBean> aos = bean.findAuthObj(null, trans, app, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, aos.size());
        assertEquals("S_USER_GRP", aos.get(0).getName());

        BeanList<FieldBean> fields = bean.findFields(null, null, trans, app, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, fields.size());
        assertEquals("ACTVT", fields.get(0).getName());
        assertEquals("03", fields.get(0).getMaxValue());
    }

    @Test
    public void insertThenModifyStoresTheValue() throws Exception {
        ApplicationBean app = Beans.application("TRANSACTIONS");
        TransactionLocal bean = Beans.lookup("TransactionEJB", TransactionLocal.class);
        TransactionBean t = new TransactionBean();
        // nanoTime makes the name new on each run, so the first insert always creates a row.
        t.setName("ZTX_" + System.nanoTime());
        t.setApplication_id(app.getId());
        TransactionBean stored = bean.insert(t, Beans.TOKEN, Beans.REALM);
        assertTrue(stored.getId() > 0);
        // Inserting the same bean again hands back the stored row's id rather than creating a
        // second row.
        assertEquals(stored.getId(), bean.insert(t, Beans.TOKEN, Beans.REALM).getId());

        stored.setValue("Z1");
        assertEquals("Z1", bean.modify(stored, Beans.TOKEN, Beans.REALM).getValue());
        TransactionBean filter = new TransactionBean();
        filter.setName(t.getName());
        // Read by name through ApplicationEJB to show that modify wrote Z1 to the stored row, not
        // only to the bean it returned.
        BeanList<TransactionBean> found = Beans.lookup("ApplicationEJB", IApplicationLocal.class)
                .findTransactions(filter, app, null, Beans.TOKEN, Beans.REALM);
        assertEquals("Z1", found.get(0).getValue());
    }
}
