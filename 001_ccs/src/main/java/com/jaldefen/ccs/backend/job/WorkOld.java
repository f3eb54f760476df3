/*
 * Runs a CCS batch step, chosen by an operation code, as a scheduler work. A direct run reads the
 * code from the Operation property and creates a job through the job EJB obtained from
 * DirectFactory. A polled run gets the code and the job id from setJobProperties(List) instead.
 * execute then passes a Job carrying that id, together with the database user and jobProperties,
 * to the download, role or warning controller the code selects. It returns false in every case and
 * does not update the job's state afterwards.
 */
package com.jaldefen.ccs.backend.job;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.batchctrl.RuleEngineCtrl;
import com.jaldefen.ccs.backend.batchctrl.internal.ExecuteAll;
import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BackendBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import common.direct.DirectFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class WorkOld extends ASchedulerInt {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Company\n5725-T18\n(C)Copyright Example Company 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";
	
	/**
	 * Looked up when each instance is built; createJob inserts jobs through it.
	 */
	private IJobDirect jobDirect = (IJobDirect)DirectFactory.getDirectInterface("job.JobEJB");
	
    /**
     * Stays an empty list unless the polled list replaces it, so a direct run hands the
     * controllers no properties.
     */
    private List<JobProperty> jobProperties = new ArrayList<JobProperty>();
    private String dbUser;
    private Long operation;
    private Long jobID;
    /**
     * Set only by setJobProperties(List); while false, execute reads the operation itself and
     * creates a job.
     */
    private boolean isPolling = false;
	
	
	/**
	 * Returns the property list of this work.
	 */
	public List<WorkPropBean> getInitPropertyList() {

		List<WorkPropBean> list = new BeanList();
		
	    // The single descriptor, under the key Operation that execute reads.
	    WorkPropBean operation = new WorkPropBean(WorkPropType.LONG.getValue(), 1L, "Operation", null);
	    String desc = "";
	    desc += "-0- all, ";
	    desc += "-12- delta, ";
	    desc += "-11- full, ";
	    desc += "-100- sap role analysis, ";
	    desc += "-103- warning, ";
	    operation.setDescription(desc);
	    list.add(operation);
			
		return list;
	}
	
	public void setJobProperties(List<JobProperty> jobProperties)
	{
		isPolling = true;
		this.jobProperties = jobProperties;
		// Names match ignoring case, and a repeated name keeps its last value; Long.valueOf throws
		// on non-numeric text.
		for (JobProperty jobProp : jobProperties) 
		{
	        if (jobProp.getName().equalsIgnoreCase("JOB_OPERATION"))
	        	operation = Long.valueOf(jobProp.getValue());
	        else if(jobProp.getName().equalsIgnoreCase("JOB_ID"))
	        	jobID = Long.valueOf(jobProp.getValue());
	    }
	}

	/**
	 * Runs the work for the configured operation.
	 */
	@SuppressWarnings("unchecked")
	public boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception {

		String applicationName = workProperties.getProperty(JobKey.APPLICATION_NAME.getValue());
		String realmName = workProperties.getProperty(JobKey.REALM.getValue());
		dbUser = Global.getDBUser(applicationName, realmName);

		// A missing database user ends the run with false before any job is created.
		if(dbUser == null)
			return false;

		if(!isPolling)
		{
			// The value must be stored as a Long object, or this cast throws ClassCastException.
			this.operation = (Long)workProperties.get("Operation");
			// createJob logs its own failures and rethrows them, so no step runs without a job.
			createJob();
		}
		
		Job job = new Job();
		job.setId(jobID);
      
		// Also reached when a polled run had no JOB_OPERATION property.
		if(operation == null)
		   return false;

		// The all-steps code runs download, role analysis and warnings in that order; the chain
		// below is tested separately, not as an else branch of this check.
		if (operation.equals(CCSNames.OPERATION_ALL))
		{
        	executeDownloadSAP (job, dbUser);
        	executeAllSapRole(job, dbUser);
        	executeWarning(job, dbUser);        	
		}
		if (operation.equals(CCSNames.OPERATION_DOWNLOAD_DELTA) || operation.equals(CCSNames.OPERATION_DOWNLOAD_FULL))
		{
        	executeDownloadSAP (job, dbUser);
		}
		else if (operation.equals(CCSNames.OPERATION_PROCESS_SAPROLE))
		{
        	executeAllSapRole(job, dbUser);
		}
		else if (operation.equals(CCSNames.OPERATION_PROCESS_CLUSTER) || operation.equals(CCSNames.OPERATION_PROCESS_COLLECTIVE))
        {
        	executeAllSapRole(job, dbUser);
        }
		else if (operation.equals(CCSNames.OPERATION_PROCESS_WARNING)) 
		{
        	executeWarning(job, dbUser);
        }
		else if (operation.equals(CCSNames.OPERATION_SOD_TO_IAM)) 
		{
        }
		
		return false;
	}
	
	public InputStream getResult() {
		return null;
	}

	private void createJob() throws BackendException 
	{
		// The connection uses the scheduler application name as its user; on any failure the open
		// work is rolled back before the exception leaves.
		CcsDAO dao = new CcsDAO(logger);

		try 
		{
			
			JobBean jobBean = new JobBean ();
			jobBean.setApplication(LocalCfg.getAppName());
			jobBean.setClassName(this.getClass().getName());

			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), null, LocalCfg.getAppName());

			jobBean = jobDirect.insert(jobBean, null, IdeasApplications.ACCESSRISKCONTROLS4SAP, dao);

			dao.closeConnection();
			jobID = jobBean.getId()  ;
		} catch (Exception e) 
		{
			dao.rollback(true);
			logger.error("",e);
			throw e;
		}

	}
	
	/**
	 * Each helper returns true unconditionally and execute ignores the result, so failures surface
	 * only as exceptions.
	 */
	private  boolean executeDownloadSAP (Job job, String dbUser)  throws Exception
	{
		DownSapCtrl exElabora = new DownSapCtrl(logger);
		exElabora.init(job, dbUser);
		exElabora.start(true);
		return true;
	}
	
	private boolean executeAllSapRole (Job job, String dbUser) throws Exception
	{
		logger.debug("[CCS WORK] - elabora ALL ");

		ExecuteAll exElabora = new ExecuteAll(logger);
		exElabora.init(job, jobProperties, dbUser);
		exElabora.start();
		logger.debug("[CCS WORK] - elabora ALL end");

    	return true;
	}
	
	private boolean executeWarning(Job job, String dbUser) throws Exception
	{
		RuleEngineCtrl ruleCtrl = new RuleEngineCtrl(logger);
		ruleCtrl.init(job, jobProperties, dbUser);
		ruleCtrl.start();
		return true;
    }

	private void executeSodAlign(List<BackendBean> jobPropertyList, String dbUserName) 
		throws Exception 
	{	
	}	
}
