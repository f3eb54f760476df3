/*
 * Loads business roles and their member profiles from the SAP profile download. Consecutive rows
 * with the same name in column 1 form one business role, and each row names a profile in column 2.
 * start gathers the current role in jrB and listItrB and calls insert whenever the name changes
 * and once after the last row, committing every 2000 rows. Roles and profiles already stored are
 * reused, and nothing is deleted.
 */
package com.jaldefen.ccs.backend.batchctrl.sapload;

import com.jaldefen.ccs.backend.dao.pmoverride.EntitlementCCSDao;
import com.jaldefen.ccs.backend.utility.sap3.SapDataParser;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ProfileDataCtrl extends SapCtrl {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor" //$NON-NLS-1$
			+ "\n" + "5725-T18" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "(C)Copyright Sample Vendor 2014-2016." //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor." //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "\n"; //$NON-NLS-1$ //$NON-NLS-2$



	private EntitlementBean jrB = null;

	private List<EntitlementBean> listItrB = new ArrayList<EntitlementBean>();


	public ProfileDataCtrl(
			Application application, String dbUser, ILogger logger) {
		super(application, dbUser, logger);
	}

	/**
	 * Must run before start; passes the inherited deltaDate to initSAP and opens the profile
	 * download.
	 */
	public void init(Properties prop) throws Exception {
		super.initSAP(prop, deltaDate);
		sapParser.open();
		sapParser.startDownload(SapDataParser.STRUCTURE_PROF);
	}

	public void start(int commitDim) throws Exception {
		String[] dati = sapParser.getRow();

		int i=0,j=0;
		logger.info("Inizio Profilo"); //$NON-NLS-1$
		try {
			long t1 = System.currentTimeMillis();
			while (dati != null) {
				// A name change writes the previous role before the new one starts; on the first
				// row jrB is null, so insert returns at once.
				if (jrB == null || !jrB.getName().equalsIgnoreCase(dati[1])) {
					insert();
					startJobRole(dati);
				}
				startProfile(dati);
				i++;
				j++;
				dati = sapParser.getRow();
				// Commits at rows 2000, 4000 and so on, while j counts every row for the report.
				if (i >= 2000) {
					updateReport(new Long(j));
					sqlH.commit();
					logger.info("Sap User: " + j + " Tempo: " + (System.currentTimeMillis() - t1)); //$NON-NLS-1$
					t1 = System.currentTimeMillis();
					i = 0;
					} 
			}
			logger.info("Fine Profilo: " + j); //$NON-NLS-1$
			// Writes the final role, which no name change would reach.
			insert();
			updateReport(new Long(j));
			sqlH.commit();
			sapParser.close();
		} 
		catch (Exception ex) {
			logger.error("Errore alla riga " + j, ex); //$NON-NLS-1$
			sapParser.close();
			sqlH.rollback(false);
			throw ex;

		}

	}

	private void insert() throws Exception {
		if (jrB == null){ 
			return;

		}
		EntitlementCCSDao jrDao = new EntitlementCCSDao(logger);
		jrDao.setDAO(sqlH);
		// The business role and its profiles are kept when already stored, else inserted.
		jrB = (EntitlementBean) jrDao.checkAB(jrB, false);
		if (jrB.getId() == null)
			jrB = jrDao.insertEntitlement(jrB);
		BeanList<EntitlementBean> blEnt = new BeanList<EntitlementBean>();
		// Each profile is replaced by its stored copy when one exists and is inserted otherwise,
		// before being attached to the role.
		for (EntitlementBean itrB : listItrB) {
			EntitlementBean stored = (EntitlementBean) jrDao.checkAB(itrB, false);
			blEnt.add(stored.getId() != null ? stored : jrDao.insertEntitlement(itrB));
		}
		jrDao.addEntitlementChild(blEnt, jrB);
		logger.info("Inserito Ruolo di Business: " + jrB.getName());
		// Cleared so the next business role starts empty and a repeated call returns early.
		jrB = null;
		listItrB = new ArrayList<EntitlementBean>();
	}

	/**
	 * The business role gets no application id, unlike its profiles, which carry the current
	 * application's id and name.
	 */
	private void startJobRole(String[] dati) throws Exception {
		jrB = new EntitlementBean();
		jrB.setType(EntitlementType.BUSINESS_ROLE.getCode());
		jrB.setName(dati[1]);
	}

	/**
	 * Every row's profile is kept here; profiles not yet stored are created later by insert rather
	 * than dropped.
	 */
	private void startProfile(String[] dati) throws Exception {
		EntitlementBean itrB = new EntitlementBean();
		itrB.setType(EntitlementType.ITROLE.getCode());
		
		itrB.setName(dati[2]);
		itrB.setApplication_name(application.getName());
		itrB.setApplication_id(application.getId());
		
		listItrB.add(itrB);	
		}


}
