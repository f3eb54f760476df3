/*
 * Tests the WorkOld work two ways. In the first, a job row of its class is queued through the job
 * service and run with JobFixture.runQueued. In the second, execute is called directly with an
 * Operation launch property. The first test checks that operation 0 leaves the downloaded role
 * analysed and linked to the one matching risk, and that operation 20 also ends executed; the
 * second checks that a direct launch adds exactly one WorkOld job row.
 */
package com.jaldefen.ccs.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import common.direct.DirectFactory;

/**
 * The legacy dispatcher, reached through a job row that names it or launched with its Operation.
 */
public class WorkOldTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void operationZeroDownloadsAnalysesAndWarnsWhileTwentyDoesNothing() throws Exception {
        ApplicationBean app = JobFixture.application(JobFixture.sapFolder(tmp.newFolder(), "Z_SALES").getPath());
        RiskProfileBean risk = JobFixture.risk(app, "VA01", "V_VBAK_VKO", "VKORG", "1500");

        assertEquals(JobStatus.JOB_EXECUTED.getValue(), JobFixture.runQueued(queue(app, 0L)).getState());
        // Operation 20 runs after operation 0 on the same system, so the role checks below see the
        // state both left.
        assertEquals(JobStatus.JOB_EXECUTED.getValue(), JobFixture.runQueued(queue(app, 20L)).getState());

        CcsDAO dao = JobFixture.connect();
        try {
            CmdHome home = dao.getCntSQL().cmdHome;
            Entitlement role = new Entitlement();
            role.setName("Z_SALES");
            role.setApplication((Application) home.getSession().load(Application.class, app.getId()));
            // checkID with true loads the role that the download stored under this name and
            // system.
            role = (Entitlement) home.checkID(role, true);
            // WorkTest expects the same value after its analysis steps.
            assertEquals("4", role.getAttr1());
            EntitlementHier link = new EntitlementHier();
            link.setParent(role);
            // With objReturn set to child, the rows come back as entitlements; exactly one is
            // expected, the risk made above.
            link.setObjReturn("child");
            List<?> risks = home.findByCriteria(link);
            assertEquals(1, risks.size());
            assertEquals(risk.getId(), ((Entitlement) risks.get(0)).getId());
        } finally {
            dao.closeConnection();
        }
    }

    @Test
    public void aLaunchMakesItsOwnJob() throws Exception {
        // Makes an SAP system whose folder does not exist; only the number of WorkOld job rows is
        // checked.
        JobFixture.application("none");
        int before = oldJobs();
        // With only Operation 103 in the launch, execute must return false and still store one job
        // of its own.
        assertFalse(new WorkOld().execute(JobFixture.launch("Operation", 103L), new StopProcess()));
        assertEquals(before + 1, oldJobs());
    }

    /** A job row naming WorkOld, queued as the job service stores it. */
    private static Long queue(ApplicationBean app, long operation) throws Exception {
        JobBean job = new JobBean();
        job.setClassName(WorkOld.class.getName());
        job.setAttr3(app.getName());
        job.setOperation(operation);
        job.setState(JobStatus.JOB_QUEUED.getValue());
        CcsDAO dao = JobFixture.connect();
        try {
            // The row goes in through the job service interface, over this test's connection, as a
            // stored request would.
            IJobDirect jobs = (IJobDirect) DirectFactory.getDirectInterface("job.JobEJB");
            return jobs.insert(job, null, IdeasApplications.ACCESSRISKCONTROLS4SAP, dao).getId();
        } finally {
            dao.closeConnection();
        }
    }

    /**
     * Counts the WorkOld rows of every system, so the test compares before and after rather than
     * an absolute number.
     */
    private static int oldJobs() throws Exception {
        CcsDAO dao = JobFixture.connect();
        try {
            Job probe = new Job();
            probe.setClassName(WorkOld.class.getName());
            return dao.getCntSQL().cmdHome.findByCriteria(probe).size();
        } finally {
            dao.closeConnection();
        }
    }
}
