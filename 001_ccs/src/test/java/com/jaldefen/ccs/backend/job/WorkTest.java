package com.jaldefen.ccs.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jaldefen.ccs.backend.business.ReportEJB;
import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.common.bean.ReportBean;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.business.ReadToken;
import com.jaldefen.toolkit.common.BackendException;

/**
 * The dispatcher work: launched with its launch properties, and polled for a job that the
 * download request queued.
 */
public class WorkTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eachLaunchCodeRunsItsStepUnderAJobThatEndsExecuted() throws Exception {
        ApplicationBean app = JobFixture.application(JobFixture.sapFolder(tmp.newFolder(), "Z_SALES").getPath());
        // Codes 0, 2, 3, 4, 5 and 6 are launched in turn and are expected to store jobs with
        // operations 11, 100, 102, 101, 104 and 103, in that order.
        for (long code : new long[] { 0, 2, 3, 4, 5, 6 })
            new Work().execute(JobFixture.launch("sapSystemName", app.getName(), "typeAnalysis", code),
                    new StopProcess());

        List<Job> jobs = JobFixture.jobs(app.getName());
        List<Long> operations = new ArrayList<Long>();
        for (Job job : jobs) {
            operations.add(job.getOperation());
            assertEquals(JobStatus.JOB_EXECUTED.getValue(), job.getState());
        }
        // The rows come in id order, so this also checks that each launch stored exactly one job
        // and in launch order.
        assertEquals(Arrays.asList(11L, 100L, 102L, 101L, 104L, 103L), operations);
        // The fifth job, from code 5 with operation 104, must end with progress 2.
        assertEquals(Long.valueOf(2), jobs.get(4).getProgress());
        // After the analysis steps, the downloaded role carries attr1 4, as WorkOldTest also
        // expects.
        assertEquals("4", role(app, "Z_SALES").getAttr1());
    }

    @Test
    public void queuedFullAndDeltaDownloadsRunInPollingMode() throws Exception {
        ApplicationBean app = JobFixture.application(JobFixture.sapFolder(tmp.newFolder(), "Z_SALES").getPath());
        ReportEJB reports = new ReportEJB();
        reports.setDbUser(JobFixture.DB_USER);
        reports.setReadToken(new ReadToken("tester"));
        Long roleId = null;
        // Report types 11 and 12 run one after the other on the same system, so the second
        // download sees the roles the first stored.
        for (long type : new long[] { 11, 12 }) {
            ReportBean report = new ReportBean();
            report.setType(type);
            report.setApplication_name(app.getName());
            report.setUserid("tester");
            // modify must queue a job rather than run it: the newest row is still in state 0, with
            // the report type as its operation.
            reports.modify(report, null, null, JobFixture.REALM);
            List<Job> jobs = JobFixture.jobs(app.getName());
            Job queued = jobs.get(jobs.size() - 1);
            assertEquals(Long.valueOf(0), queued.getState());
            assertEquals(Long.valueOf(type), queued.getOperation());

            assertEquals(JobStatus.JOB_EXECUTED.getValue(), JobFixture.runQueued(queued.getId()).getState());
            // The role id from the second run must equal the one from the first, so the unchanged
            // role was not stored again.
            Long id = role(app, "Z_SALES").getId();
            if (roleId != null)
                assertEquals("the delta keeps the unchanged role", roleId, id);
            roleId = id;
        }
    }

    @Test
    public void aFailedLaunchLeavesItsJobInErrorWithTheMessage() throws Exception {
        // The folder path does not exist, so the download for code 0 must fail.
        ApplicationBean app = JobFixture.application(tmp.getRoot().getPath() + "/missing");
        try {
            new Work().execute(JobFixture.launch("sapSystemName", app.getName(), "typeAnalysis", 0L),
                    new StopProcess());
            fail("the SAP system cannot be reached");
        } catch (Exception e) {
            // A job row is still stored: it must end in error, with the thrown message as its
            // error text and an end time set.
            Job job = JobFixture.jobs(app.getName()).get(0);
            assertEquals(JobStatus.JOB_ERROR.getValue(), job.getState());
            assertEquals(e.getMessage(), job.getError());
            assertNotNull(job.getEndTime());
        }
        // nanoTime gives a system name that no test has created.
        String unknown = "NONE_" + System.nanoTime();
        try {
            new Work().execute(JobFixture.launch("sapSystemName", unknown, "typeAnalysis", 2L), new StopProcess());
            fail("an unknown SAP system is refused");
        } catch (BackendException e) {
            assertTrue(JobFixture.jobs(unknown).isEmpty());
        }
    }

    /**
     * Reads the stored role by name and system on its own short connection, so each call sees what
     * the jobs have saved by then.
     */
    private static Entitlement role(ApplicationBean app, String name) throws Exception {
        CcsDAO dao = JobFixture.connect();
        try {
            Entitlement probe = new Entitlement();
            probe.setName(name);
            probe.setApplication((Application) dao.getCntSQL().cmdHome.getSession().load(Application.class, app.getId()));
            return (Entitlement) dao.getCntSQL().cmdHome.checkID(probe, true);
        } finally {
            dao.closeConnection();
        }
    }
}
