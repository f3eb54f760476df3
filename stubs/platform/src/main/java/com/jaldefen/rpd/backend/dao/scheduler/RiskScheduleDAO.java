package com.jaldefen.rpd.backend.dao.scheduler;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.rpd.backend.dao.risk.CheckRiskDAO;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Replacement for the maker's platform class: the scheduling of the segregation of duties
 * computation of an environment. Stand-in for the risk product's SoD queue computation:
 * startQueueComputation does not build the queue (sequence 1) but records the step on the job;
 * the align step (sequence 2) recounts the environment's risk counters with CheckRiskDAO.
 */
public class RiskScheduleDAO extends SQLH {

    /** The steps of the computation, the job's total. */
    private static final long STEPS = 2L;

    private String sapSystemName;
    private String sapClassName;
    private int operationSequence = 1;

    public RiskScheduleDAO(ILogger logger) {
        super(logger);
    }

    public void setSapSystemName(String sapSystemName) {
        this.sapSystemName = sapSystemName;
    }

    public void setSapClassName(String sapClassName) {
        this.sapClassName = sapClassName;
    }

    /** 1 builds the SoD queue, 2 aligns the environment. */
    public void setOperationSequence(int operationSequence) {
        this.operationSequence = operationSequence;
    }

    /**
     * The job (not stored) of the computation of the environment: attr1 is the environment's id,
     * attr3 the SAP system name, attr4 the operation code that asked for it.
     */
    public JobBean createJobBean(EnvironmentBean env, int operation, String codOperation) {
        JobBean job = new JobBean();
        job.setApplication(IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
        job.setClassName(sapClassName);
        job.setOperation((long) operation);
        job.setAttr1(String.valueOf(env.getId()));
        job.setAttr3(sapSystemName);
        job.setAttr4(codOperation);
        job.setTotal(STEPS);
        return job;
    }

    /** Runs the current step for the environment and records it as the job's progress. */
    public void startQueueComputation(Long jobId, Environment env) throws BackendException {
        env = (Environment) cntSQL.cmdHome.checkID(env, true);
        if (operationSequence == 2) {
            CheckRiskDAO check = new CheckRiskDAO(logger);
            check.setDAO(this);
            check.alignEnvironment(env);
        } else {
            logger.info("SoD queue of environment " + env.getName() + ": not built, the risk product's queue"
                    + " computation is not part of this replacement");
        }
        Job job = new Job();
        job.setId(jobId);
        job = (Job) cntSQL.cmdHome.checkID(job, true);
        job.setProgress((long) operationSequence);
        job.setTotal(STEPS);
        cntSQL.cmdHome.saveORupdate(job);
    }
}
