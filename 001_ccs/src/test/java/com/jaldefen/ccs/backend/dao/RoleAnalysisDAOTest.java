/*
 * Reads roles and risk patterns through RoleAnalysisDAO and the two SoD DAOs, SodAnalysisDAO and
 * SodReverseDAO. Role tests insert roles with EntitlementDAO, link children to a collective role,
 * save transaction and auth object rows directly with CmdHome, and commit before any reader runs.
 * Pattern tests make risk profiles in a new application through ApplicationDAO and give each one
 * an auth object, a field and values through RiskEntitlementDAO. The text helper then flattens a
 * read pattern into one string for comparison. Every helper DAO is handed this test's DAO through
 * setDAO before use.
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
import com.jaldefen.ccs.backend.dao.sodreverse.SodAnalysisDAO;
import com.jaldefen.ccs.backend.dao.sodreverse.SodReverseDAO;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.AuthObjectInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.FieldInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RiskInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RoleInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.TransactionInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.ValueInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.utility.RiskCondition;
import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.backend.hbean.TransactionRole;
import com.jaldefen.ccs.backend.hbean.risk.RiskProfile;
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
        // Every test gets its own application, so the roles and auth objects it makes are never
        // mixed with other tests' rows.
        app = (Application) home.saveORupdate(app);
    }

    @After
    public void close() throws Exception {
        dao.closeConnection();
    }

    /**
     * Inserts an ITROLE entitlement in this test's application with the given family; these tests
     * pass 1 for single roles and 2 for collective ones.
     */
    private EntitlementBean role(EntitlementDAO entDao, String name, long family) throws Exception {
        EntitlementBean bean = new EntitlementBean();
        bean.setName(name);
        bean.setType(EntitlementType.ITROLE.getCode());
        bean.setEntitlementFamily_id(family);
        bean.setApplication_id(app.getId());
        return entDao.insertEntitlement(bean);
    }

    /**
     * Saves one AO_Entitlement row carrying a single field name and one value under a SAP
     * authorization name. Several values of one field therefore take several rows, and the field,
     * value or authorization may each be null.
     */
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
        // Makes Z_SINGLE a child of Z_COLLECTIVE; the transaction and auth object rows below are
        // put on the child only.
        entDao.addEntitlementChild(children, composite);

        // A probe carrying only the id loads the stored Entitlement that the rows below must refer
        // to.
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
        AuthObj ao = authObj("S_TCODE");
        // Two rows under the same authorization and field, SU01 and SU10, which the reader must
        // merge into one field holding two values.
        authValue(childRole, ao, "T-0001", "TCD", "SU01");
        authValue(childRole, ao, "T-0001", "TCD", "SU10");
        dao.commit();

        Entitlement role = (Entitlement) home.checkID(new Entitlement(composite.getId(), null, null), true);
        // Read on the collective role, getRoleInfo must flag it as a cluster and gather what its
        // child holds, each item pointing at the child: the transaction carries the child's id and
        // the auth object the child's name.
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
        AuthObj ao = authObj("S_DEVELOP");
        // One authorization with no field and no value, and one with ACTVT 03 under another name;
        // both readers must give two auth objects, keeping the one without fields.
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
        // Deletes the ProfileGroup rows of type 4 with attr1 SU10 and attr2 the risk application
        // id, leaving the second profile without those rows.
        transaction.setType(4L);
        transaction.setAttr1("SU10");
        transaction.setAttr2("" + riskApp);
        home.deleteByCriteria(transaction);

        List<String> names = new ArrayList<String>();
        // The application is loaded from the session by id; both profiles must still be listed,
        // first then lone, even though rows of the second were deleted.
        for (RiskInfo risk : dao.getSapPatternInfo((Application) home.getSession().get(Application.class, riskApp)))
            names.add(risk.getRiskName());
        assertEquals(List.of(first.getName(), lone.getName()), names);

        SodAnalysisDAO sod = new SodAnalysisDAO(null);
        sod.setDAO(dao);
        List<Long> ids = new ArrayList<Long>();
        // With a null application, getPatternInfo must still include both ids; only membership is
        // checked, so other risks in the list do not matter.
        for (RiskInfo risk : sod.getPatternInfo(null))
            ids.add(risk.getRiskID());
        assertTrue(ids.contains(first.getId()) && ids.contains(lone.getId()));
    }

    @Test
    public void theSodReadersSortAnObjectAddedByHandIntoACollectiveRole() throws Exception {
        EntitlementDAO entDao = new EntitlementDAO(null);
        entDao.setDAO(dao);
        EntitlementBean collective = role(entDao, "Z_COLL", 2L);
        BeanList<EntitlementBean> children = new BeanList<EntitlementBean>();
        children.add(role(entDao, "Z_TONLY", 1L));
        children.add(role(entDao, "Z_VONLY", 1L));
        entDao.addEntitlementChild(children, collective);
        Entitlement transactionOnly = (Entitlement) home.checkID(new Entitlement(children.get(0).getId(), null, null), true);
        Entitlement valuesOnly = (Entitlement) home.checkID(new Entitlement(children.get(1).getId(), null, null), true);
        // Z_TONLY gets S_DEVELOP with two fields and no authorization name, and Z_VONLY gets
        // V_VBAK_VKO with one field under T-0001.
        AuthObj develop = authObj("S_DEVELOP");
        // Stored as SapRoleDAO.addAuthObject stores an object added by hand: no SAP authorization.
        authValue(transactionOnly, develop, null, "ACTVT", "03");
        authValue(transactionOnly, develop, null, "DEVCLASS", "ZTEST");
        authValue(valuesOnly, authObj("V_VBAK_VKO"), "T-0001", "VKORG", "1500");
        dao.commit();

        Entitlement role = (Entitlement) home.checkID(new Entitlement(collective.getId(), null, null), true);
        SodAnalysisDAO analysis = new SodAnalysisDAO(null);
        analysis.setDAO(dao);
        SodReverseDAO reverse = new SodReverseDAO(null);
        reverse.setDAO(dao);
        // Both readers must give the same result: one object per child, Z_TONLY then Z_VONLY, with
        // the two rows lacking an authorization name grouped into one S_DEVELOP object with two
        // fields.
        for (RoleInfo info : List.of(analysis.getRoleInfo(role), reverse.getRoleInfo(role))) {
            List<String> objects = new ArrayList<String>();
            for (AuthObjectInfo ao : info.getAuthObjects())
                objects.add(ao.getRoleName() + " " + ao.getAuthObjName() + " " + ao.getFields().size());
            assertEquals(List.of("Z_TONLY S_DEVELOP 2", "Z_VONLY V_VBAK_VKO 1"), objects);
        }
    }

    @Test
    public void theSodAnalysisPatternReadersGiveNamesValuesAndConditionsAsStored() throws Exception {
        List<RiskProfileBean> risks = salesAndPayRisks();
        List<Long> ids = List.of(risks.get(0).getId(), risks.get(1).getId());
        Application riskApp = (Application) home.getSession().get(Application.class, risks.get(0).getApplication_id());
        SodAnalysisDAO sod = new SodAnalysisDAO(null);
        sod.setDAO(dao);
        // Both pattern readers over the risk application are checked, each filtered to the two
        // risk ids made here.
        for (List<RiskInfo> read : List.of(sod.getPatternInfo(riskApp), sod.getSapPatternInfo(riskApp))) {
            List<String> patterns = new ArrayList<String>();
            for (RiskInfo risk : read)
                if (ids.contains(risk.getRiskID()))
                    patterns.add(text(risk));
            // An eqCondition of 0 reads back as ANY_FROM and 2 as ANY_BUT, and each pattern
            // carries its transaction: VA01 with VKORG 1500, and F110 with BUKRS 1000 and 2000.
            assertEquals(List.of(risks.get(0).getName() + " VA01 V_VBAK_VKO VKORG ANY_FROM 1500",
                    risks.get(1).getName() + " F110 F_REGU_BUK BUKRS ANY_BUT 1000 2000"), patterns);
        }
    }

    @Test
    public void sodReversePatternIsThatOfTheGivenRiskAlone() throws Exception {
        RiskProfileBean sales = salesAndPayRisks().get(0);
        // A second risk in another application with its own S_USER_GRP pattern, so the reverse
        // reader must keep it out of the risk asked for.
        pattern(riskProfiles("SU01").get(0), "S_USER_GRP", "CLASS", 0L, "SUPER");

        SodReverseDAO sod = new SodReverseDAO(null);
        sod.setDAO(dao);
        // The RiskProfile entity is loaded by id, and getPatternInfo returns that one risk's
        // pattern rather than a list.
        RiskInfo read = sod.getPatternInfo((RiskProfile) home.getSession().get(RiskProfile.class, sales.getId()));
        assertEquals(sales.getId(), read.getRiskID());
        // The pattern read here has no transaction, so text goes straight from the risk name to
        // the object, unlike the analysis readers' output above.
        assertEquals(sales.getName() + " V_VBAK_VKO VKORG ANY_FROM 1500", text(read));
        // AND is the condition read back from the riskCondition 1 that pattern stores.
        assertEquals(RiskCondition.AND, read.getAuthObjects().get(0).getCondition());
    }

    /**
     * Saves an auth object under this test's own application, not under a risk application.
     */
    private AuthObj authObj(String name) throws Exception {
        AuthObj ao = new AuthObj();
        ao.setApplication(app);
        ao.setName(name);
        return (AuthObj) home.saveORupdate(ao);
    }

    /** P_SALES on VA01 (VKORG 1500, any from) and P_PAY on F110 (BUKRS 1000, 2000, any but). */
    private List<RiskProfileBean> salesAndPayRisks() throws Exception {
        List<RiskProfileBean> risks = riskProfiles("VA01", "F110");
        pattern(risks.get(0), "V_VBAK_VKO", "VKORG", 0L, "1500");
        pattern(risks.get(1), "F_REGU_BUK", "BUKRS", 2L, "1000", "2000");
        return risks;
    }

    /** One object (AND) of the risk with one field and its values, stored by RiskEntitlementDAO. */
    private void pattern(RiskProfileBean risk, String object, String fieldName, long eqCondition, String... values)
            throws Exception {
        RiskEntitlementDAO riskDao = new RiskEntitlementDAO(null);
        riskDao.setDAO(dao);
        AuthObjBean ao = new AuthObjBean();
        ao.setName(object);
        ao.setApplication_id(risk.getApplication_id());
        ao.setRiskCondition(1L);
        riskDao.addAuthObj(ao, risk, true);
        FieldBean field = new FieldBean();
        field.setName(fieldName);
        field.setEqCondition(eqCondition);
        BeanList<FieldValueBean> valueBeans = new BeanList<FieldValueBean>();
        for (String v : values) {
            FieldValueBean value = new FieldValueBean();
            value.setValue(v);
            valueBeans.add(value);
        }
        // The object just added is fetched back with findAuthObj, and the first result is taken
        // because each risk gets only one object from pattern.
        riskDao.insertAuthObjectField(field, valueBeans, riskDao.findAuthObj(null, risk, new Paging()).get(0), risk);
    }

    /** A pattern as text: risk, transaction, then each object's fields with condition and values. */
    private static String text(RiskInfo risk) {
        // Starts with the risk name and adds the transaction name only when the pattern has a
        // transaction; each field then adds its name, its condition and every value, all separated
        // by single spaces.
        StringBuilder text = new StringBuilder(risk.getRiskName());
        if (risk.getTransaction() != null)
            text.append(' ').append(risk.getTransaction().getTransactionName());
        for (AuthObjectInfo ao : risk.getAuthObjects()) {
            text.append(' ').append(ao.getAuthObjName());
            for (FieldInfo field : ao.getFields()) {
                text.append(' ').append(field.getFieldName()).append(' ').append(field.getCondition());
                for (ValueInfo value : field.getValues())
                    text.append(' ').append(value.getRiskValue());
            }
        }
        return text.toString();
    }

    /** Risk profiles on the transactions, in a new application made as ApplicationDAO makes it. */
    private List<RiskProfileBean> riskProfiles(String... tcodes) throws Exception {
        ApplicationDAO appDao = new ApplicationDAO(null);
        // appDao is handed this test's DAO, so the application and profiles it inserts are made
        // through it.
        appDao.setDAO(dao);
        ApplicationBean riskApp = new ApplicationBean();
        riskApp.setName("APP_" + System.nanoTime());
        // insertApplication also creates the RISK_ENTITLEMENT functionality type that each profile
        // below names.
        riskApp = appDao.insertApplication(riskApp);
        List<RiskProfileBean> profiles = new ArrayList<RiskProfileBean>();
        for (String tcode : tcodes) {
            RiskProfileBean profile = new RiskProfileBean();
            // nanoTime keeps each profile name distinct, which the name lists compared in the
            // tests rely on.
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
