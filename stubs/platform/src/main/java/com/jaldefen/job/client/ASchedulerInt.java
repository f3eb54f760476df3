package com.jaldefen.job.client;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Replacement for the maker's platform class: the base of a scheduled work, created by the
 * scheduler from the class name of its job row (public no-argument constructor).
 *
 * Launch mode: execute gets the launch properties listed by getInitPropertyList (a STRING as a
 * String, a LONG as a Long) beside REALM. Polling mode, for a queued job: setJobProperties gets
 * the job's stored properties plus JOB_OPERATION and JOB_ID, then execute runs with REALM; the
 * scheduler sets the job's final state. A false result of execute is no error: failures are thrown.
 */
public abstract class ASchedulerInt {

    protected ILogger logger = Log.getLog(null, IdeasApplications.SCHEDULER);

    public abstract boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception;

    public abstract List<WorkPropBean> getInitPropertyList();

    public abstract InputStream getResult();

    public abstract void setJobProperties(List<JobProperty> jobProperties);

    /** Called when the scheduler stops the work; the StopProcess given to execute is stopped too. */
    public void interrupt() {
    }
}
