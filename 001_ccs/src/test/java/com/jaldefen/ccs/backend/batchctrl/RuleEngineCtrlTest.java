/*
 * Checks the batch warning analysis end to end. prepare() stores an application with two IT roles:
 * FULL, which holds transaction SU01 and auth object S_USER_GRP, and EMPTY, which holds neither.
 * It also puts rule text on a flow named after the application and saves a job whose attr3 is that
 * name. analyse() closes the setup connection, runs RuleEngineCtrl on the job, then reads warnings
 * and analysis marks through a new connection. JUnit makes a new instance per test, so the
 * properties list holds only the current test's ROLE properties.
 */
package com.jaldefen.ccs.backend.batchctrl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.ApplicationDAO;
import com.jaldefen.ccs.backend.dao.SapRoleDAO;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.ruleengine.backend.hbean.Flow;

/**
 * The warning analysis runs the rules stored on the application's flow for each of its roles.
 */
public class RuleEngineCtrlTest {

    /**
     * Each rule matches every EntitlementBean and writes one warning, with a code and a severity,
     * when its check fails; the dao global is how the rules reach the database. FULL passes the
     * SU01, transaction and S_USER_GRP checks, so the test expects it to get only NO_RISK, while
     * EMPTY fails all four.
     */
    private static final String RULES = "import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;\n"
            + "import com.jaldefen.ccs.common.bean.TransactionBean;\n"
            + "import com.jaldefen.ccs.common.bean.AuthObjBean;\n"
            + "import com.jaldefen.ccs.common.action.CcsCustomAction;\n"
            + "global com.jaldefen.pm.dao.db.DAO dao;\n"
            + "function TransactionBean tcode(String name) { TransactionBean t = new TransactionBean(); t.setName(name); return t; }\n"
            + "function AuthObjBean authObj(String name) { AuthObjBean a = new AuthObjBean(); a.setName(name); return a; }\n"
            + "rule \"no SU01\" when $r : EntitlementBean() eval(CcsCustomAction.findITRoleTrans(dao, $r, tcode(\"SU01\")).isEmpty())\n"
            + "then CcsCustomAction.WriteWarning(dao, $r, \"NO_SU01\", \"SU01 missing\", \"3\"); end\n"
            + "rule \"no transactions\" when $r : EntitlementBean() eval(!CcsCustomAction.checkTrans(dao, $r))\n"
            + "then CcsCustomAction.WriteWarning(dao, $r, \"NO_TRANS\", \"no transactions\", \"2\"); end\n"
            + "rule \"no S_USER_GRP\" when $r : EntitlementBean() eval(!CcsCustomAction.checkAuthObj(dao, authObj(\"S_USER_GRP\"), $r))\n"
            + "then CcsCustomAction.WriteWarning(dao, $r, \"NO_AO\", \"S_USER_GRP missing\", \"1\"); end\n"
            + "rule \"no risk\" when $r : EntitlementBean() eval(CcsCustomAction.CheckIllegalITRole(dao, $r) == 0)\n"
            + "then CcsCustomAction.WriteWarning(dao, $r, \"NO_RISK\", \"no risk\", \"1\"); end\n";

    private ApplicationDAO open() throws Exception {
        ApplicationDAO dao = new ApplicationDAO(null);
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        return dao;
    }

    private EntitlementBean role(ApplicationDAO dao, ApplicationBean app, String name) throws Exception {
        EntitlementDAO eDao = new EntitlementDAO(null);
        eDao.setDAO(dao);
        EntitlementBean role = new EntitlementBean();
        role.setName(name);
        role.setType(EntitlementType.ITROLE.getCode());
        role.setApplication_id(app.getId());
        role.setEntitlementFamily_id(1L);
        // The returned bean carries the stored id, which prepare() later writes into ROLE
        // properties.
        return eDao.insertEntitlement(role);
    }

    private final List<JobProperty> properties = new ArrayList<>();

    /** An application with two roles, the rules on its flow and a job listing the roles or none. */
    private Job prepare(ApplicationDAO dao, ApplicationBean app, String rules, boolean listRoles) throws Exception {
        // Only the id is copied back, so the caller's bean keeps its name and gains the id
        // analyse() later filters by.
        app.setId(dao.insertApplication(app).getId());
        EntitlementBean full = role(dao, app, "FULL");
        EntitlementBean empty = role(dao, app, "EMPTY");

        TransactionBean su01 = new TransactionBean();
        su01.setName("SU01");
        su01.setApplication_id(app.getId());
        AuthObjBean userGrp = new AuthObjBean();
        userGrp.setName("S_USER_GRP");
        userGrp.setApplication_id(app.getId());
        SapRoleDAO roles = new SapRoleDAO(null);
        roles.setDAO(dao);
        BeanList<TransactionBean> trans = new BeanList<>();
        trans.add(su01);
        // SU01 is linked to FULL only; EMPTY gets no transactions, which is what triggers NO_SU01
        // and NO_TRANS for it.
        roles.insertTransaction(trans);
        roles.addTransactions(trans, full);
        BeanList<AuthObjBean> aos = new BeanList<>();
        // The bean returned by insertAuthObject is linked with no field (null), so FULL holds
        // S_USER_GRP.
        aos.add(roles.insertAuthObject(userGrp));
        roles.addAuthObject(aos, full, null);

        Flow flow = new Flow();
        flow.setName(app.getName());
        // The flow is fetched by the application's name; in the second test, null rules leave the
        // flow without rules.
        flow = (Flow) dao.getCntSQL().cmdHome.checkID(flow, true);
        flow.setRules(rules);
        dao.getCntSQL().cmdHome.saveORupdate(flow);

        Job job = new Job();
        // attr3 names the application the controller analyses.
        job.setAttr3(app.getName());
        job.setUserId("tester");
        job = (Job) dao.getCntSQL().cmdHome.saveORupdate(job);
        // With listRoles the job gets one ROLE property per role, holding its id as text, e.g.
        // "42"; otherwise it gets none.
        for (EntitlementBean role : listRoles ? new EntitlementBean[] { full, empty } : new EntitlementBean[0]) {
            JobProperty property = new JobProperty();
            property.setJob(job);
            property.setName("ROLE");
            property.setValue(role.getId() + "");
            // The saved properties are collected so analyse() can pass them to init alongside the
            // job.
            properties.add((JobProperty) dao.getCntSQL().cmdHome.saveORupdate(property));
        }
        return job;
    }

    /**
     * Runs the analysis as Work does, then lists the application's warnings with findWarning; every
     * role is marked analysed and counted in the job's progress.
     */
    private Set<String> analyse(String appName, String rules, boolean listRoles) throws Exception {
        ApplicationBean app = new ApplicationBean();
        app.setName(appName);
        ApplicationDAO dao = open();
        Job job;
        try {
            // The setup connection is closed before the controller starts.
            job = prepare(dao, app, rules, listRoles);
        } finally {
            dao.closeConnection();
        }

        // The controller gets a new Job holding only the id, not the saved instance.
        Job byId = new Job();
        byId.setId(job.getId());
        RuleEngineCtrl ctrl = new RuleEngineCtrl(null);
        ctrl.init(byId, properties, "CCS");
        // The checks below run as soon as start() returns, so they depend on the analysis having
        // finished by then.
        ctrl.start();

        dao = open();
        try {
            EntitlementBean ofApp = new EntitlementBean();
            ofApp.setApplication_id(app.getId());
            WarningBean all = new WarningBean();
            all.setSeverity(0L);
            // Each warning becomes "role:code:severity", e.g. "EMPTY:NO_SU01:3"; the TreeSet makes
            // the comparison ignore order.
            Set<String> found = new TreeSet<>();
            for (WarningBean w : dao.findWarning(all, ofApp, null))
                found.add(w.getEntitlement_name() + ":" + w.getCode() + ":" + w.getSeverity());

            Entitlement analysed = new Entitlement();
            analysed.setApplication(new Application());
            analysed.getApplication().setId(app.getId());
            // In both tests, both of the application's roles must end with attr1 "4", and the
            // job's progress must reach 2.
            analysed.setAttr1("4");
            assertEquals(2, dao.getCntSQL().cmdHome.findByCriteria(analysed).size());
            assertEquals(Long.valueOf(2), ((Job) dao.getCntSQL().cmdHome.checkID(byId, true)).getProgress());
            return found;
        } finally {
            dao.closeConnection();
        }
    }

    @Test
    public void warningAnalysisWritesTheWarningsOfTheFlowRules() throws Exception {
        Set<String> expected = new TreeSet<>();
        expected.add("EMPTY:NO_SU01:3");
        expected.add("EMPTY:NO_TRANS:2");
        expected.add("EMPTY:NO_AO:1");
        expected.add("EMPTY:NO_RISK:1");
        expected.add("FULL:NO_RISK:1");
        // A fresh nanoTime-suffixed name keeps flows and warnings from earlier runs out of the
        // result.
        assertEquals(expected, analyse("Erp_" + System.nanoTime(), RULES, true));
    }

    /** Without ROLE properties every role of the application is analysed. */
    @Test
    public void flowWithoutRulesWritesNoWarning() throws Exception {
        // Even with null rules and no ROLE properties, analyse() still requires both roles to be
        // marked and counted, but no warning may appear.
        assertEquals(new TreeSet<String>(), analyse("Erp_" + System.nanoTime(), null, false));
    }
}
