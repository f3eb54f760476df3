/*
 * Scheduled job that resolves two database users for a realm, one for the SAP access risk controls
 * application and one for the governance core, and opens a connection for each. It then hands both
 * connections and a start and an end environment bean to ActivityGroupDefAlignment and starts it.
 * The environment beans come from one of two setJobProperties overloads, fed either by Properties
 * or by a JobProperty list. A missing name makes a bean select the working environment.
 */
package com.jaldefen.ccs.backend.job;

import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.common.bean.FunctionalityTypeBean;
import com.jaldefen.rpd.backend.job.iamsync.ActivityGroupDefAlignment;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ArcsSodAlignmentJob extends ASchedulerInt {

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5725-T18\n" +
		"(C)Copyright Example Corp. 2014-2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";	

	
	/**
	 * Keys shared by getInitPropertyList and both setJobProperties overloads; the list overload
	 * matches them ignoring case, the Properties overload exactly.
	 */
	private static String START_ENV = "startEnv";
	private static String END_ENV = "endEnv";

	private String startDBUser;
	private String endDbUser;
	/**
	 * Set only by setJobProperties; execute passes them on as they are, so one overload must run
	 * before execute.
	 */
	private EnvironmentBean startEnvBean;
	private EnvironmentBean endEnvBean;
	private String functType;
	// Tells if is called by polling
	private boolean isPolling = false;
	
	/* (non-Javadoc)
	 * @see com.jaldefen.job.client.ASchedulerInt#execute(java.util.Properties, com.jaldefen.job.backend.scheduler.StopProcess)
	 */
	public boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception {

		String realm;

		// Once the list overload has run, its beans are kept; otherwise they are rebuilt from
		// workProperties.
		if (!isPolling)
			setJobProperties(workProperties);

		realm = workProperties.getProperty(JobKey.REALM.getValue());
		endDbUser = Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE.getName(), realm);
		startDBUser = Global.getDBUser(IdeasApplications.ACCESSRISKCONTROLS4SAP.getName(), realm);

		FunctionalityTypeBean ftBean = new FunctionalityTypeBean();
		ftBean.setName(functType);

		SQLH startSQL = new SQLH(logger);
		SQLH endSQL = new SQLH(logger);
		
		// Opening the connections inside try lets finally close both, even when the first
		// setConnection or the alignment throws.
		try {

			startSQL.setConnection(true, startDBUser, "SodAlignmentCtrl", "123", IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
			endSQL.setConnection(true, endDbUser, "SodAlignmentCtrl", "123", IdeasApplications.ACCESSGOVERNANCECORE.getName());


			ActivityGroupDefAlignment activityAlign = new ActivityGroupDefAlignment(stopProcess, logger);
			activityAlign.setConnection(startSQL, endSQL);
			activityAlign.setEnvironment(startEnvBean, endEnvBean);
			// Runs only after both connections and both environments are set on the aligner.
			activityAlign.start();


		}
		catch (Exception e) {
			// Logged and rethrown, so the scheduler still sees the failure after cleanup.
			logger.error("",e);
			throw e;
		} finally {
			startSQL.closeConnection();
			endSQL.closeConnection();
		}


		return false;
	}

	@SuppressWarnings("unchecked")
	public List<WorkPropBean> getInitPropertyList() {
		List<WorkPropBean> list = new BeanList();


		// Both properties are optional strings with no default value; a null value leads
		// setJobProperties to pick the working environment.
		WorkPropBean startEnvProperty = new WorkPropBean(WorkPropType.STRING.getValue(), 0L, START_ENV, null);
		startEnvProperty.setDescription("Start environment name. If <Empty> working environment is considered ");

		WorkPropBean endEnvProperty = new WorkPropBean(WorkPropType.STRING.getValue(), 0L, END_ENV, null);
		endEnvProperty.setDescription("End environment name. If <Empty> working environment is considered ");

		list.add(startEnvProperty);
		list.add(endEnvProperty);


		
		return list;
	}

	public void interrupt() {

	}

	/**
	 * An absent key gives null from getProperty, which marks that bean with setWorking(1L) instead
	 * of a name.
	 */
	public void setJobProperties(Properties workProperties) {
		String startEnv = workProperties.getProperty(START_ENV);
		String endEnv = workProperties.getProperty(END_ENV);


		startEnvBean = new EnvironmentBean();
		if (startEnv != null)
			startEnvBean.setName(startEnv);
		else
			startEnvBean.setWorking(1L);

		endEnvBean = new EnvironmentBean();
		if (endEnv != null)
			endEnvBean.setName(endEnv);
		else
			endEnvBean.setWorking(1L);

	
	}

	/**
	 * Sets isPolling so a later execute keeps these beans; a null list counts as empty, so both
	 * sides pick the working environment, and a key given twice takes its last value.
	 */
	public void setJobProperties(List<JobProperty> jobProperties) {
		isPolling = true;
		String startEnv = null, endEnv = null;

		if (jobProperties == null)
			jobProperties = new ArrayList<JobProperty>();

		for (JobProperty jobProperty : jobProperties) {
			if (START_ENV.equalsIgnoreCase(jobProperty.getName())) {
				startEnv = jobProperty.getValue();
			} else if (END_ENV.equalsIgnoreCase(jobProperty.getName())) {
				endEnv = jobProperty.getValue();
			}
		}


		startEnvBean = new EnvironmentBean();
		if (startEnv != null)
			startEnvBean.setName(startEnv);
		else
			startEnvBean.setWorking(1L);

		endEnvBean = new EnvironmentBean();
		if (endEnv != null)
			endEnvBean.setName(endEnv);
		else
			endEnvBean.setWorking(1L);


	}

	public InputStream getResult() {
		return null;
	}

}
