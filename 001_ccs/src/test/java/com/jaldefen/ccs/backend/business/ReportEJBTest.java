/*
 * Sends a download report to ReportEJB.modify and then finds the stored Job by the report's unique
 * description. The test checks that the report's fields end up on the job: its application name
 * becomes attr3 and its type becomes the operation. The job must also be queued with state 0 under
 * the fixed job name and class.
 */
package com.jaldefen.ccs.backend.business;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.jaldefen.ccs.common.bean.ReportBean;
import com.jaldefen.ccs.common.interfaces.local.ReportLocal;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * ReportEJB.modify through the container queues a SAP download job.
 */
public class ReportEJBTest {

    @Test
    public void modifyQueuesADownloadJob() throws Exception {
        ReportBean report = new ReportBean();
        // Type 11 must reappear as the job's operation, which is checked below as
        // Long.valueOf(11).
        report.setType(11L);
        report.setApplication_name("SAP_DOWNLOAD");
        report.setUserid(Beans.TOKEN);
        // The description has a nanoTime suffix, so the probe finds exactly this report's job and
        // nothing left over from earlier runs.
        report.setDescription("DOWNLOAD_" + System.nanoTime());
        report.setProgress(0L);
        report.setTotal(0L);
        Beans.lookup("ReportEJB", ReportLocal.class).modify(report, null, Beans.TOKEN, Beans.REALM);

        Job probe = new Job();
        probe.setDescription(report.getDescription());
        List<?> jobs = Beans.find(probe);
        assertEquals(1, jobs.size());
        Job job = (Job) jobs.get(0);
        assertEquals("CCS_DOWNLOAD_FULL", job.getName());
        assertEquals("com.jaldefen.ccs.backend.job.Work", job.getClassName());
        assertEquals("SAP_DOWNLOAD", job.getAttr3());
        assertEquals(Long.valueOf(11), job.getOperation());
        assertEquals(Long.valueOf(0), job.getState());
        assertEquals(IdeasApplications.ACCESSRISKCONTROLS4SAP.getId(), job.getIdeasApplication());
    }
}
