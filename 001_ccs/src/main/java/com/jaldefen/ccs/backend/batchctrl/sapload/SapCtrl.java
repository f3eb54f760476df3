/*
 * Base for SAP batch loads: holds the application, logger, job, DAO and the SapDataParser that
 * subclasses read rows from. Callers set the job and DAO with init and then build and configure
 * the parser with initSAP. updateReport relies on the job and DAO set by init.
 */
package com.jaldefen.ccs.backend.batchctrl.sapload;

import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.utility.sap3.SapDataParser;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.logger.ILogger;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.Date;
import java.util.Properties;

public class SapCtrl {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	protected ILogger logger;

	private Job job;

	protected CcsDAO sqlH;

	protected Date deltaDate;

	protected SapDataParser sapParser;

	protected Application application;

	protected String dbUser;

	/**
	 * A null logger is replaced by one obtained from Log for dbUser.
	 */
	public SapCtrl(Application application, String dbUser, ILogger logger) {
		this.application = application;
		this.dbUser = dbUser;
		this.logger = logger;
		if (this.logger == null) {
			this.logger = Log.getLog(dbUser, IdeasApplications.ACCESSRISKCONTROLS4SAP);
		}

	}

	public void init(Job job, CcsDAO sqlH) {
		this.job = job;
		this.sqlH = sqlH;
	}

	public void initSAP(Properties prop, Date deltaDate) throws Exception {
		this.deltaDate = deltaDate;

		sapParser = new SapDataParser();
		sapParser.init(prop);
	}

	/**
	 * Replaces job with the object checkID returns, then sets the progress on that object.
	 * UserDataCtrl passes its row count.
	 */
	protected void updateReport(Long pos) throws BackendException {
		job = (Job) sqlH.getCntSQL().cmdHome.checkID(job, true);
		job.setProgress(pos);
	}

	/**
	 * Writes all elements with their indexes on one debug line; {"a", null} gives |dati[0]: 'a'
	 * |dati[1]: 'null' .
	 */
	protected void printDati(String[] dati) {
		if (dati == null) {
			logger.debug("--Dati-- null");
			return;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < dati.length; i++) {
			sb.append("|dati[" + i + "]: '" + dati[i] + "' ");
		}
		logger.debug(sb.toString());
	}

	/**
	 * Joins the low 32 bits of the current millisecond time, in hex, with the application id. Low
	 * bits 0x5f3a and id 12 give "5f3a12".
	 */
	protected String getRandomCode() {
		long currTime = System.currentTimeMillis();
		int timeLow = (int) currTime & 0xFFFFFFFF;
		return Integer.toHexString(timeLow) + application.getId();
	}

}
