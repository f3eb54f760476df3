/*
 * Sets up one application's catalogue in the database and reads it back through two beans. An auth
 * object, one of its fields and one transaction are saved as rows on the test's own connection.
 * AuthObjEJB must then list that auth object and its field, and ApplicationEJB must list the
 * transaction, each for the same application.
 */
package com.jaldefen.ccs.backend.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.jaldefen.ccs.backend.hbean.AO_Field;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.interfaces.local.AuthObjLocal;
import com.jaldefen.ccs.common.interfaces.local.IApplicationLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;

/**
 * The catalogue of an application through the container: its auth objects with their fields
 * (AuthObjEJB) and its transactions (ApplicationEJB).
 */
public class AuthObjEJBTest {

    @Test
    public void anApplicationListsItsAuthObjectsFieldsAndTransactions() throws Exception {
        ApplicationBean app = Beans.application("AUTH_OBJ");
        // Makes an Application row that carries only the new application's id. This is enough for
        // the saved rows to point at the application the bean inserted.
        Application appl = Beans.appRow(app);
        AuthObj ao = new AuthObj();
        ao.setName("S_TCODE");
        ao.setApplication(appl);
        AO_Field field = new AO_Field();
        field.setApplication(appl);
        field.setAuthObj(ao);
        field.setFieldName("TCD");
        field.setDescription("Transaction code");
        Transaction t = new Transaction();
        t.setName("SU01");
        t.setApplication(appl);
        // The rows are saved in order, so the auth object exists before the field that refers to
        // it is saved.
        Beans.save(ao, field, t);

        AuthObjLocal bean = Beans.lookup("AuthObjEJB", AuthObjLocal.class);
        BeanList<AuthObjBean> aos = bean.findAuthObj(null, app, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, aos.size());
        assertEquals("S_TCODE", aos.get(0).getName());

        // The field is looked up through the auth object bean that findAuthObj returned, so its id
        // is the stored one. The field name and description must come back as FieldBean's name and
        // FDescription.
        BeanList<FieldBean> fields = bean.findFields(null, aos.get(0), app, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, fields.size());
        assertEquals("TCD", fields.get(0).getName());
        assertEquals("Transaction code", fields.get(0).getFDescription());

        BeanList<TransactionBean> trans = Beans.lookup("ApplicationEJB", IApplicationLocal.class)
                .findTransactions(null, app, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, trans.size());
        assertEquals("SU01", trans.get(0).getName());
    }
}
