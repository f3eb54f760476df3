/*
 * Drives the SAP role bean through its local interface in the container. Each test builds its own
 * application and role through the Beans helper, writes through the bean, then checks what the
 * bean's finders return. Transactions, auth objects, properties and warnings are written and read
 * back through the same bean, and most removal calls are given the beans a finder returned. The
 * role search is checked by family name and by the high SoD count. Every call carries Beans.TOKEN
 * and Beans.REALM, and the bean found before the class runs is shared by all its tests.
 */
package com.jaldefen.ccs.backend.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jaldefen.ccs.backend.hbean.Warning;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.ccs.common.interfaces.local.IApplicationLocal;
import com.jaldefen.ccs.common.interfaces.local.SapRoleLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;
import com.jaldefen.rpd.backend.hbean.key.EntitlementIncompKey;
import com.jaldefen.toolkit.common.BackendException;

/**
 * SapRoleEJB through the container: a SAP role's content, properties and warnings, and the role
 * search.
 */
public class SapRoleEJBTest {

    /**
     * Set once in lookup before any test runs and shared by every test, so no test may rely on
     * state left by another; each test here uses an application name of its own.
     */
    private static SapRoleLocal bean;

    @BeforeClass
    public static void lookup() throws Exception {
        bean = Beans.lookup("SapRoleEJB", SapRoleLocal.class);
    }

    @Test
    public void aRoleGetsAndLosesTransactionsAndAuthObjects() throws Exception {
        ApplicationBean app = Beans.application("ROLE_CONTENT");
        EntitlementBean role = Beans.sapRole(app);
        TransactionBean su01 = new TransactionBean();
        su01.setName("SU01");
        su01.setApplication_id(app.getId());
        BeanList<TransactionBean> trans = new BeanList<TransactionBean>();
        trans.add(su01);
        // The transaction bean carries only a name and the application id; this test stores no
        // transaction row before linking it.
        bean.addTransactions(trans, role, Beans.TOKEN, Beans.REALM);
        // A null filter and null paging list every transaction of the role; the name SU01 comes
        // back in the group field, which is what the next assertion reads rather than getName.
        BeanList<TransactionBean> found = bean.findTransactions(null, role, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, found.size());
        assertEquals("SU01", found.get(0).getGroup());
        // checkTrans is true while SU01 is linked and false after the removal below.
        assertTrue(bean.checkTrans(role, Beans.TOKEN, Beans.REALM));
        bean.removeTransactions(trans, role, Beans.TOKEN, Beans.REALM);
        assertFalse(bean.checkTrans(role, Beans.TOKEN, Beans.REALM));

        AuthObjBean ao = new AuthObjBean();
        ao.setName("S_USER_GRP");
        ao.setApplication_id(app.getId());
        BeanList<AuthObjBean> aos = new BeanList<AuthObjBean>();
        aos.add(ao);
        FieldBean actvt = new FieldBean();
        actvt.setName("ACTVT");
        actvt.setMinValue("01");
        actvt.setMaxValue("03");
        // The FieldBean gives the range stored for each listed auth object, ACTVT from 01 to 03 on
        // S_USER_GRP, and findFields reads it back with its auth object name.
        bean.addAuthObj(aos, role, actvt, Beans.TOKEN, Beans.REALM);
        BeanList<AuthObjBean> linked = bean.findAuthObj(null, role, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, linked.size());
        assertEquals("S_USER_GRP", linked.get(0).getName());
        BeanList<FieldBean> fields = bean.findFields(null, null, role, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, fields.size());
        assertEquals("ACTVT", fields.get(0).getName());
        assertEquals("03", fields.get(0).getMaxValue());
        assertEquals("S_USER_GRP", fields.get(0).getAuthObj_name());
        // The removal is given the beans findAuthObj returned, not the ones built above; after it
        // the role lists no auth objects.
        bean.removeAuthObj(linked, role, Beans.TOKEN, Beans.REALM);
        assertEquals(0, bean.findAuthObj(null, role, null, Beans.TOKEN, Beans.REALM).size());
    }

    @Test
    public void roleProperties() throws Exception {
        EntitlementBean role = Beans.sapRole(Beans.application("ROLE_PROPS"));
        PropertyBean owner = new PropertyBean();
        owner.setPropertyKey_name("OWNER");
        owner.setValue("BASIS");
        BeanList<PropertyBean> props = new BeanList<PropertyBean>();
        props.add(owner);
        bean.insertProperty(role, props, Beans.TOKEN, Beans.REALM);
        // With a null filter every property of the role comes back, here only OWNER with the value
        // BASIS as inserted.
        BeanList<PropertyBean> found = bean.findProperty(role, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, found.size());
        assertEquals("OWNER", found.get(0).getPropertyKey_name());
        assertEquals("BASIS", found.get(0).getValue());

        // deleteProperty takes the list built for the insert, not the one found, and leaves the
        // role with no properties.
        bean.deleteProperty(props, role, Beans.TOKEN, Beans.REALM);
        assertEquals(0, bean.findProperty(role, null, Beans.TOKEN, Beans.REALM).size());
    }

    @Test
    public void rolesAreFoundByFamilyAndBySoDSeverity() throws Exception {
        ApplicationBean app = Beans.application("ROLE_SEARCH");
        EntitlementBean risky = Beans.sapRole(app);
        EntitlementBean clean = Beans.sapRole(app);
        // risky gets a high count of 2 and clean a high count of 0, each in one incompatibility
        // row stored through Beans.save.
        Beans.save(incomp(risky, 2), incomp(clean, 0));

        EntitlementBean byFamily = new EntitlementBean();
        byFamily.setApplication_id(app.getId());
        // Both roles made by Beans.sapRole match the family name "sap role", so the search returns
        // 2; "Cluster Role" is accepted but matches neither role and gives 0, unlike the unknown
        // name tested below.
        byFamily.setAttribute("entitlementFamily_name", "sap role");
        assertEquals(2, bean.findSapRole(byFamily, null, Beans.TOKEN, Beans.REALM).size());
        byFamily.setAttribute("entitlementFamily_name", "Cluster Role");
        assertEquals(0, bean.findSapRole(byFamily, null, Beans.TOKEN, Beans.REALM).size());

        EntitlementBean high = new EntitlementBean();
        high.setApplication_id(app.getId());
        // incompHigh true matches only risky, with high 2; set to false, the first result is
        // clean, with high 0.
        high.setAttribute("incompHigh", true);
        BeanList<EntitlementBean> found = bean.findSapRole(high, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, found.size());
        assertEquals(risky.getId(), found.get(0).getId());
        high.setAttribute("incompHigh", false);
        assertEquals(clean.getId(), bean.findSapRole(high, null, Beans.TOKEN, Beans.REALM).get(0).getId());
    }

    /**
     * Builds one incompatibility row keyed on the role id and 1, with compute time 1 and only the
     * high count set, so the search turns on the high count alone.
     */
    private static EntitlementIncomp incomp(EntitlementBean role, int high) {
        EntitlementIncomp ei = new EntitlementIncomp(new EntitlementIncompKey(role.getId(), 1L));
        ei.setCompTime(1L);
        ei.setHigh(high);
        ei.setMedium(0);
        ei.setLow(0);
        return ei;
    }

    @Test
    public void anUnknownFamilyNameFailsWithCodeZero() throws Exception {
        EntitlementBean filter = new EntitlementBean();
        filter.setAttribute("entitlementFamily_name", "Composite Role");
        try {
            // "Composite Role" is not a family the search knows, so the call must throw a
            // BackendException with error code 0 rather than return an empty list.
            bean.findSapRole(filter, null, Beans.TOKEN, Beans.REALM);
            fail("an unknown family must fail");
        } catch (BackendException e) {
            assertEquals(0, e.getErrorCode());
        }
    }

    @Test
    public void warningsAreListedCountedAndDeleted() throws Exception {
        ApplicationBean app = Beans.application("WARNINGS");
        EntitlementBean role = Beans.sapRole(app);
        // Three warnings on the role, two with code W1 and one with W2, so the counts below are
        // known.
        Beans.save(warning(app, role, "W1"), warning(app, role, "W1"), warning(app, role, "W2"));

        BeanList<WarningBean> all = bean.findWarning(null, role, null, Beans.TOKEN, Beans.REALM);
        assertEquals(3, all.size());
        WarningBean w1 = new WarningBean();
        w1.setCode("W1");
        // The code filter goes through ApplicationEJB's findWarning, scoped to the role, and keeps
        // only the two W1 rows.
        assertEquals(2, Beans.lookup("ApplicationEJB", IApplicationLocal.class)
                .findWarning(w1, role, null, Beans.TOKEN, Beans.REALM).size());

        Map<String, String> stats = new HashMap<String, String>();
        // Each row is a pair of code and count as text, so for this application W1 maps to "2" and
        // W2 to "1".
        ArrayList<String[]> rows = bean.findWarningStat(app, Beans.TOKEN, Beans.REALM);
        for (String[] row : rows)
            stats.put(row[0], row[1]);
        assertEquals("2", stats.get("W1"));
        assertEquals("1", stats.get("W2"));

        // Deleting the list findWarning returned removes all three warnings, leaving none on the
        // role.
        bean.deleteWarning(all, Beans.TOKEN, Beans.REALM);
        assertEquals(0, bean.findWarning(null, role, null, Beans.TOKEN, Beans.REALM).size());
    }

    /**
     * Builds a warning row on the application and role with severity 2; the Entitlement carries
     * only the role id, enough to point at the stored role.
     */
    private static Warning warning(ApplicationBean app, EntitlementBean role, String code) {
        Warning w = new Warning();
        w.setApplication(Beans.appRow(app));
        Entitlement ent = new Entitlement();
        ent.setId(role.getId());
        w.setEntitlement(ent);
        w.setCode(code);
        w.setSeverity(2L);
        return w;
    }
}
