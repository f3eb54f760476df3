/*
 * Runs FSoD directly on a collective role whose two SAP roles split a risk between them. Z_TCODE
 * holds VA01 but only VKORG 2000-2999, and Z_VALUES holds VKORG 1000-1999 but only VA02, so
 * neither alone covers VA01 with 1500 while their union does. analyseCollective builds the roles,
 * links them under Z_COLL with EntitlementHier rows, adds each risk's ProfileAO tree, commits,
 * then calls init and start for the collective. The second test adds a second risk on lowercase
 * va01 and a field-less authorization on Z_TCODE, and still expects both risks on the collective.
 */
package com.jaldefen.ccs.backend.batchctrl.sodanalysis;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAO;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOField;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOFieldValue;
import com.jaldefen.ccs.backend.hbean.risk.RiskProfile;
import com.jaldefen.ccs.backend.job.JobFixture;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;

/**
 * The legacy SoD engine on the ProfileAO risk model: a collective role whose SAP roles each hold
 * only part of a risk gets the risk, its SAP roles do not.
 */
public class FSoDTest {

    @Test
    public void aCollectiveRoleGetsTheRiskItsSapRolesOnlyHoldTogether() throws Exception {
        ApplicationBean app = JobFixture.application("none");
        Long riskId = JobFixture.risk(app, "VA01", "V_VBAK_VKO", "VKORG", "1500").getId();
        analyseCollective(app, false, riskId);
    }

    @Test
    public void risksOnOneTransactionInEitherCaseAndAnAuthorizationWithoutFieldsLoseNoRisk() throws Exception {
        ApplicationBean app = JobFixture.application("none");
        Long upper = JobFixture.risk(app, "VA01", "V_VBAK_VKO", "VKORG", "1500").getId();
        // Same risk as upper except the transaction is lowercase; both ids must end up on the
        // collective.
        Long lower = JobFixture.risk(app, "va01", "V_VBAK_VKO", "VKORG", "1500").getId();
        analyseCollective(app, true, upper, lower);
    }

    /**
     * Runs the engine on a collective role of two SAP roles that each hold only part of the risks
     * (one the transaction, one the value): the collective gets them all, its SAP roles none.
     */
    private static void analyseCollective(ApplicationBean app, boolean authorizationWithoutFields, Long... riskIds)
            throws Exception {
        CcsDAO dao = JobFixture.connect();
        try {
            CmdHome home = dao.getCntSQL().cmdHome;
            Entitlement transactionOnly = JobFixture.role(home, app.getId(), "Z_TCODE", CCSNames.FAMILY_SAP_ROLE);
            JobFixture.grant(home, transactionOnly, "VA01", "V_VBAK_VKO", "VKORG", "2000", "2999");
            Entitlement valuesOnly = JobFixture.role(home, app.getId(), "Z_VALUES", CCSNames.FAMILY_SAP_ROLE);
            JobFixture.grant(home, valuesOnly, "VA02", "V_VBAK_VKO", "VKORG", "1000", "1999");
            // Authorization T-9 on the same object as Z_TCODE's grant, with no field rows.
            if (authorizationWithoutFields) {
                AO_Entitlement noField = new AO_Entitlement();
                noField.setAuthObj(authObj(home, app.getId(), "V_VBAK_VKO"));
                noField.setAOName("V_VBAK_VKO");
                noField.setSap_auth("T-9");
                noField.setEntitlement(transactionOnly);
                noField.setApplication(transactionOnly.getApplication());
                home.saveORupdate(noField);
            }
            Entitlement collective = JobFixture.role(home, app.getId(), "Z_COLL", CCSNames.FAMILY_COLLECTIVE_ROLE);
            // Links are saved directly as EntitlementHier rows, with both the parent type and the
            // child type copied from the roles.
            for (Entitlement child : new Entitlement[] { transactionOnly, valuesOnly }) {
                EntitlementHier link = new EntitlementHier();
                link.setParent(collective);
                link.setParentType(collective.getType());
                link.setChild(child);
                link.setChildType(child.getType());
                home.saveORupdate(link);
            }
            for (Long riskId : riskIds)
                legacyTree(home, riskId, "V_VBAK_VKO", "VKORG", "1500");
            // Commit before the engine runs; FSoD works on this same dao.
            dao.commit();

            FSoD engine = new FSoD(dao, null);
            // The application is loaded by id and passed through checkID before init.
            engine.init((Application) home.checkID(home.getSession().load(Application.class, app.getId()), true));
            // Only the collective is started; its children must not gain the risk from this run.
            engine.start((Entitlement) home.checkID(collective, true), true);

            // List equality also compares order, so the ids must come back in the order they were
            // passed, e.g. [upper, lower].
            assertEquals(List.of(riskIds), risks(home, collective));
            assertEquals(List.of(), risks(home, transactionOnly));
            assertEquals(List.of(), risks(home, valuesOnly));
            // All three roles must end with attr1 "1".
            for (Entitlement role : new Entitlement[] { collective, transactionOnly, valuesOnly })
                assertEquals("1", ((Entitlement) home.checkID(role, true)).getAttr1());
        } finally {
            dao.closeConnection();
        }
    }

    /** The risk's object, field and value in the ProfileAO model (OR, equals). */
    private static void legacyTree(CmdHome home, Long riskId, String object, String field, String value)
            throws Exception {
        // The risk is loaded to reach its application, where the object is looked up.
        RiskProfile risk = (RiskProfile) home.getSession().get(RiskProfile.class, riskId);
        ProfileAO profileAO = new ProfileAO();
        profileAO.setRiskProfile(risk);
        profileAO.setAuthObj(authObj(home, risk.getApplication().getId(), object));
        profileAO.setRiskCondition(0L);
        ProfileAOField profileField = new ProfileAOField();
        // Each level is saved first and the saved instance becomes the parent of the next:
        // ProfileAO, then field, then value.
        profileField.setProfileAO((ProfileAO) home.saveORupdate(profileAO));
        profileField.setName(field);
        profileField.setEqCondition(0L);
        ProfileAOFieldValue profileValue = new ProfileAOFieldValue();
        profileValue.setProfileAOField((ProfileAOField) home.saveORupdate(profileField));
        profileValue.setValue(value);
        home.saveORupdate(profileValue);
    }

    private static AuthObj authObj(CmdHome home, Long appId, String name) throws Exception {
        AuthObj authObj = new AuthObj();
        authObj.setName(name);
        authObj.setApplication((Application) home.getSession().load(Application.class, appId));
        // Finds the object by name within the application; both the field-less authorization and
        // legacyTree use it.
        return (AuthObj) home.checkID(authObj, true);
    }

    @SuppressWarnings("unchecked")
    private static List<Long> risks(CmdHome home, Entitlement role) throws Exception {
        EntitlementHier probe = new EntitlementHier();
        probe.setParent(role);
        // childType is the PERMISSION code, and objReturn "child.id" returns the child ids that
        // the asserts compare with risk ids.
        probe.setChildType(EntitlementType.PERMISSION.getCode());
        probe.setObjReturn("child.id");
        return home.findByCriteria(probe);
    }
}
