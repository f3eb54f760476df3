package com.jaldefen.rpd.backend.job.iamsync;

import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.profilemanager.backend.utility.converters.PmConverterImpl;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;

/**
 * Replacement for the maker's platform class, as a plain stand-in for the risk product's
 * alignment of the activity group definitions between two environments: start() finds both
 * environments on their connections, unless the process was stopped, and logs that the
 * definitions are not copied by this replacement.
 */
public class ActivityGroupDefAlignment {

    private final StopProcess stopProcess;
    private final ILogger logger;
    private DAO startDao;
    private DAO endDao;
    private EnvironmentBean startEnv;
    private EnvironmentBean endEnv;

    public ActivityGroupDefAlignment(StopProcess stopProcess, ILogger logger) {
        this.stopProcess = stopProcess;
        this.logger = logger != null ? logger : Log.getLog(null, null);
    }

    /** The open connections of the start and of the end environment. */
    public void setConnection(DAO start, DAO end) {
        this.startDao = start;
        this.endDao = end;
    }

    /** The environments, each by name or as the working one. */
    public void setEnvironment(EnvironmentBean start, EnvironmentBean end) {
        this.startEnv = start;
        this.endEnv = end;
    }

    public void start() throws BackendException {
        if (stopProcess != null && stopProcess.isStopped()) {
            logger.info("Activity group alignment stopped before it began");
            return;
        }
        Environment from = environment(startDao, startEnv);
        Environment to = environment(endDao, endEnv);
        logger.info("Activity group definitions of environment " + from.getName() + " to " + to.getName()
                + ": not copied, the alignment is not part of this replacement");
    }

    private Environment environment(DAO dao, EnvironmentBean bean) throws BackendException {
        return (Environment) dao.getCntSQL().cmdHome.checkID(new PmConverterImpl(logger).AB2HB(bean), true);
    }
}
