package com.jaldefen.ccs.backend.job;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.SapTestSystem;
import com.jaldefen.ccs.backend.dao.ApplicationDAO;
import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.dao.RiskEntitlementDAO;
import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.backend.hbean.TransactionRole;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.FieldValueBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementFamily;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Test data of the scheduled works, and a queued job run the way the scheduler runs it.
 */
public class JobFixture {

    /**
     * One realm is shared by the database user, the launch properties and the report requests in
     * the tests, so changing it moves all of them together.
     */
    public static final String REALM = "test";

    /**
     * Worked out once, when the class loads, from the application name and REALM, so every
     * connection opened here logs in as the same user.
     */
    public static final String DB_USER = Global.getDBUser(IdeasApplications.ACCESSRISKCONTROLS4SAP.getName(), REALM);

    /** An open connection of the works' DB user. */
    public static CcsDAO connect() throws Exception {
        // The caller owns the returned connection and must close it; every helper in these tests
        // does so in a finally block.
        CcsDAO dao = new CcsDAO(null);
        dao.setConnection(true, DB_USER, "tester", null, LocalCfg.getAppName());
        return dao;
    }

    /** A new SAP system made as ApplicationEJB.insert makes it, its SAP host the folder given. */
    public static ApplicationBean application(String hostName) throws Exception {
        // Only a File is built from the string, so the failing-launch tests can pass a path that
        // does not exist and see the failure later, when a work reads from it.
        return SapTestSystem.application(new File(hostName));
    }

    /**
     * A risk profile of the SAP system, made as the risk beans make it: transaction tcode with the
     * object's field holding any of the values.
     */
    public static RiskProfileBean risk(ApplicationBean app, String tcode, String object, String field,
            String... values) throws Exception {
        // A separate ApplicationDAO owns this connection, and the finally closes it even when an
        // insert throws.
        ApplicationDAO dao = new ApplicationDAO(null);
        dao.setConnection(true, DB_USER, "tester", null, LocalCfg.getAppName());
        try {
            RiskProfileBean risk = new RiskProfileBean();
            // nanoTime keeps the name distinct across runs and across several risks made in one
            // test.
            risk.setName("RISK_" + System.nanoTime());
            risk.setApplication_id(app.getId());
            risk.setFunctionalityType_name("RISK_ENTITLEMENT");
            risk.setTransaction_name(tcode);
            risk.setRiskCondition(0L);
            dao.insertRiskProfile(risk);
            RiskEntitlementDAO riskDao = new RiskEntitlementDAO(null);
            // The risk DAO works over the same connection, so its inserts go through dao and end
            // with its close.
            riskDao.setDAO(dao);
            AuthObjBean ao = new AuthObjBean();
            ao.setName(object);
            // addAuthObj gives back the stored object, and that object is the one the field and
            // its values are tied to below.
            ao = riskDao.addAuthObj(ao, risk, true);
            FieldBean fieldBean = new FieldBean();
            fieldBean.setName(field);
            fieldBean.setEqCondition(0L);
            BeanList<FieldValueBean> valueList = new BeanList<FieldValueBean>();
            // With no values given, the field is stored with an empty value list.
            for (String value : values) {
                FieldValueBean v = new FieldValueBean();
                v.setValue(value);
                valueList.add(v);
            }
            riskDao.insertAuthObjectField(fieldBean, valueList, ao, risk);
            return risk;
        } finally {
            dao.closeConnection();
        }
    }

    /** A role of the SAP system, not analysed yet: family 1 a SAP role, 2 a collective role. */
    public static Entitlement role(CmdHome home, Long appId, String name, long family) throws Exception {
        Entitlement role = new Entitlement();
        role.setName(name);
        role.setType(EntitlementType.ITROLE.getCode());
        role.setFamily(new EntitlementFamily(family, null));
        role.setApplication((Application) home.getSession().load(Application.class, appId));
        // The analysis tests expect attr1 to read 4 on an analysed role, so starting it at 0 lets
        // them see the change.
        role.setAttr1("0");
        return (Entitlement) home.saveORupdate(role);
    }

    /** Grants the role the transaction and the values min to max of the object's field. */
    public static void grant(CmdHome home, Entitlement role, String tcode, String object, String field, String min,
            String max) throws Exception {
        Transaction t = new Transaction();
        t.setName(tcode);
        t.setApplication(role.getApplication());
        // When checkID finds no stored transaction, the key stays null and the transaction is
        // saved, so two grants of one tcode on the same system reuse one row.
        t = (Transaction) home.checkID(t, false);
        if (t.getKey() == null)
            t = (Transaction) home.saveORupdate(t);
        TransactionRole tr = new TransactionRole();
        tr.setName(tcode);
        tr.setTransName(tcode);
        tr.setType("2");
        tr.setTransaction(t);
        tr.setEntitlement(role);
        tr.setApplication(role.getApplication());
        home.saveORupdate(tr);
        AuthObj ao = new AuthObj();
        ao.setName(object);
        ao.setApplication(role.getApplication());
        // The same lookup-or-save step for the authorization object, so grants of one object to
        // several roles share it.
        ao = (AuthObj) home.checkID(ao, false);
        if (ao.getKey() == null)
            ao = (AuthObj) home.saveORupdate(ao);
        AO_Entitlement aoe = new AO_Entitlement();
        aoe.setAuthObj(ao);
        aoe.setAOName(object);
        aoe.setSap_auth("T-1");
        aoe.setFieldName(field);
        aoe.setMinValue(min);
        aoe.setMaxValue(max);
        aoe.setType("2");
        aoe.setEntitlement(role);
        aoe.setApplication(role.getApplication());
        home.saveORupdate(aoe);
    }

    /** A SAP stand-in folder with one role granting transaction VA01 and sales org 1500. */
    public static File sapFolder(File dir, String role) throws Exception {
        SapTestSystem.write(dir, "RFC_READ_TABLE", "AGR_TIMEB",
                "AGR_NAME\tCREATE_USR\tCREATE_DAT\tCREATE_TIM\tCHANGE_USR\tCHANGE_DAT\tCHANGE_TIM",
                role + "\tADMIN\t20230105\t101500\tJDOE\t20240110\t093000");
        // These rows match the risk the tests make with risk(app, VA01, V_VBAK_VKO, VKORG, 1500),
        // so an analysed role can hit that risk.
        SapTestSystem.write(dir, "Z_GET_SINGLE_ROLE_V4", "ROLE_DATA",
                "AGR_NAME\tTEXT\tOBJECT\tATEXT\tAUTH\tTIMESTAMP\tFIELD\tVON\tBIS",
                role + "\tSales clerk\tS_TCODE\tTransaction\tT-1\t20240110093000\tTCD\tVA01\t",
                role + "\tSales clerk\tV_VBAK_VKO\tSales org\tT-2\t20240110093000\tVKORG\t1500");
        return dir;
    }

    /** The work properties of a launch: the launch properties given (name, value pairs) and REALM. */
    public static Properties launch(Object... nameValues) {
        // REALM and the application name are set first, so a name/value pair with the same key
        // overrides them.
        Properties p = new Properties();
        p.setProperty(JobKey.REALM.getValue(), REALM);
        p.setProperty(JobKey.APPLICATION_NAME.getValue(), IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
        // nameValues must have an even length; an odd count ends in
        // ArrayIndexOutOfBoundsException. Values go in through put as objects, so a Long such as
        // typeAnalysis 2L stays a Long.
        for (int i = 0; i < nameValues.length; i += 2)
            p.put(nameValues[i], nameValues[i + 1]);
        return p;
    }

    /**
     * Runs the queued job as the scheduler does: the work named by the job, given the job's
     * properties plus JOB_OPERATION and JOB_ID, then execute; the job ends EXECUTED, or ERROR
     * with the failure's message. Gives back the job row.
     */
    @SuppressWarnings("unchecked")
    public static Job runQueued(Long jobId) throws Exception {
        // The job and its stored properties are read on one connection that is closed before the
        // work runs, so no fixture connection is open while it executes.
        CcsDAO dao = connect();
        Job job;
        List<JobProperty> properties;
        try {
            job = job(dao.getCntSQL().cmdHome, jobId);
            JobProperty probe = new JobProperty();
            probe.setJob(job);
            // A probe with only the job set finds every stored property of that job; it is copied
            // into a new list so the two scheduler entries can be added.
            properties = new ArrayList<JobProperty>(dao.getCntSQL().cmdHome.findByCriteria(probe));
        } finally {
            dao.closeConnection();
        }
        // The scheduler entries come after the stored ones, as strings: operation 20 is passed as
        // "20".
        properties.add(property(JobKey.JOB_OPERATION.getValue(), "" + job.getOperation()));
        properties.add(property(JobKey.JOB_ID.getValue(), "" + jobId));
        // The job's class name must name an ASchedulerInt with a no-argument constructor; if it
        // does not, this throws before any state is written and the job row is left as it was.
        ASchedulerInt work = (ASchedulerInt) Class.forName(job.getClassName()).getDeclaredConstructor().newInstance();
        work.setJobProperties(properties);
        // The state starts as executed, and only an exception from execute turns it to error; the
        // boolean that execute returns is not looked at.
        Long state = JobStatus.JOB_EXECUTED.getValue();
        String error = null;
        try {
            // launch() with no pairs carries only REALM and the application name; everything else
            // reaches the work through the job properties set above.
            work.execute(launch(), new StopProcess());
        } catch (Exception e) {
            state = JobStatus.JOB_ERROR.getValue();
            // An exception's message can be null, for example on a bare NullPointerException, so
            // toString keeps the error text from being null.
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        // A new connection and a fresh read of the job, so anything the work wrote to the row
        // while it ran is kept and only state and error are overwritten.
        dao = connect();
        try {
            job = job(dao.getCntSQL().cmdHome, jobId);
            job.setState(state);
            job.setError(error);
            dao.getCntSQL().cmdHome.saveORupdate(job);
            return job;
        } finally {
            dao.closeConnection();
        }
    }

    /**
     * Loads the job row by id through the caller's CmdHome; it opens no connection of its own.
     */
    public static Job job(CmdHome home, Long id) throws Exception {
        Job job = new Job();
        job.setId(id);
        return (Job) home.checkID(job, true);
    }

    /** The jobs of the SAP system, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Job> jobs(String sapName) throws Exception {
        CcsDAO dao = connect();
        try {
            Job probe = new Job();
            // attr3 holds the SAP system name on jobs, as queue in WorkOldTest sets it, and
            // ordering on id gives the rows in the order they were inserted.
            probe.setAttr3(sapName);
            probe.addOrder("id", 0);
            return dao.getCntSQL().cmdHome.findByCriteria(probe);
        } finally {
            dao.closeConnection();
        }
    }

    /**
     * Builds an unsaved property; runQueued only hands it to the work and never stores it.
     */
    private static JobProperty property(String name, String value) {
        JobProperty p = new JobProperty();
        p.setName(name);
        p.setValue(value);
        return p;
    }
}
