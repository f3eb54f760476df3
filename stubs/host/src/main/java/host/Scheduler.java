/*
 * Each poll drains the queue of every DB user in turn, then waits pollMillis unless stop() has
 * already cleared running and called notifyAll. runNext claims the oldest queued row and loads its
 * properties in one connection, runs the work outside it, and finish writes the end state in a
 * second connection. A database failure rolls back and reaches run, which logs it and moves on to
 * the next DB user. The fields work and stopProcess are set under the same lock as stop(), so a
 * stop during a job both signals its StopProcess and interrupts the work. A message longer than
 * 200 characters is cut to its first 200, and an error row gets runnable 0.
 */
package host;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Stand-in for the host's job scheduler: polls the queued JOB rows (state JOB_QUEUED) of the DB
 * user of each realm, oldest first, and runs each in polling mode. The row is marked executing,
 * the work named by its class name gets the stored properties plus JOB_OPERATION and JOB_ID, then
 * execute with REALM and APPLICATION_NAME; the row ends EXECUTED, or ERROR with the message.
 */
public class Scheduler implements Runnable {

    static final String APPLICATION = IdeasApplications.ACCESSRISKCONTROLS4SAP.getName();

    private static final String USER = IdeasApplications.SCHEDULER.getName();

    private final ILogger logger = Log.getLog(null, IdeasApplications.SCHEDULER);
    private final Map<String, String> realmOfDbUser = new LinkedHashMap<>();
    private final long pollMillis;
    private volatile boolean running = true;
    private volatile ASchedulerInt work;
    private volatile StopProcess stopProcess;

    public Scheduler(List<String> realms, long pollMillis) {
        for (String realm : realms) {
            String dbUser = Global.getDBUser(APPLICATION, realm);
            if (dbUser == null)
                throw new IllegalArgumentException("No DB user for " + APPLICATION + " in realm " + realm);
            realmOfDbUser.putIfAbsent(dbUser, realm);
        }
        this.pollMillis = pollMillis;
    }

    @Override
    public void run() {
        logger.info("Scheduler polls the queued jobs of " + realmOfDbUser.keySet());
        while (running) {
            for (Map.Entry<String, String> e : realmOfDbUser.entrySet())
                try {
                    while (running && runNext(e.getKey(), e.getValue()))
                        ;
                } catch (Exception ex) {
                    logger.error("Polling the jobs of " + e.getKey() + " failed", ex);
                }
            synchronized (this) {
                if (running)
                    try {
                        wait(pollMillis);
                    } catch (InterruptedException ex) {
                        return;
                    }
            }
        }
    }

    /** Stops polling and asks the running work, if any, to stop. */
    public synchronized void stop() {
        running = false;
        notifyAll();
        if (stopProcess != null)
            stopProcess.stop();
        if (work != null)
            work.interrupt();
    }

    /** Closes the database of the DB users (one H2 database holds their schemas). */
    @SuppressWarnings("deprecation")
    public void closeDatabase() {
        try (Statement st = CmdHome.open(APPLICATION, realmOfDbUser.keySet().iterator().next())
                .getSession().connection().createStatement()) {
            st.execute("SHUTDOWN");
        } catch (Exception e) {
            logger.error("Closing the database failed", e);
        }
    }

    /** Runs the oldest queued job of the DB user; false when there is none. */
    @SuppressWarnings("unchecked")
    private boolean runNext(String dbUser, String realm) throws BackendException {
        JobDAO dao = connect(dbUser);
        Job job;
        List<JobProperty> properties = new ArrayList<>();
        try {
            Job queued = new Job();
            queued.setState(JobStatus.JOB_QUEUED.getValue());
            queued.addOrder("id", Bean.ASC);
            List<Job> jobs = dao.getCntSQL().cmdHome.findByCriteria(queued);
            if (jobs.isEmpty()) {
                dao.closeConnection();
                return false;
            }
            job = jobs.get(0);
            job.setState(JobStatus.JOB_EXECUTING.getValue());
            job.setStartTime(new Date());
            dao.getCntSQL().cmdHome.saveORupdate(job);
            JobProperty ofJob = new JobProperty();
            ofJob.setJob(job);
            properties.addAll(dao.getCntSQL().cmdHome.findByCriteria(ofJob));
            dao.closeConnection();
        } catch (BackendException | RuntimeException e) {
            dao.rollback(true);
            throw e;
        }
        if (job.getOperation() != null)
            properties.add(property(JobKey.JOB_OPERATION, job.getOperation()));
        properties.add(property(JobKey.JOB_ID, job.getId()));
        logger.info("Job " + job.getId() + " (" + job.getClassName() + ", operation " + job.getOperation() + ") starts");
        String error = null;
        ASchedulerInt w = null;
        try {
            w = (ASchedulerInt) Class.forName(job.getClassName()).getDeclaredConstructor().newInstance();
            w.setJobProperties(properties);
            Properties workProperties = new Properties();
            workProperties.put(JobKey.REALM.getValue(), realm);
            workProperties.put(JobKey.APPLICATION_NAME.getValue(), APPLICATION);
            synchronized (this) {
                work = w;
                stopProcess = new StopProcess();
            }
            w.execute(workProperties, stopProcess);
        } catch (Throwable t) {
            logger.error("Job " + job.getId() + " failed", t);
            // the work's own message, else (also when the class cannot be made) the exception
            error = w != null && t.getMessage() != null ? t.getMessage() : t.toString();
        } finally {
            synchronized (this) {
                work = null;
                stopProcess = null;
            }
        }
        finish(dbUser, job.getId(), error);
        logger.info("Job " + job.getId() + (error == null ? " executed" : " in error: " + error));
        return true;
    }

    private void finish(String dbUser, Long jobId, String error) throws BackendException {
        JobDAO dao = connect(dbUser);
        try {
            Job job = new Job();
            job.setId(jobId);
            job = (Job) dao.getCntSQL().cmdHome.checkID(job, true);
            job.setEndTime(new Date());
            if (error == null) {
                job.setState(JobStatus.JOB_EXECUTED.getValue());
            } else {
                job.setState(JobStatus.JOB_ERROR.getValue());
                job.setError(error.length() > 200 ? error.substring(0, 200) : error);
                job.setRunnable(0L);
            }
            dao.getCntSQL().cmdHome.saveORupdate(job);
            dao.closeConnection();
        } catch (BackendException | RuntimeException e) {
            dao.rollback(true);
            throw e;
        }
    }

    private JobDAO connect(String dbUser) throws BackendException {
        JobDAO dao = new JobDAO(logger);
        dao.setConnection(true, dbUser, USER, null, APPLICATION);
        return dao;
    }

    private static JobProperty property(JobKey key, Long value) {
        JobProperty property = new JobProperty();
        property.setName(key.getValue());
        property.setValue(String.valueOf(value));
        return property;
    }
}
