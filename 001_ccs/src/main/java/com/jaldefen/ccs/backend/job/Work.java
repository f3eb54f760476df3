/*
 * Runs one access-risk batch step for a named SAP system as a scheduler work. It is either started
 * directly with Properties or resumed by polling with stored job properties. A direct run
 * validates its inputs, records a job row through insertJob, keeps the row's id in jobID, then
 * hands that id to a download, role-analysis, warning or SoD controller. A polled run reuses the
 * jobID and operation code supplied by setJobProperties(List) and skips the job bookkeeping. Every
 * database step opens and closes its own DAO connection as DBUser, which execute sets first.
 */
package com.jaldefen.ccs.backend.job;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.batchctrl.RuleEngineCtrl;
import com.jaldefen.ccs.backend.batchctrl.internal.ExecuteAll;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.job.common.converter.JobConverterImpl;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementFamily;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.rpd.backend.dao.scheduler.RiskScheduleDAO;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;

public class Work extends ASchedulerInt {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Company\n5725-T18\n(C)Copyright Example Company 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

	/**
	 * Keys shared by the Properties read in setJobProperties(Properties) and the descriptors built
	 * in getInitPropertyList, so both sides must use the same strings.
	 */
	private static String SAP_NAME = "sapSystemName";
	private static String TYPE_ANALYSIS = "typeAnalysis";
	private static String ENV_NAME = "environmentName";
	
	/**
	 * Database user resolved in execute from the realm; every DAO connection below uses it, so no
	 * other method can reach the database before execute has run.
	 */
	private String DBUser = null;
	/**
	 * Set to true only by setJobProperties(List); when true, execute neither validates inputs nor
	 * updates the job row, since the job already exists.
	 */
	private boolean isPolling = false;
	
	private String sapName = null;
	private Long typeAnalysis = null;
	private String environmentName = null;
	
	/**
	 * List handed to the role and warning controllers: either the polled list, or the rows reread
	 * by getJobProperties after a direct run inserts its job.
	 */
	private List<JobProperty> jobProperties = null;
	
	/**
	 * Filled by executeSoDAnalysis on a direct run, or read from the job's attr1 in sodAnalysis
	 * when polling.
	 */
	private Long environmentID = null;
	/**
	 * The class's simple name, used as the user id on every DAO connection and on each created
	 * job.
	 */
	private String userID = this.getClass().getSimpleName();
	/**
	 * Stored as the class name of each job this work creates.
	 */
	private String CCSWORK_CLASS = this.getClass().getCanonicalName();
	/**
	 * Id of the job the controllers work on; null until insertJob returns or a JOB_ID property is
	 * polled, which errorJob checks before touching the database.
	 */
	private Long jobID = null;
	
	/**
	 * Execute method
	 */
	public boolean execute(Properties workProperties, StopProcess stopObject) throws Exception 
	{
		String realm = workProperties.getProperty(JobKey.REALM.getValue()); 
		DBUser = Global.getDBUser(IdeasApplications.ACCESSRISKCONTROLS4SAP.getName(), realm);		
		try {
			// A polled run has no Properties values to check, because its operation came from the
			// JOB_OPERATION property.
			if (!isPolling)
			{
				setJobProperties(workProperties);
				if (sapName == null || sapName.trim().equals("") || typeAnalysis == null)
					throw new BackendException("sapSystemName or typeAnalysis value cannot be null or empty");
					
				checkSapSystem();
									
				// Codes outside 0 to 6 fail here, before any job row exists, so on a fresh
				// instance errorJob finds jobID null and only the exception is rethrown.
				if ( typeAnalysis < 0 || typeAnalysis > 6)
					throw new BackendException("Unexpected typeAnalysis value.");
			}
			
			// values above 6 are job operations read from polled job properties
			switch (typeAnalysis.intValue()) 
			{
				// Cases 0 to 6 first create a job row and then run the step; the polled codes run
				// the step directly on the existing jobID. A polled code that matches no case runs
				// nothing.
				case 0 : 
					executeSapLoad (CCSNames.OPERATION_DOWNLOAD_FULL); 
					break;
				case 1 : 
					executeSapLoad (CCSNames.OPERATION_DOWNLOAD_DELTA);
					break;
				case 2 : 
					executeRoleAnalysis ( CCSNames.FAMILY_SAP_ROLE, CCSNames.OPERATION_PROCESS_SAPROLE);
					break;
				case 3 : 
					executeRoleAnalysis ( CCSNames.FAMILY_COLLECTIVE_ROLE, CCSNames.OPERATION_PROCESS_COLLECTIVE);
					break;
				case 4 : 
					executeRoleAnalysis ( CCSNames.FAMILY_CLUSTER_ROLE, CCSNames.OPERATION_PROCESS_CLUSTER);
					break;
				case 5 : 
					executeSoDAnalysis ( );
					break;
				case 6 : 
					executeWarningAnalysis ( );
					break;
				// Codes 11 and 12 take the same path here; nothing in this method tells them
				// apart.
				case 11 : 
					downloadSap ( );
					break;
				case 12 : 
					downloadSap ( );
					break;
				// Codes 100 to 102 share roleAnalysis; no role family is passed, only jobID and
				// the polled jobProperties.
				case 100 : 
					roleAnalysis ( );
					break;
				case 101 : 
					roleAnalysis ( );
					break;
				case 102 : 
					roleAnalysis ( );
					break;
				case 103 : 
					warningAnalysis ( );
					break;
				case 104 : 
					sodAnalysis ( );
					break;				
			}
			
			// Only a direct run marks its job as executed; polled runs leave the job row unchanged
			// here.
			if (!isPolling)
				finalizeJob ( );				
			
		} catch (Exception e) {
			logger.error (e.getMessage()
					, e);

			// On a direct run, errorJob records the failure on the job row before the exception is
			// rethrown to the scheduler.
			if(!isPolling)
				errorJob(e);
			
			throw e;
		}
		// Always false, whether the step ran or not.
		return false;
	}

	public void setJobProperties(Properties workProperties)
	{
		sapName = workProperties.getProperty(SAP_NAME);
		// The typeAnalysis value must be stored as a Long object: getProperty would not return it,
		// and a String value makes this cast throw ClassCastException.
		typeAnalysis  = (Long)workProperties.get(TYPE_ANALYSIS);
		environmentName = workProperties.getProperty(ENV_NAME);
	}
	
	public void setJobProperties(List<JobProperty> jobProperties)
	{
		isPolling = true;
		this.jobProperties = jobProperties;
		// Names match ignoring case, and a repeated name keeps its last value; a non-numeric value
		// makes Long.valueOf throw NumberFormatException.
		for (JobProperty jobProp : jobProperties) 
		{
	        if (jobProp.getName().equalsIgnoreCase("JOB_OPERATION"))
	        	typeAnalysis = Long.valueOf(jobProp.getValue());
	        else if(jobProp.getName().equalsIgnoreCase("JOB_ID"))
	        	jobID = Long.valueOf(jobProp.getValue());
	    }
	}
	
	/**
	 * Interface for getting property list
	 */
	public List<WorkPropBean> getInitPropertyList() 
	{
		List<WorkPropBean> list = new BeanList();
		
	    // Descriptors for the three Properties keys, in the order sapName, typeAnalysis,
	    // environmentName. Only environmentName is built with 0L, and its description says the
	    // working environment is used when it is absent.
	    WorkPropBean sapName = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, SAP_NAME, null);
	    sapName.setDescription("Sap system name");
		
	    WorkPropBean typeAnalysis = new WorkPropBean(WorkPropType.LONG.getValue(), 1L, TYPE_ANALYSIS, null);
	    typeAnalysis.setDescription("-0- Sap full load, -1- Sap delta load, -2- Sap role analysis, -3- Collective role analysis, -4- User analysis, " +
	    		"-5- SoD analysis, -6- Warning analysis");

	    WorkPropBean environmentName = new WorkPropBean(WorkPropType.STRING.getValue(), 0L, ENV_NAME, null);
	    environmentName.setDescription("If not assigned use current working environment");

		list.add(sapName);
		list.add(typeAnalysis);
		list.add(environmentName);
		
		return list;
	}
	
	/**
	 * This method gets the result const.
	 * 
	 * @return null
	 */
	public InputStream getResult() {
		return null;
	}

	private void executeSapLoad (Long operation) throws Exception
	{	
		// Creates a download job with no properties and runs it; the job row is saved and its
		// connection closed first, so the controller started by downloadSap works on the id
		// insertJob returned.
		JobDAO dao =  new JobDAO (null);
		try 
		{
			dao.setConnection(true, DBUser,userID, getCode_Operation(),IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
			JobBean jobBean  =  new JobBean();

			jobBean.setApplication("AccessRiskControls4Sap");
			jobBean.setAttr4("0");
			jobBean.setClassName(CCSWORK_CLASS);
			jobBean.setAttr3(sapName);
			jobBean.setUserId(userID);
			jobBean.setOperation(operation);
			jobBean.setTotal(6L);

			jobBean = insertJob (jobBean, null, dao);
			dao.closeConnection();
			// jobID must be set before downloadSap, which reads the field rather than taking a
			// parameter.
			jobID = jobBean.getId();
			
			downloadSap();
			
		} catch (BackendException e) 
		{
			throw e;
		}
		finally 
		{
			dao.closeConnection();
		}

	}
	
	private void executeRoleAnalysis (Long familyID, Long operation) throws Exception
	{
		// The filter selects IT-role entitlements of the given family; buildPropertyBean adds the
		// SAP system and turns each matched id into a ROLE property on the new job.
		Entitlement filter = new Entitlement ();
		filter.setType(EntitlementType.ITROLE.getCode());
		filter.setFamily (new EntitlementFamily (familyID,null));
		
		JobBean jobBean = new JobBean ();
		jobBean.setApplication("AccessRiskControls4Sap");
		jobBean.setOperation(operation);
		jobBean.setDescription("1");
		jobBean.setClassName(CCSWORK_CLASS);
		jobBean.setAttr3(sapName);
		jobBean.setUserId(userID);
		
        jobBean = buildAndInsertJob (jobBean, filter);
		jobID = jobBean.getId();
		// Reading the properties back from the database gives ExecuteAll the same list a polled
		// run would receive for this job.
		jobProperties = getJobProperties();
		roleAnalysis();

	}
	
	private void executeSoDAnalysis () throws Exception
	{	
		JobDAO dao =  new JobDAO (null);
		try 
		{
			dao.setConnection(true, DBUser,userID, getCode_Operation(),IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
			Environment environment = new Environment ();
			// With a name, the environment is looked up by that name; without one, the lookup
			// matches the environment whose working flag is 1.
			if (environmentName != null && !environmentName.equals(""))
				environment.setName(environmentName);
			else
				environment.setWorking(1L);
			environment = (Environment)dao.getCntSQL().cmdHome.checkID(environment, true);
			// Kept in the field because sodAnalysis, on a direct run, reuses it instead of reading
			// the job's attr1.
			environmentID = environment.getId();
			
            // create the SoD analysis job
            EnvironmentBean envBean = new EnvironmentBean();
            envBean.setId(environmentID);
            Long operation = CCSNames.OPERATION_SOD_ANALYSIS;
            RiskScheduleDAO analysisDao = new RiskScheduleDAO(null);
            analysisDao.setSapSystemName(sapName);
            analysisDao.setSapClassName(CCSWORK_CLASS);
            // RiskScheduleDAO builds the job bean for this environment, passing the operation code
            // of the connection already open.
            JobBean jobBean = analysisDao.createJobBean(envBean, operation.intValue(), dao.getCntSQL().cod_operation);
            jobBean.setUserId(userID);
            jobBean = insertJob(jobBean, null, dao);
            dao.closeConnection();
            jobID = jobBean.getId();
            sodAnalysis();
		   
		} catch (BackendException e) 
		{
			throw e;
		}
		finally 
		{
			dao.closeConnection();
		}

	}
	
	private void executeWarningAnalysis () throws Exception
	{
		Entitlement filter = new Entitlement ();
		filter.setType(EntitlementType.ITROLE.getCode());
		
		JobBean jobBean = new JobBean ();
		jobBean.setApplication("AccessRiskControls4Sap");
		jobBean.setOperation(CCSNames.OPERATION_PROCESS_WARNING);
		jobBean.setDescription("1");
		jobBean.setClassName(CCSWORK_CLASS);
		jobBean.setAttr3(sapName);
		jobBean.setUserId(userID);

		jobBean = buildAndInsertJob (jobBean, filter);
		jobID = jobBean.getId();
		jobProperties = getJobProperties();
		warningAnalysis();
	}
	
	private void downloadSap () throws Exception
	{
		// Each controller receives a Job with only its id set.
		Job job = new Job();
		job.setId(jobID);
		DownSapCtrl exElabora = new DownSapCtrl(logger);
		exElabora.init(job, DBUser);
		exElabora.start(true);
	}
	
	private void roleAnalysis () throws Exception
	{
		Job job = new Job();
		job.setId(jobID);
		ExecuteAll exElabora = new ExecuteAll(logger);
		exElabora.init(job, jobProperties, DBUser);
		exElabora.start();
	}
	
	private void warningAnalysis () throws Exception
	{
		Job job = new Job();
		job.setId(jobID);
		RuleEngineCtrl ruleCtrl = new RuleEngineCtrl(logger);
		ruleCtrl.init(job, jobProperties, DBUser);
		ruleCtrl.start();
	}
	
	private void sodAnalysis () throws Exception
	{
		RiskScheduleDAO dao =  new RiskScheduleDAO (null);
		try 
		{
			dao.setConnection(true, DBUser,userID, getCode_Operation(),IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
			// A polled run learns the environment from attr1 of its stored job, parsed as a Long;
			// a direct run already has environmentID from executeSoDAnalysis.
			if (isPolling)
			{
				Job job = new Job ();
				job.setId(jobID);
				job = (Job)dao.getCntSQL().cmdHome.checkID(job,true);
				this.environmentID = Long.valueOf(job.getAttr1());
			}
			
			//Build SoD Queue
			dao.setOperationSequence(1);
			dao.startQueueComputation(jobID, new Environment (environmentID.longValue()));
			// Each pass is committed on its own, so the first pass stays saved if the second one
			// throws.
			dao.commit();
			
			//SoD Align
			dao.setOperationSequence(2);
			dao.startQueueComputation(jobID, new Environment (environmentID.longValue()));
			dao.commit();
		   
		} catch (BackendException e) 
		{
			throw e;
		}
		finally 
		{
			dao.closeConnection();
		}

	}
	
	private JobBean buildAndInsertJob (JobBean jobBean, Entitlement filter) throws BackendException
	{	
		// The role lookup and the job insert share one connection, which is closed in finally.
		JobDAO dao =  new JobDAO (null);
		try 
		{
			dao.setConnection(true, DBUser, userID, getCode_Operation(),IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
			
	        BeanList<PropertyBean> jobPropertyBeanList = buildPropertyBean (filter, dao);	       		
	        jobBean = insertJob (jobBean, jobPropertyBeanList,dao);
			
		} catch (BackendException e) 
		{
			throw e;
		}
		finally 
		{
			dao.closeConnection();
		}
		
		return jobBean;
	}
	
	private BeanList<PropertyBean> buildPropertyBean (Entitlement filter, DAO dao) throws BackendException
	{
		  Application sapSystem = new Application ();
		  sapSystem.setName(sapName);
		  sapSystem = (Application) dao.getCntSQL().cmdHome.checkID(sapSystem, true);
		  filter.setApplication(sapSystem);
		  // Asking only for ids makes findByCriteria return Long values, which the cast on the
		  // next line relies on.
		  filter.setObjReturn("id");
		  
		  ArrayList<Long> idRoleList = (ArrayList<Long>) dao.getCntSQL().cmdHome.findByCriteria(filter);
		  BeanList<PropertyBean> jobPropertyBeanList = new  BeanList<PropertyBean>();
		  
		  // No matches leave the list empty, so the job is saved with no ROLE properties. Example:
		  // ids 15 and 22 give two properties named ROLE with values "15" and "22".
		  for (Long id : idRoleList) 
		  {
		      PropertyBean jobPropertyBean = new PropertyBean ();
		 	  jobPropertyBean.setName("ROLE");
		 	  jobPropertyBean.setValue(""+id);
		 	  jobPropertyBeanList.add(jobPropertyBean);
		  }
		  
		  return jobPropertyBeanList;
	}
	
	@SuppressWarnings("unchecked")
	private JobBean insertJob (JobBean jobBean, BeanList<PropertyBean> jobPropertyBeanList, DAO dao) throws BackendException
	{
		JobConverterImpl jobConverter = new JobConverterImpl ();
		// The job is saved before its properties so that each property can point at the stored
		// job.
		Job job = (Job)jobConverter.AB2HB(jobBean); 
		job.setIdeasApplication(IdeasApplications.ACCESSRISKCONTROLS4SAP.getId());
		// The name is built from the current time in milliseconds, so two jobs inserted in the
		// same millisecond get the same name.
		job.setName("Job_"+System.currentTimeMillis());
		job.setState(JobStatus.JOB_EXECUTING.getValue());
		job.setEnqueueTime(null);
		job.setError(null);
		job.setEndTime(null);
		job.setStartTime(GregorianCalendar.getInstance().getTime());
		// A fixed date already on the bean is kept; otherwise the insert time is used.
		job.setFixedDate(jobBean.getFixedDate()!=null ? jobBean.getFixedDate():new Date());
		job = (Job)dao.getCntSQL().cmdHome.saveORupdate(job);

		try 
		{
			if(jobPropertyBeanList!=null)
			{	
				for (PropertyBean propertyBean : jobPropertyBeanList) 
				{
					JobProperty jobProperty = propBean2jobProp(propertyBean);
		            jobProperty.setIdeasApplication(job.getIdeasApplication());
		            jobProperty.setJob(job);  
		            dao.getCntSQL().cmdHome.saveORupdate(jobProperty);
		        }
		    } 
			
		} catch (Exception e) 
		{
			// A failure while saving properties is logged and replaced by a BackendException with
			// code 701; the job row saved above is not removed here.
			logger.error("ERROR "+e.toString(),e);
			throw new BackendException(701);
		}
				
		// Converted back from the saved entity so the caller can read the id the job was given.
		return  (JobBean)jobConverter.HB2AB(job);
	}
	
	private JobProperty propBean2jobProp (PropertyBean propBean)
	{
		JobProperty jobProperty = new JobProperty (); 
		// Only non-null fields are copied, so absent values keep the JobProperty defaults.
		if (propBean.getId()!=null)
			jobProperty.setId(propBean.getId());
		if (propBean.getName()!=null)	
			jobProperty.setName(propBean.getName());
		if (propBean.getValue()!=null)
			jobProperty.setValue(propBean.getValue());
		if (propBean.getDescription()!=null)
			jobProperty.setDescription(propBean.getDescription());
		if (propBean.getAttr1()!=null)
			jobProperty.setAttr1(propBean.getAttr1());

		return jobProperty;
	}

	private void finalizeJob () throws BackendException
	{
		JobDAO dao =  new JobDAO (null);
		try 
		{
			dao.setConnection(true, DBUser, userID, getCode_Operation(),IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
			Job job = new Job ();
			job.setId(jobID);
			// Reloads the job by id so the update changes the stored row rather than a bean that
			// carries only an id.
			job = (Job)dao.getCntSQL().cmdHome.checkID(job,true);
			job.setFixedDate(job.getFixedDate()!=null ? job.getFixedDate():new Date());
			job.setEndTime(GregorianCalendar.getInstance().getTime());
			job.setState(JobStatus.JOB_EXECUTED.getValue());
			dao.getCntSQL().cmdHome.saveORupdate(job);
		} catch (BackendException e) 
		{
			throw e;
		}
		finally 
		{
			dao.closeConnection();
		}
	}
	
	protected void errorJob (Exception ex) throws BackendException 
	{
		// Nothing to mark when the failure came before any job was created or polled.
		if(jobID == null)
			return;

		JobDAO dao =  new JobDAO (null);
		try 
		{
			dao.setConnection(true, DBUser, userID, getCode_Operation(),IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());

			Job job = new Job();
			job.setId(jobID);
			job = (Job)dao.getCntSQL().cmdHome.checkID(job,true);
			
			job.setState(JobStatus.JOB_ERROR.getValue());
			job.setEndTime(GregorianCalendar.getInstance().getTime());

			String message = ex.getMessage();
	        if(message==null)
	            message = ex.toString();
	        // Longer messages are cut to their first 200 characters; a 250-character message, for
	        // example, is stored as characters 0 to 199.
	        if(message!=null && message.length()>200)
	            message = message.substring(0, 200);
	        
			job.setError(message);
			job.setRunnable(0L);
			dao.getCntSQL().cmdHome.saveORupdate(job);
		} catch (BackendException e) 
		{
			throw e;
		}
		finally 
		{
			dao.closeConnection();
		}
	}
	
	@SuppressWarnings("unchecked")
	private List<JobProperty> getJobProperties() throws BackendException
	{	
		JobDAO dao =  new JobDAO (null);
		try 
		{
			dao.setConnection(true, DBUser, userID, getCode_Operation(),IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());

			Job job = new Job();
			job.setId(jobID);
			JobProperty filter = new JobProperty ();
		
			filter.setJob(job);
			// The filter sets only the job, so every property row of jobID is returned.
			return (List<JobProperty>)dao.getCntSQL().cmdHome.findByCriteria(filter);
		
		} catch (BackendException e) 
		{
			throw e;
		}
		finally 
		{
			dao.closeConnection();
		}
	}
	
	private void checkSapSystem () throws BackendException
	{
		JobDAO dao =  new JobDAO (null);
		try 
		{
			dao.setConnection(true, DBUser, userID, getCode_Operation(),IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
			Application sapSystem = new Application ();
			sapSystem.setName(sapName);
			// The found application is discarded; this method only performs the lookup by name and
			// passes on any BackendException it raises.
			sapSystem = (Application)dao.getCntSQL().cmdHome.checkID(sapSystem, true);
			
		} catch (BackendException e) 
		{
			throw e;
		}
		finally 
		{
			dao.closeConnection();
		}
	}
	
	@SuppressWarnings("unchecked")
	private List<String> getSapName () throws BackendException
	{
		JobDAO dao =  new JobDAO (null);
		try 
		{
			dao.setConnection(true, DBUser, userID, getCode_Operation(),IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
			Application application = new Application ();
			// Asking for the name column with no other field set makes the query return the name
			// of every application.
			application.setObjReturn("name");
			List<String> sapNames = (ArrayList<String>) dao.getCntSQL().cmdHome.findByCriteria(application);
			return sapNames;
			
			
		} catch (BackendException e) 
		{
			throw e;
		}
		finally 
		{
			dao.closeConnection();
		}
	}
	
	private String getCode_Operation() {
		// Each connection gets whatever LocalCfg.generateCod_Operation returns at the moment of
		// the call.
		return LocalCfg.generateCod_Operation();

	}
}
