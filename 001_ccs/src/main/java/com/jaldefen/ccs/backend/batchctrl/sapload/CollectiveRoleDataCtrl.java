/*
 * Loads collective roles from the SAP role-cluster download into the profile store. Each run of
 * consecutive rows sharing the name in column 1 forms one role, each row names a member profile in
 * column 2, and column 3 holds the role's change timestamp. initSAP must run before start, since
 * it opens the parser and creates the set of seen names. start builds a role in jrB and listItrB,
 * asks checkLastEditDate whether the stored copy differs, and hands the role to insert when the
 * next role begins or input ends. After the last row, deleteUncheckedRoles removes stored
 * collective roles of the application that no row named.
 */
package com.jaldefen.ccs.backend.batchctrl.sapload;

import com.jaldefen.ccs.backend.dao.pmoverride.EntitlementCCSDao;
import com.jaldefen.ccs.backend.utility.sap3.SapDataParser;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementFamily;
import com.jaldefen.profilemanager.backend.utility.converters.PmConverterImpl;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.toolkit.common.BackendException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

/**
 * Load IT Role on ProfileManager From SAP Server
 */
public class CollectiveRoleDataCtrl extends SapCtrl {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor" //$NON-NLS-1$
			+ "\n" + "5725-T18" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "(C)Copyright Sample Vendor 2014-2016." //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor." //$NON-NLS-1$ //$NON-NLS-2$
			+ "\n" + "\n"; //$NON-NLS-1$ //$NON-NLS-2$

	protected PmConverterImpl pmConverter = new PmConverterImpl();

	/**
	 * Collective role being built from the current run of rows; null before the first row and
	 * after each insert.
	 */
	private EntitlementBean jrB = null;

	/**
	 * Stored SAP profiles collected for jrB; replaced by a fresh list after each insert.
	 */
	private List<EntitlementBean> listItrB = new ArrayList<EntitlementBean>();

	/**
	 * Every collective role name read in this run, including unchanged ones that were skipped, so
	 * deleteUncheckedRoles keeps them.
	 */
	private HashSet<String> uniqueCluster = null;

	private final String SAP_DATE_FORMATTER = "yyyyMMddHHmmss"; //$NON-NLS-1$

	private final String IDEAS_DATE_FORMATTER = "dd/MM/yyyy HH:mm"; //$NON-NLS-1$

	private SimpleDateFormat sdfInput = formatDate(SAP_DATE_FORMATTER);

	private SimpleDateFormat sdfOutput = formatDate(IDEAS_DATE_FORMATTER);

	/**
	 * Reformatted change timestamp of the role most recently checked by checkLastEditDate, written
	 * to attr5 when that role is inserted.
	 */
	private String currentChangeRole = null;

	public CollectiveRoleDataCtrl(
			Application application, String dbUser, ILogger logger) {
		super(application, dbUser, logger);
	}

	@Override
	public void initSAP(Properties prop, Date deltaDate)
			throws Exception {
		super.initSAP(prop, deltaDate);
		sapParser.open();
		sapParser.startDownload(SapDataParser.STRUCTURE_ROLE_CLU);
		uniqueCluster = new HashSet<String>();
	}

	public void start(int commitDim) throws Exception {
		String[] dati = sapParser.getRow();
		Application appl = new Application();
		appl.setId(application.getId());
		application = (Application) sqlH.getCntSQL().cmdHome.checkID(appl, true);

		int i = 0;
		int j = 0;
		logger.info("Inizio Ruoli Collettivi"); //$NON-NLS-1$
		try {
			long t1 = System.currentTimeMillis();
			// Whether the role in jrB must be written; it starts true so the first name change
			// calls insert, which returns at once because jrB is still null.
			boolean insert = true;
			while (dati != null) {
				i++;
				j++;
				// The session is cleared after each batch commit, so the application is evicted
				// and reloaded every row to keep application attached to the current session.
				sqlH.getCntSQL().cmdHome.getSession().evict(application);
				Application app = new Application();
				app.setId(application.getId());
				application = (Application) sqlH.getCntSQL().cmdHome.checkID(app, true);

				// insert must run before startJobRole and checkLastEditDate, because it writes
				// currentChangeRole, which still holds the finished role's timestamp until the
				// next check overwrites it.
				if (jrB == null || !jrB.getName().equalsIgnoreCase(dati[1])) {
					uniqueCluster.add(dati[1]);
					if (insert) {
						insert();
						sqlH.commit();
					}
					startJobRole(dati);
					insert = checkLastEditDate(dati);
				}
				// Rows of an unchanged role are read past without collecting profiles; i still
				// grows, but no commit happens until a processed row is reached.
				if (!insert) {
					dati = sapParser.getRow();
					continue;
				}
				startProfile(dati);
				dati = sapParser.getRow();
				// Commits after the first row, then whenever i reaches commitDim. With commitDim
				// 500, commits fall at rows 1, 500 and 1000, because i stays at 1 after the first
				// commit and is reset only on later ones.
				if (j == 1 || i >= commitDim) {
					updateReport(new Long(j));
					sqlH.commit();
					sqlH.getCntSQL().cmdHome.getSession().clear();
					logger.info("Sap Collective, riga: " + j + //$NON-NLS-1$
							" Tempo: " + (System.currentTimeMillis() - t1)); //$NON-NLS-1$
					t1 = System.currentTimeMillis();
					if (j > 1) {
						i = 0;
					}
				}
			}
			// Writes the last role, which no following name change would trigger.
			if (insert) {
				insert();
			}
			// Runs only after all rows are read, when uniqueCluster holds every name of this load.
			deleteUncheckedRoles();
			updateReport(new Long(j));
			sqlH.commit();
			logger.info("Fine Ruoli Collettivi, righe totali: " + j); //$NON-NLS-1$
		} catch (Exception ex) {
			logger.error("Errore alla riga " + j, ex); //$NON-NLS-1$
			sapParser.close();
			sqlH.rollback(false);
			throw ex;
		}
	}

	private void insert() throws Exception {
		if (jrB == null) {
			return;
		}
		EntitlementCCSDao jrDao = new EntitlementCCSDao(logger);
		jrDao.setDAO(sqlH);
		// An existing copy of the role is deleted and committed, so the role is recreated from
		// this load's profiles rather than merged with the old ones.
		jrB = (EntitlementBean) jrDao.checkAB(jrB, false);
		if (jrB.getId() != null) {
			jrDao.deleteAB(jrB);
			sqlH.commit();
		}
		// Stores the timestamp that checkLastEditDate compares against on the next load.
		jrB.setAttr5(currentChangeRole);
		jrB = jrDao.insertEntitlement(jrB);
		// inserire itroles collegati solo il nome al jobrole
		BeanList<EntitlementBean> blEnt = new BeanList<EntitlementBean>();
		// Each collected profile is looked up through a bean carrying only name, type, family and
		// application, but the full bean with its id is what gets attached to the role.
		for (int i = 0; i < listItrB.size(); i++) {
			EntitlementBean itrB = listItrB.get(i);
			EntitlementBean soloNome = new EntitlementBean();
			soloNome.setName(itrB.getName());
			soloNome.setType(EntitlementType.ITROLE.getCode());
			soloNome.setEntitlementFamily_id(CCSNames.FAMILY_SAP_ROLE);
			soloNome.setApplication_id(itrB.getApplication_id());
			soloNome.setApplication_name(itrB.getApplication_name());
			soloNome = (EntitlementBean) jrDao.checkAB(soloNome, true);
			blEnt.add(itrB);
		}
		jrDao.addEntitlementChild(blEnt, jrB);
		logger.info("Inserito Ruolo Collettivo: " + jrB.getName() + " modification date: " + currentChangeRole);
		// Clearing the state makes a repeated call return early and starts the next role with an
		// empty profile list.
		jrB = null;
		listItrB = new ArrayList<EntitlementBean>();
	}

	private void startJobRole(String[] dati) throws Exception {
		jrB = new EntitlementBean();
		jrB.setType(EntitlementType.ITROLE.getCode());
		jrB.setEntitlementFamily_id(CCSNames.FAMILY_COLLECTIVE_ROLE);
		jrB.setName(dati[1]);
		jrB.setApplication_id(application.getId());
	}

	private void startProfile(String[] dati) throws Exception {
		EntitlementBean itrB = new EntitlementBean();
		itrB.setType(EntitlementType.ITROLE.getCode());
		itrB.setEntitlementFamily_id(CCSNames.FAMILY_SAP_ROLE); // profile
		itrB.setName(dati[2]);
		itrB.setApplication_name(application.getName());
		itrB.setApplication_id(application.getId());

		// Profiles not already stored are dropped, so a collective role only gains children that
		// were loaded earlier as SAP roles.
		Entitlement e = (Entitlement) pmConverter.AB2HB(itrB);
		e = (Entitlement) sqlH.getCntSQL().cmdHome.checkID(e, false);
		if (e.getKey() != null) {
			itrB.setId(e.getId());
			listItrB.add(itrB);
		}
	}

	private SimpleDateFormat formatDate(String typeFormat) {
		if (typeFormat != null && typeFormat.equals(IDEAS_DATE_FORMATTER))
			return new SimpleDateFormat(IDEAS_DATE_FORMATTER);
		else if (typeFormat.equals(SAP_DATE_FORMATTER))
			return new SimpleDateFormat(SAP_DATE_FORMATTER);

		return null;
	}

	/**
	 * Returns false when a stored collective role of this application with the same name has attr5
	 * equal to the row's reformatted timestamp. A null timestamp aborts the load, and an
	 * unparsable one throws from parse. The output pattern stops at minutes, so two timestamps
	 * that differ only in seconds compare equal.
	 */
	private boolean checkLastEditDate(String[] dati) throws Exception {
		currentChangeRole = "";

		if (dati[3] == null) {
			throw new Exception("Attenzione: data modifica NULL");
		}

		Entitlement roleFind = new Entitlement();
		roleFind.setType(EntitlementType.ITROLE.getCode());
		roleFind.setFamily(new EntitlementFamily(CCSNames.FAMILY_COLLECTIVE_ROLE, null));// jobrole
		roleFind.setApplication(application);
		roleFind.setName(dati[1]); // nome collettivo
		roleFind = (Entitlement) sqlH.getCntSQL().cmdHome.checkID(roleFind, false);

		Date dateChangeInput = sdfInput.parse(dati[3]);
		currentChangeRole = sdfOutput.format(dateChangeInput);

		// attr5 holds the modification date of the last load: unchanged roles are skipped
		if (roleFind.getKey() != null) {
			String pmChangeRole = roleFind.getAttr5();
			if (currentChangeRole.equalsIgnoreCase(pmChangeRole)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Lists every collective role of the application, skips names seen in this load, and deletes
	 * each remaining one that checkID still finds, then commits once at the end.
	 */
	private void deleteUncheckedRoles() throws BackendException {
		Entitlement roleFind = new Entitlement();
		roleFind.setApplication(application);
		roleFind.setType(EntitlementType.ITROLE.getCode());
		roleFind.setFamily(new EntitlementFamily(CCSNames.FAMILY_COLLECTIVE_ROLE, null));// jobrole

		@SuppressWarnings("unchecked")
		List<Entitlement> list = sqlH.getCntSQL().cmdHome.findByCriteria(roleFind);
		int count = 0;
		for (Entitlement itR : list) {
			if (uniqueCluster.contains(itR.getName())) {
				continue;
			}
			itR = (Entitlement) sqlH.getCntSQL().cmdHome.checkID(itR, false);
			if (itR.getKey() != null) {
				count++;
				sqlH.getCntSQL().cmdHome.delete(itR);
			}
		}
		logger.info("Deleted " + count + " collective roles.");
		sqlH.commit();
	}

}
