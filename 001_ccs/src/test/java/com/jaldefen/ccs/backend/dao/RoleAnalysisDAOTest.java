package com.jaldefen.ccs.backend.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.sodreverse.SodAnalysisDAO;
import com.jaldefen.ccs.backend.dao.sodreverse.SodReverseDAO;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.AuthObjectInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RiskInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RoleInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.TransactionInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition;
import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.backend.hbean.TransactionRole;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.FieldValueBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.rpd.backend.hbean.ProfileGroup;

/**
 * RoleAnalysisDAO.getRoleInfo on a collective role, read through the flat hierarchy down to its
 * child SAP role; the risk patterns as RoleAnalysisDAO and the SoD analysis DAOs read them.
 */
public class RoleAnalysisDAOTest {

    private RoleAnalysisDAO dao;
    private CmdHome home;
    private Application app;

    @Before
    public void open() throws Exception {
        dao = new RoleAnalysisDAO(null);
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        home = dao.getCntSQL().cmdHome;
        app = new Application();
        app.setName("APP_" + System.nanoTime());
        app = (Application) home.saveORupdate(app);
    }

    @After
    public void close() throws Exception {
        dao.closeConnection();
    }

    private EntitlementBean role(EntitlementDAO entDao, String name, long family) throws Exception {
        EntitlementBean bean = new EntitlementBean();
        bean.setName(name);
        bean.setType(EntitlementType.ITROLE.getCode());
        bean.setEntitlementFamily_id(family);
        bean.setApplication_id(app.getId());
        return entDao.insertEntitlement(bean);
    }

    private void authValue(Entitlement role, AuthObj ao, String sapAuth, String field, String value) throws Exception {
        AO_Entitlement row = new AO_Entitlement();
        row.setApplication(app);
        row.setEntitlement(role);
        row.setAuthObj(ao);
        row.setAOName(ao.getName());
        row.setSap_auth(sapAuth);
        row.setFieldName(field);
        row.setMinValue(value);
        home.saveORupdate(row);
    }

    @Test
    public void collectiveRoleGetsItsChildRolesTransactionsAndAuthObjects() throws Exception {
        EntitlementDAO entDao = new EntitlementDAO(null);
        entDao.setDAO(dao);
        EntitlementBean composite = role(entDao, "Z_COLLECTIVE", 2L);
        EntitlementBean child = role(entDao, "Z_SINGLE", 1L);
        BeanList<EntitlementBean> children = new BeanList<EntitlementBean>();
        children.add(child);
        entDao.addEntitlementChild(children, composite);

        Entitlement childRole = (Entitlement) home.checkID(new Entitlement(child.getId(), null, null), true);
        Transaction t = new Transaction();
        t.setApplication(app);
        t.setName("SU01");
        t = (Transaction) home.saveORupdate(t);
        TransactionRole tr = new TransactionRole();
        tr.setApplication(app);
        tr.setEntitlement(childRole);
        tr.setTransaction(t);
        tr.setTransName("SU01");
        tr.setName("SU01");
        home.saveORupdate(tr);
        AuthObj ao = new AuthObj();
        ao.setApplication(app);
        ao.setName("S_TCODE");
        ao = (AuthObj) home.saveORupdate(ao);
        authValue(childRole, ao, "T-0001", "TCD", "SU01");
        authValue(childRole, ao, "T-0001", "TCD", "SU10");
        dao.commit();

        Entitlement role = (Entitlement) home.checkID(new Entitlement(composite.getId(), null, null), true);
        RoleInfo info = dao.getRoleInfo(role);
        assertEquals("Z_COLLECTIVE", info.getRoleName());
        assertTrue(info.getCluster());
        assertEquals(1, info.getTransactions().size());
        TransactionInfo ti = info.getTransactions().get(0);
        assertEquals(t.getId(), ti.getTransactionID());
        assertEquals(child.getId(), ti.getRoleID());
        assertEquals(1, info.getAuthObjects().size());
        AuthObjectInfo aoInfo = info.getAuthObjects().get(0);
        assertEquals("Z_SINGLE", aoInfo.getRoleName());
        assertEquals(1, aoInfo.getFields().size());
        assertEquals(2, aoInfo.getFields().get(0).getValues().size());
    }

    @Test
    public void theSodReadersTakeAnAuthorizationWithoutFields() throws Exception {
        EntitlementDAO entDao = new EntitlementDAO(null);
        entDao.setDAO(dao);
        Entitlement role = (Entitlement) home.checkID(new Entitlement(role(entDao, "Z_SINGLE", 1L).getId(), null, null), true);
        AuthObj ao = new AuthObj();
        ao.setApplication(app);
        ao.setName("S_DEVELOP");
        ao = (AuthObj) home.saveORupdate(ao);
        authValue(role, ao, "T-0000", null, null);
        authValue(role, ao, "T-0001", "ACTVT", "03");
        dao.commit();

        SodAnalysisDAO analysis = new SodAnalysisDAO(null);
        analysis.setDAO(dao);
        SodReverseDAO reverse = new SodReverseDAO(null);
        reverse.setDAO(dao);
        assertEquals(2, analysis.getRoleInfo(role).getAuthObjects().size());
        assertEquals(2, reverse.getRoleInfo(role).getAuthObjects().size());
    }

    @Test
    public void aRiskWithoutTransactionRowsIsStillAPattern() throws Exception {
        List<RiskProfileBean> profiles = riskProfiles("SU01", "SU10");
        RiskProfileBean first = profiles.get(0), lone = profiles.get(1);
        Long riskApp = lone.getApplication_id();
        ProfileGroup transaction = new ProfileGroup();
        transaction.setType(4L);
        transaction.setAttr1("SU10");
        transaction.setAttr2("" + riskApp);
        home.deleteByCriteria(transaction);

        List<String> names = new ArrayList<String>();
        for (RiskInfo risk : dao.getSapPatternInfo((Application) home.getSession().get(Application.class, riskApp)))
            names.add(risk.getRiskName());
        assertEquals(List.of(first.getName(), lone.getName()), names);

        SodAnalysisDAO sod = new SodAnalysisDAO(null);
        sod.setDAO(dao);
        List<Long> ids = new ArrayList<Long>();
        for (RiskInfo risk : sod.getPatternInfo(null))
            ids.add(risk.getRiskID());
        assertTrue(ids.contains(first.getId()) && ids.contains(lone.getId()));
    }

    @Test
    public void sodReversePatternHoldsEachObjectWithItsConditionFieldsAndValues() throws Exception {
        RiskProfileBean risk = riskProfiles("VA01").get(0);
        RiskEntitlementDAO riskDao = new RiskEntitlementDAO(null);
        riskDao.setDAO(dao);
        AuthObjBean ao = new AuthObjBean();
        ao.setName("V_VBAK_VKO");
        ao.setApplication_id(risk.getApplication_id());
        ao.setRiskCondition(1L);
        riskDao.addAuthObj(ao, risk, true);
        AuthObjBean node = riskDao.findAuthObj(null, risk, new Paging()).get(0);
        FieldBean field = new FieldBean();
        field.setName("VKORG");
        BeanList<FieldValueBean> values = new BeanList<FieldValueBean>();
        for (String v : new String[] { "1500", "1600" }) {
            FieldValueBean value = new FieldValueBean();
            value.setValue(v);
            values.add(value);
        }
        riskDao.insertAuthObjectField(field, values, node, risk);

        SodReverseDAO sod = new SodReverseDAO(null);
        sod.setDAO(dao);
        AuthObjectInfo found = null;
        for (AuthObjectInfo info : sod.getPatternInfo(null).getAuthObjects())
            if (info.getAuthObjID().toString().equals(node.getValue()))
                found = info;
        assertEquals(RiskCondition.AND, found.getCondition());
        assertEquals(1, found.getFields().size());
        assertEquals(2, found.getFields().get(0).getValues().size());
    }

    /** Risk profiles on the transactions, in a new application made as ApplicationDAO makes it. */
    private List<RiskProfileBean> riskProfiles(String... tcodes) throws Exception {
        ApplicationDAO appDao = new ApplicationDAO(null);
        appDao.setDAO(dao);
        ApplicationBean riskApp = new ApplicationBean();
        riskApp.setName("APP_" + System.nanoTime());
        riskApp = appDao.insertApplication(riskApp);
        List<RiskProfileBean> profiles = new ArrayList<RiskProfileBean>();
        for (String tcode : tcodes) {
            RiskProfileBean profile = new RiskProfileBean();
            profile.setName("RISK_" + System.nanoTime());
            profile.setApplication_id(riskApp.getId());
            profile.setFunctionalityType_name("RISK_ENTITLEMENT");
            profile.setTransaction_name(tcode);
            appDao.insertRiskProfile(profile);
            profiles.add(profile);
        }
        return profiles;
    }
}
