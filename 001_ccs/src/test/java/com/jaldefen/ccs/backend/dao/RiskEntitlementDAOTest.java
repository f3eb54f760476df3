/*
 * Builds a risk profile's tree with RiskEntitlementDAO, adding an auth object, then a field, then
 * its values, and reads the tree back. The profile belongs to a new application inserted by the
 * ccs ApplicationDAO. Setup inserts the application and the profile on one connection and closes
 * it before the test DAO opens its own. The second test changes the field's values, then updates
 * and removes the field, always using the FieldBean it first passed in and never one read back.
 */
package com.jaldefen.ccs.backend.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.FieldValueBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;

/**
 * A risk profile's tree (auth object, field, values) built and read through RiskEntitlementDAO,
 * on a profile that the ccs ApplicationDAO inserted.
 */
public class RiskEntitlementDAOTest {

    private RiskEntitlementDAO dao;
    private RiskProfileBean profile;
    private Long applId;

    @Before
    public void open() throws Exception {
        ApplicationDAO applDao = new ApplicationDAO(null);
        applDao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        ApplicationBean appl = new ApplicationBean();
        appl.setName("APP_" + System.nanoTime());
        appl = applDao.insertApplication(appl);
        applId = appl.getId();
        profile = new RiskProfileBean();
        profile.setName("RISK_" + System.nanoTime());
        profile.setApplication_id(applId);
        // RISK_ENTITLEMENT is the functionality type that insertApplication creates alongside the
        // application; the profile refers to it by name.
        profile.setFunctionalityType_name("RISK_ENTITLEMENT");
        profile.setTransaction_name("SU01");
        applDao.insertRiskProfile(profile);
        // Closed here so the application and the profile are stored before the test's own DAO
        // connection opens.
        applDao.closeConnection();

        dao = new RiskEntitlementDAO(null);
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
    }

    @After
    public void close() throws Exception {
        dao.closeConnection();
    }

    @Test
    public void authObjectFieldAndValuesAreBuiltAndReadBack() throws Exception {
        AuthObjBean ao = new AuthObjBean();
        ao.setName("S_TCODE");
        ao.setApplication_id(applId);
        ao.setRiskCondition(1L);
        // Risk condition 1 comes back unchanged on the bean addAuthObj returns, along with a new
        // id.
        AuthObjBean added = dao.addAuthObj(ao, profile, true);
        assertTrue(added.getId() > 0);
        assertEquals(Long.valueOf(1), added.getRiskCondition());

        // A null filter lists every auth object of the profile; the one found has the id
        // addAuthObj returned and serves as the parent node of the field.
        BeanList<AuthObjBean> aos = dao.findAuthObj(null, profile, new Paging());
        assertEquals(1, aos.size());
        AuthObjBean node = aos.get(0);
        assertEquals(added.getId(), node.getId());
        assertEquals("S_TCODE", node.getName());

        FieldBean field = new FieldBean();
        field.setName("TCD");
        dao.insertAuthObjectField(field, values("SU01", "SU02"), node, profile);
        dao.closeConnection();

        // Reopened with the first flag false, so the field is read back on a new connection.
        dao.setConnection(false, "CCS", "tester", null, LocalCfg.getAppName());
        BeanList<FieldBean> fields = dao.findField(null, node, profile, new Paging());
        assertEquals(1, fields.size());
        FieldBean found = fields.get(0);
        assertEquals("TCD", found.getName());
        // The field was given without an eqCondition and reads back with 0; its preview joins the
        // two values with a comma and a space.
        assertEquals(Long.valueOf(0), found.getEqCondition());
        assertEquals("SU01, SU02", found.getValuesPreview());

        List<String> read = read(dao.findFieldValues(found, node, profile, new Paging()));
        assertEquals(2, read.size());
        // Only membership is checked, so the order in which the values come back does not matter.
        assertTrue(read.contains("SU01") && read.contains("SU02"));
    }

    @Test
    public void aFieldGivenWithoutEqConditionIsTheOneStoredWithZero() throws Exception {
        AuthObjBean ao = new AuthObjBean();
        ao.setName("S_TCODE");
        ao.setApplication_id(applId);
        dao.addAuthObj(ao, profile, true);
        AuthObjBean node = dao.findAuthObj(null, profile, new Paging()).get(0);
        FieldBean field = new FieldBean();
        field.setName("TCD");
        dao.insertAuthObjectField(field, values("SU01"), node, profile);

        // The same field bean, never given an id or an eqCondition, still reaches the stored
        // field: SU02 is added and SU01 removed, leaving only SU02.
        dao.insertFieldValues(field, values("SU02"), node, profile);
        dao.deleteFieldValues(field, values("SU01"), node, profile);
        assertEquals(List.of("SU02"), read(dao.findFieldValues(field, node, profile, new Paging())));
        // Updating with a bean that has no eqCondition leaves the stored value at 0.
        dao.updateField(field, node, profile);
        assertEquals(Long.valueOf(0), dao.findField(null, node, profile, new Paging()).get(0).getEqCondition());
        // Removing the field leaves the auth object with no fields.
        dao.removeField(field, node, profile);
        assertEquals(0, dao.findField(null, node, profile, new Paging()).size());
    }

    /**
     * Wraps each string in a FieldValueBean, in the given order.
     */
    private static BeanList<FieldValueBean> values(String... values) {
        BeanList<FieldValueBean> list = new BeanList<FieldValueBean>();
        for (String v : values) {
            FieldValueBean fv = new FieldValueBean();
            fv.setValue(v);
            list.add(fv);
        }
        return list;
    }

    /**
     * Takes the value text out of each bean so the results can be compared as strings.
     */
    private static List<String> read(BeanList<FieldValueBean> values) {
        List<String> read = new ArrayList<String>();
        for (FieldValueBean fv : values)
            read.add(fv.getValue());
        return read;
    }
}
