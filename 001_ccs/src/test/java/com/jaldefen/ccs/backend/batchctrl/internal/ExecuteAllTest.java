/*
 * Drives the role pattern analysis through Work using JobFixture data, then asserts what it
 * stored. In the first test, Z_MATCH holds a VKORG range of 1000-1999, which covers the risk's
 * value 1500, plus a field-less authorization on the same object. Z_OTHER holds 2000-2999, and the
 * collective Z_COLL sits over both. That test runs typeAnalysis 2 and then 3. The second test
 * gives a child hand-added S_DEVELOP fields and runs only typeAnalysis 3. Results are read through
 * EntitlementHier links and through EntitlementIncomp rows keyed by the realm's RPD environment.
 */
package com.jaldefen.ccs.backend.batchctrl.internal;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.dao.SapRoleDAO;
import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.job.JobFixture;
import com.jaldefen.ccs.backend.job.Work;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.setting.RealmSetting;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;
import com.jaldefen.rpd.backend.hbean.key.EntitlementIncompKey;

/**
 * The role pattern analysis, launched through Work for the SAP roles, then for the collective
 * roles.
 */
public class ExecuteAllTest {

    @Test
    public void aMatchingRoleGetsTheRiskAndACollectiveRoleItsChildrensRisks() throws Exception {
        ApplicationBean app = JobFixture.application("none");
        // The risk needs VA01 with V_VBAK_VKO field VKORG equal to 1500; only its id is kept for
        // comparison.
        Long risk = JobFixture.risk(app, "VA01", "V_VBAK_VKO", "VKORG", "1500").getId();
        Entitlement match, other, collective;
        CcsDAO dao = JobFixture.connect();
        try {
            CmdHome home = dao.getCntSQL().cmdHome;
            match = JobFixture.role(home, app.getId(), "Z_MATCH", 1L);
            // The range 1000 to 1999 contains 1500, so Z_MATCH should get the risk.
            JobFixture.grant(home, match, "VA01", "V_VBAK_VKO", "VKORG", "1000", "1999");
            // an authorization of the same object without fields, as SAP sends one
            AuthObj object = new AuthObj();
            object.setName("V_VBAK_VKO");
            object.setApplication(match.getApplication());
            AO_Entitlement noField = new AO_Entitlement();
            // The object is looked up by name in the role's application; authorization T-0 has no
            // field rows, and the asserts expect the match to survive it.
            noField.setAuthObj((AuthObj) home.checkID(object, true));
            noField.setAOName("V_VBAK_VKO");
            noField.setSap_auth("T-0");
            noField.setEntitlement(match);
            noField.setApplication(match.getApplication());
            home.saveORupdate(noField);
            other = JobFixture.role(home, app.getId(), "Z_OTHER", 1L);
            // 2000 to 2999 excludes 1500, so Z_OTHER should get no risk.
            JobFixture.grant(home, other, "VA01", "V_VBAK_VKO", "VKORG", "2000", "2999");
            collective = JobFixture.role(home, app.getId(), "Z_COLL", 2L);
            BeanList<EntitlementBean> children = new BeanList<EntitlementBean>();
            children.add(bean(match));
            children.add(bean(other));
            EntitlementDAO entitlements = new EntitlementDAO(null);
            entitlements.setDAO(dao);
            // Both roles become children of Z_COLL, which is created with a different last
            // argument; the links are passed as id-only beans made by bean().
            entitlements.addEntitlementChild(children, bean(collective));
        } finally {
            dao.closeConnection();
        }

        // Two separate jobs run on the same application, typeAnalysis 2 and then 3, each with a
        // fresh StopProcess.
        new Work().execute(JobFixture.launch("sapSystemName", app.getName(), "typeAnalysis", 2L), new StopProcess());
        new Work().execute(JobFixture.launch("sapSystemName", app.getName(), "typeAnalysis", 3L), new StopProcess());

        dao = JobFixture.connect();
        try {
            CmdHome home = dao.getCntSQL().cmdHome;
            // Z_MATCH must hold exactly the risk and a high count of 1; Z_OTHER must hold none, a
            // high count of 0 and attr1 "1".
            assertEquals(List.of(risk), risks(home, match));
            assertEquals(Integer.valueOf(1), incomp(home, match).getHigh());
            assertEquals(List.of(), risks(home, other));
            assertEquals(Integer.valueOf(0), incomp(home, other).getHigh());
            assertEquals("1", ((Entitlement) home.checkID(other, true)).getAttr1());
            // The collective holds no grant of its own, yet must get high and high2 of 1 from its
            // child.
            assertEquals(Integer.valueOf(1), incomp(home, collective).getHigh());
            assertEquals(Integer.valueOf(1), incomp(home, collective).getHigh2());
        } finally {
            dao.closeConnection();
        }
    }

    @Test
    public void aCollectiveRoleIsAnalysedWhenItsChildHasAnAuthObjectAddedByHand() throws Exception {
        ApplicationBean app = JobFixture.application("none");
        JobFixture.risk(app, "VA01", "V_VBAK_VKO", "VKORG", "1500");
        Entitlement child, collective;
        CcsDAO dao = JobFixture.connect();
        try {
            CmdHome home = dao.getCntSQL().cmdHome;
            child = JobFixture.role(home, app.getId(), "Z_HAND", 1L);
            JobFixture.grant(home, child, "VA01", "V_VBAK_VKO", "VKORG", "1000", "1999");
            SapRoleDAO roles = new SapRoleDAO(null);
            roles.setDAO(dao);
            // Each pass inserts S_DEVELOP again and links it to the child with one field, first
            // ACTVT 03 and then DEVCLASS ZTEST.
            for (String[] value : new String[][] { { "ACTVT", "03" }, { "DEVCLASS", "ZTEST" } }) {
                AuthObjBean ao = new AuthObjBean();
                ao.setName("S_DEVELOP");
                ao.setApplication_id(app.getId());
                BeanList<AuthObjBean> aos = new BeanList<AuthObjBean>();
                aos.add(ao);
                FieldBean field = new FieldBean();
                field.setName(value[0]);
                field.setMinValue(value[1]);
                roles.insertAuthObject(aos);
                roles.addAuthObject(aos, bean(child), field);
            }
            collective = JobFixture.role(home, app.getId(), "Z_COLL", 2L);
            BeanList<EntitlementBean> children = new BeanList<EntitlementBean>();
            children.add(bean(child));
            EntitlementDAO entitlements = new EntitlementDAO(null);
            entitlements.setDAO(dao);
            entitlements.addEntitlementChild(children, bean(collective));
        } finally {
            dao.closeConnection();
        }

        // Only the run for collective roles, typeAnalysis 3, is launched here.
        new Work().execute(JobFixture.launch("sapSystemName", app.getName(), "typeAnalysis", 3L), new StopProcess());

        // The application's first job must reach JOB_EXECUTED, so the hand-added object must not
        // make the run fail.
        assertEquals(JobStatus.JOB_EXECUTED.getValue(), JobFixture.jobs(app.getName()).get(0).getState());
        dao = JobFixture.connect();
        try {
            CmdHome home = dao.getCntSQL().cmdHome;
            assertEquals("1", ((Entitlement) home.checkID(collective, true)).getAttr1());
            assertEquals(Integer.valueOf(1), incomp(home, collective).getHigh2());
        } finally {
            dao.closeConnection();
        }
    }

    /**
     * Copies only the id, which is all the EntitlementDAO calls above are given.
     */
    private static EntitlementBean bean(Entitlement e) {
        EntitlementBean b = new EntitlementBean();
        b.setId(e.getId());
        return b;
    }

    @SuppressWarnings("unchecked")
    private static List<Long> risks(CmdHome home, Entitlement role) throws Exception {
        EntitlementHier probe = new EntitlementHier();
        probe.setParent(role);
        probe.setChildType(1L);
        probe.setObjReturn("child.id");
        return home.findByCriteria(probe);
    }

    private static EntitlementIncomp incomp(CmdHome home, Entitlement role) throws Exception {
        // The key is the role id plus the id of the RPD environment set for JobFixture.DB_USER;
        // checkID loads that row.
        Long env = RealmSetting.getRpdEnv(JobFixture.DB_USER).getId();
        return (EntitlementIncomp) home.checkID(new EntitlementIncomp(new EntitlementIncompKey(role.getId(), env)), true);
    }
}
