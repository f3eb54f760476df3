/*
 * Builds a fresh risk profile in every test and works on its content through RiskEJB. The profile
 * is inserted and read back through ApplicationEJB, and is given the auth object S_TCODE. The
 * tests then add, modify and remove that auth object, and add, update and remove a field together
 * with its list of values. Every change is checked by reading back through the RiskEJB finders.
 */
package com.jaldefen.ccs.backend.business;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.FieldValueBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.ccs.common.interfaces.local.IApplicationLocal;
import com.jaldefen.ccs.common.interfaces.local.IRiskLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;

/**
 * The content of a risk profile through RiskEJB: its auth objects, their fields and the fields'
 * values.
 */
public class RiskEJBTest {

    private static IRiskLocal bean;
    /**
     * These are set by riskProfile(). JUnit creates a new instance of the class for each test, so
     * each test starts from its own application and profile.
     */
    private ApplicationBean app;
    private RiskProfileBean rp;

    @BeforeClass
    public static void lookup() throws Exception {
        bean = Beans.lookup("RiskEJB", IRiskLocal.class);
    }

    /** A new risk profile of a new application, made and found through ApplicationEJB. */
    private void riskProfile() throws Exception {
        IApplicationLocal apps = Beans.lookup("ApplicationEJB", IApplicationLocal.class);
        app = Beans.application("RISK");
        rp = new RiskProfileBean();
        rp.setName("RP_" + System.nanoTime());
        rp.setApplication_id(app.getId());
        rp.setFunctionalityType_name("RISK_ENTITLEMENT");
        rp.setTransaction_name("SU01");
        apps.insertRiskProfile(rp, null, Beans.TOKEN, Beans.REALM);
        RiskProfileBean filter = new RiskProfileBean();
        filter.setName(rp.getName());
        // The profile is read back by its unique name because the later RiskEJB calls need the
        // stored id, and the inserted bean is not reused.
        rp = apps.findRiskProfile(filter, null, Beans.TOKEN, Beans.REALM).get(0);

        AuthObjBean ao = new AuthObjBean();
        ao.setName("S_TCODE");
        bean.addAuthObj(ao, rp, true, Beans.TOKEN, Beans.REALM);
    }

    private BeanList<AuthObjBean> authObjs() throws Exception {
        return bean.findAuthObj(null, rp, null, Beans.TOKEN, Beans.REALM);
    }

    /**
     * Wraps each string in a FieldValueBean, keeping the order of the arguments.
     */
    private static BeanList<FieldValueBean> values(String... values) {
        BeanList<FieldValueBean> bl = new BeanList<FieldValueBean>();
        for (String v : values) {
            FieldValueBean fv = new FieldValueBean();
            fv.setValue(v);
            bl.add(fv);
        }
        return bl;
    }

    @Test
    public void authObjectsAreAddedModifiedAndRemoved() throws Exception {
        riskProfile();
        BeanList<AuthObjBean> aos = authObjs();
        assertEquals(1, aos.size());
        AuthObjBean ao = aos.get(0);
        assertEquals("S_TCODE", ao.getName());
        // A newly added auth object has a risk condition of 0, until the modify call below sets it
        // to 1.
        assertEquals(Long.valueOf(0), ao.getRiskCondition());

        ao.setRiskCondition(1L);
        bean.modifyAuthObj(ao, rp, app, Beans.TOKEN, Beans.REALM);
        assertEquals(Long.valueOf(1), authObjs().get(0).getRiskCondition());

        // Removes every auth object the profile has, which after setup is only S_TCODE, so none
        // are left.
        bean.removeAuthObj(authObjs(), rp, Beans.TOKEN, Beans.REALM);
        assertEquals(0, authObjs().size());
    }

    @Test
    public void fieldsAndTheirValuesAreAddedUpdatedAndRemoved() throws Exception {
        riskProfile();
        AuthObjBean ao = authObjs().get(0);
        FieldBean tcd = new FieldBean();
        tcd.setName("TCD");
        bean.addField(tcd, values("SU01", "SU02"), ao, rp, Beans.TOKEN, Beans.REALM);

        BeanList<FieldBean> fields = bean.findField(null, ao, rp, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, fields.size());
        FieldBean field = fields.get(0);
        assertEquals("TCD", field.getName());
        // A new field has an eq condition of 0. The values preview lists its values in the order
        // they were added, separated by a comma and a space, as in "SU01, SU02".
        assertEquals(Long.valueOf(0), field.getEqCondition());
        assertEquals("SU01, SU02", field.getValuesPreview());

        bean.insertFieldValues(field, values("SU03"), ao, rp, Beans.TOKEN, Beans.REALM);
        // Starting from SU01 and SU02, adding SU03 and then removing SU01 leaves two values, which
        // come back in the order SU02, SU03.
        bean.deleteFieldValues(field, values("SU01"), ao, rp, Beans.TOKEN, Beans.REALM);
        BeanList<FieldValueBean> stored = bean.findFieldValue(field, ao, rp, null, Beans.TOKEN, Beans.REALM);
        assertEquals(2, stored.size());
        assertEquals("SU02", stored.get(0).getValue());
        assertEquals("SU03", stored.get(1).getValue());

        field.setEqCondition(1L);
        // The field is updated through the instance that findField returned, so the update targets
        // the stored field.
        bean.updateField(field, ao, rp, Beans.TOKEN, Beans.REALM);
        assertEquals(Long.valueOf(1), bean.findField(null, ao, rp, null, Beans.TOKEN, Beans.REALM).get(0).getEqCondition());

        bean.deleteField(field, ao, rp, Beans.TOKEN, Beans.REALM);
        assertEquals(0, bean.findField(null, ao, rp, null, Beans.TOKEN, Beans.REALM).size());
    }
}
