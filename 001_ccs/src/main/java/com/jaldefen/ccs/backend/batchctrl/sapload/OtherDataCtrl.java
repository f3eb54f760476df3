/*
 * Loads SAP authorization data from the other-structure download. Rows tagged A link a transaction
 * to an authorization object with a field name and value range, rows tagged B register a field
 * value on an authorization object alone, and rows with other tags are counted but ignored.
 * initSAP must run first to open the parser and start the download. trans and authObj keep the
 * last resolved records across rows, so consecutive rows with the same names skip the lookup, and
 * start commits every 2000 rows.
 */
package com.jaldefen.ccs.backend.batchctrl.sapload;

import com.jaldefen.ccs.backend.hbean.AO_Field;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.AuthObjTransaction;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.backend.utility.sap3.SapDataParser;
import com.jaldefen.logger.ILogger;
import com.jaldefen.profilemanager.backend.hbean.Application;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class OtherDataCtrl extends SapCtrl {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor" //$NON-NLS-1$
			+ "\n" + "5725-T18" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "(C)Copyright Sample Vendor 2014-2016." //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor." //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "\n"; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Last transaction resolved by startA; it starts with a null name, so the first A row always
	 * looks it up.
	 */
	private Transaction trans = new Transaction();

	/**
	 * Last authorization object resolved, shared by startA and startB, so either kind of row can
	 * reuse the other's lookup.
	 */
	private AuthObj authObj = new AuthObj();

	public OtherDataCtrl(Application application, String dbUser, ILogger logger) {
		super(application, dbUser, logger);

	}

	@Override
	public void initSAP(Properties prop, Date deltaDate) throws Exception {
		super.initSAP(prop, deltaDate);
		sapParser.open();
		sapParser.startDownload(SapDataParser.STRUCTURE_OTHER);
	}

	/**
	 * Columns are 1 transaction name, 2 its description, 3 object name, 4 field name, 5 minimum
	 * and 6 maximum. A missing transaction or object is created with type "1", and the description
	 * is set only on a new transaction.
	 */
	private void startA(String[] dati) throws Exception {
		if (trans.getName() == null || !trans.getName().equalsIgnoreCase(dati[1])) {
			trans = new Transaction();
			trans.setApplication(application);
			trans.setName(dati[1]);
			trans = (Transaction) sqlH.getCntSQL().cmdHome.checkID(trans, false);
			if (trans.getKey() == null) {
				trans.setDescription(dati[2]);
				trans.setType("1");
				trans = (Transaction) sqlH.getCntSQL().cmdHome.saveORupdate(trans);
			}
		}
		if (authObj.getName() == null || !authObj.getName().equalsIgnoreCase(dati[3])) {
			authObj = new AuthObj();
			authObj.setApplication(application);
			authObj.setName(dati[3]);
			authObj = (AuthObj) sqlH.getCntSQL().cmdHome.checkID(authObj, false);
			if (authObj.getKey() == null) {
				authObj.setType("1");
				authObj = (AuthObj) sqlH.getCntSQL().cmdHome.saveORupdate(authObj);
			}
		}
		AuthObjTransaction aoTrans = new AuthObjTransaction();
		aoTrans.setApplication(application);
		aoTrans.setAuthObj(authObj);
		aoTrans.setTransaction(trans);
		aoTrans.setFieldName(dati[4]);
		aoTrans.setMinValue(dati[5]);
		aoTrans.setMaxValue(dati[6]);
		// Candidates found by criteria are compared again field by field, reading nulls as empty
		// strings, and a new link is saved only when none matches all three values exactly.
		@SuppressWarnings("unchecked")
		List<AuthObjTransaction> l = sqlH.getCntSQL().cmdHome.findByCriteria(aoTrans);
		boolean found = false;
		if (l != null && !l.isEmpty()) {
			for (Iterator<AuthObjTransaction> iterator = l.iterator(); iterator.hasNext();) {
				AuthObjTransaction aot = iterator.next();
				String tmp[]=new String[3];
				tmp[0]=aot.getFieldName() == null ? "" : aot.getFieldName();
				tmp[1]=aot.getMinValue() == null ? "" : aot.getMinValue();
				tmp[2]=aot.getMaxValue() == null ? "" : aot.getMaxValue();

				if (tmp[0].equals(dati[4]) && tmp[1].equals(dati[5]) && tmp[2].equals(dati[6])) {
					found = true;
					break;
				}
			}
		}
		if (!found) {
			aoTrans.setType("1");
			aoTrans = (AuthObjTransaction) sqlH.getCntSQL().cmdHome.saveORupdate(aoTrans);
		}

	}

	/**
	 * Makes sure the object in column 3 exists, then saves an AO_Field for field column 4 and
	 * value column 5 unless checkID already finds one.
	 */
	private void startB(String[] dati) throws Exception {
		// A null or empty field name is stored as ACTVT, so such rows share one field entry per
		// object and value.
		if (dati[4] == null || dati[4].equals("")) {
			dati[4] = "ACTVT";
		}
		
		if (authObj.getName() == null || !authObj.getName().equalsIgnoreCase(dati[3])) {
			authObj = new AuthObj();
			authObj.setApplication(application);
			authObj.setName(dati[3]);
			authObj = (AuthObj) sqlH.getCntSQL().cmdHome.checkID(authObj, false);
			if (authObj.getKey() == null) {
				authObj.setType("1");
				authObj = (AuthObj) sqlH.getCntSQL().cmdHome.saveORupdate(authObj);
			}
		}
		AO_Field aoField = new AO_Field();
		aoField.setApplication(application);
		aoField.setAuthObj(authObj);
		aoField.setFieldName(dati[4]);
		aoField.setMinValue(dati[5]);
		aoField = (AO_Field) sqlH.getCntSQL().cmdHome.checkID(aoField, false);
		if (aoField.getKey() == null) {
			aoField.setType("1");
			aoField = (AO_Field) sqlH.getCntSQL().cmdHome.saveORupdate(aoField);

		}
	}

	/**
	 * Counter i triggers a commit every 2000 rows, at rows 2000, 4000 and so on, while j counts
	 * every row for the report and the log.
	 */
	public void start(int commitDim) throws Exception {
		String[] dati = sapParser.getRow();

		int i=0, j=0;
		logger.info(" Inizio Inserimento Auth_Obj"); //$NON-NLS-1$
		try {
			long t1 = System.currentTimeMillis();
			while (dati != null) {
				if (dati[0].equalsIgnoreCase("A")) {
					startA(dati);
				} else if (dati[0].equalsIgnoreCase("B")) {
					startB(dati);
				}
				i++;
				j++;
				dati = sapParser.getRow();
				if (i >= 2000) {
					updateReport(new Long(j));
					sqlH.commit();
					logger.info("Commit - Auth_Obj: " + j + " Tempo: " + (System.currentTimeMillis() - t1)); //$NON-NLS-1$
					t1 = System.currentTimeMillis();
					i = 0;
				}
			}
			logger.info("Fine Inserimento Auth_Obj: " + j); //$NON-NLS-1$
			updateReport(new Long(j));
			sqlH.commit();
			sapParser.close();
		} catch (Exception ex) {
			logger.error("Errore alla riga " + j, ex); //$NON-NLS-1$
			sapParser.close();

			sqlH.rollback(false);
			throw ex;
		}
	}
}
