/*
 * Loads SAP user rows into person records and collapses each user's SAP roles into one cluster
 * role. start reads rows from the parser opened by initSAP and groups consecutive rows by the code
 * in dati[1]. startProfile gathers the known SAP roles, and each change of user calls insert.
 * insert finds or creates the cluster role, whose name is the SHA-256 hash of the sorted role
 * names, then creates or updates the person and replaces its entitlements on this application with
 * that cluster. The expected order is constructor, init, initSAP, then start; in delta mode,
 * flagged users lose their cluster employments and unused cluster roles are deleted at the end.
 */
package com.jaldefen.ccs.backend.batchctrl.sapload;

import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.dao.pmoverride.EntitlementCCSDao;
import com.jaldefen.ccs.backend.dao.pmoverride.OrgUnitJRCCSDao;
import com.jaldefen.ccs.backend.dao.pmoverride.PersonJRCCSDao;
import com.jaldefen.ccs.backend.utility.sap3.SapDataParser;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.Employment;
import com.jaldefen.profilemanager.backend.hbean.Person;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementFamily;
import com.jaldefen.profilemanager.backend.utility.converters.PmConverterImpl;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.OrgUnitBean;
import com.jaldefen.profilemanager.common.bean.UserBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.utility.HashUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.hibernate.Query;

public class UserDataCtrl extends SapCtrl {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	protected PmConverterImpl pmConverter = new PmConverterImpl();

	/**
	 * When false, a row with a value in dati[8] deletes that user's cluster employments, and
	 * cluster roles without employments are deleted after the load.
	 */
	private boolean isFull = false;

	/**
	 * Holds the user whose rows are being collected. It is null between users and after a
	 * delta-deletion row, and then insert does nothing.
	 */
	private UserBean userBean = null;

	/**
	 * Org unit with id 1. It is looked up on the first insert and reused for every later user.
	 */
	private OrgUnitBean orgUnitBean = null;

	/**
	 * SAP roles gathered for the current user; insert replaces this with a new list.
	 */
	private BeanList<EntitlementBean> listItrBeans = new BeanList<EntitlementBean>();

	public UserDataCtrl(Application application, boolean isFull, String dbUser, ILogger logger) {
		super(application, dbUser, logger);
		this.isFull = isFull;
	}

	@Override
	public void initSAP(Properties prop, Date deltaDate) throws Exception {
		super.initSAP(prop, deltaDate);

		sapParser.open();
		sapParser.startDownload(SapDataParser.STRUCTURE_USER);
	}

	/**
	 * Commits through the sqlH parameter, while insert, updateReport and the lookups use the field
	 * set by init, so init must have run before this.
	 */
	public void start(CcsDAO sqlH, Job job, int commitDim) throws Exception {
		int i = 0;
		int j = 0;
		logger.info(" Inizio Inserimento Utenti");
		try {
			String[] dati = sapParser.getRow();
			// Reloads the application by id so that later name and id lookups use the instance
			// checkID returns.
			Application appl = new Application();
			appl.setId(application.getId());
			application = (Application) sqlH.getCntSQL().cmdHome.checkID(appl, true);
			long t1 = System.currentTimeMillis();
			while (dati != null) {
				i++;
				j++;
				// Rows of one user must arrive together. A change of code in dati[1], compared
				// ignoring case (a missing code matches only a missing code), stores and commits
				// the previous user. A user split across the stream goes through the existing-user
				// path again.
				if ((userBean == null) || (userBean.getCode() == null ? dati[1] != null : !userBean.getCode().equalsIgnoreCase(dati[1]))) {
					// Stores the previous user before this row's user starts. On the first row
					// userBean is null, so insert does nothing.
					insert();
					sqlH.commit();
					startUser(dati);
					// In a delta load, a non-empty dati[8] on a user's first row drops that user:
					// its cluster employments are deleted and userBean is cleared so nothing is
					// inserted. The row also skips startProfile and the progress check. The next
					// row with the same code finds userBean null and starts the user again.
					if ((!isFull) && (dati[8] != null) && (!dati[8].equals(""))) {
						userBean = null;
						deleteEmployment(dati);
						dati = sapParser.getRow();
						continue;
					}
				}
				startProfile(dati);
				dati = sapParser.getRow();
				// Commits progress on row 1 and then whenever i reaches commitDim. i is not reset
				// after row 1, so with commitDim 100 the commits fall at rows 1, 100 and 200.
				// Clearing the session after each commit detaches every loaded object.
				if ((j == 1) || (i >= commitDim)) {
					updateReport(new Long(j));
					sqlH.commit();
					sqlH.getCntSQL().cmdHome.getSession().clear();
					logger.info("Sap User: " + j + " Tempo: " + (System.currentTimeMillis() - t1));
					t1 = System.currentTimeMillis();
					if (j > 1) {
						i = 0;
					}
				}
			}
			// The last user is never followed by a change of code, so it is stored here.
			insert();
			updateReport(new Long(j));
			sqlH.commit();
			logger.info("Fine Inserimento Utenti, righe totali: " + j);

			// Runs after every row has been read, so clusters whose employments were deleted
			// during the stream are removed as well.
			if (!isFull) {
				deleteUnemployed();
			}

			sapParser.close();
		} catch (Exception ex) {
			logger.error("Errore alla riga " + j, ex);
			sapParser.close();
			sqlH.rollback(false);
			throw ex;
		}
	}

	private void startUser(String[] dati) throws Exception {
		userBean = new UserBean();
		userBean.setCode(dati[1]);
		userBean.setName(dati[2]);
		userBean.setSurname(dati[3]);
	}

	private void startProfile(String[] dati) throws Exception {
		// A row with no role in dati[4], or with "C" in dati[5], adds nothing to the user.
		if (dati[4] == null || dati[4].isEmpty()) {
			return;
		} else {
			if (dati[5] != null && dati[5].equals("C")) {
				return;
			}

			EntitlementBean itrBean = new EntitlementBean();
			itrBean.setType(EntitlementType.ITROLE.getCode());
			itrBean.setEntitlementFamily_id(CCSNames.FAMILY_SAP_ROLE);
			itrBean.setName(dati[4]);
			itrBean.setApplication_name(application.getName());
			itrBean.setApplication_id(application.getId());
			// The role is kept only when the SAP-role lookup for this application returns a key,
			// so roles unknown to the database are skipped.
			Entitlement entitlement = (Entitlement) pmConverter.AB2HB(itrBean);
			entitlement = (Entitlement) sqlH.getCntSQL().cmdHome.checkID(entitlement, false);
			if (entitlement.getKey() != null) {
				itrBean.setId(entitlement.getId());
				listItrBeans.add(itrBean);
			}

		}

	}

	private void insert() throws Exception {
		if (userBean == null)
			return;

		// orgUnitBean is never cleared, so the org unit is fetched only once.
		if (orgUnitBean == null) {
			insertOU(sqlH);
		}

		// The cluster is built first because insertUser attaches the list it returns.
		BeanList<EntitlementBean> jrBL = insertCluster(sqlH);
		insertUser(jrBL);

		logger.info("Inserito Utente: " + userBean.getCode());

		userBean = null;
		listItrBeans = new BeanList<EntitlementBean>();

	}

	private void insertOU(CcsDAO sqlH) throws Exception {
		orgUnitBean = new OrgUnitBean();
		// Every user and every new cluster is tied to the unit this lookup returns.
		orgUnitBean.setId(1L);
		OrgUnitJRCCSDao dao = new OrgUnitJRCCSDao(logger);
		dao.setDAO(sqlH);
		orgUnitBean = (OrgUnitBean) dao.checkAB(orgUnitBean, true);
	}

	private void insertUser(BeanList<EntitlementBean> jrBL) throws Exception {
		// A user without a code is only logged, and the cluster built for it is left unassigned.
		if (userBean.getCode() == null || userBean.getCode().equals("")) {
			logger.warn("User without code");
		} else {
			PersonJRCCSDao dao = new PersonJRCCSDao(logger);
			dao.setDAO(sqlH);

			UserBean uB = new UserBean();
			uB.setCode(userBean.getCode());
			// Users are matched by code alone.
			BeanList beanList = dao.findUser(uB, null);

			if (beanList == null || beanList.size() < 1) {
				uB = dao.insert(userBean, null, orgUnitBean, "1");
			} else {
				uB = (UserBean) beanList.get(0);
				this.updateAnagrafica(uB);

				// start clears the session, so the application is evicted and reloaded before it
				// is converted. The user's current entitlements on this application are then
				// removed, and the new cluster takes their place.
				sqlH.getCntSQL().cmdHome.getSession().evict(application);
				Application app = new Application();
				app.setId(this.application.getId());
				this.application = (Application) sqlH.getCntSQL().cmdHome.checkID(app, true);
				ApplicationBean aBean = (ApplicationBean) pmConverter.HB2AB(application);
				BeanList<EntitlementBean> blEnt2Rem = dao.findEntitlement(null, aBean, uB, null, "1");
				dao.removeEntitlement(uB, blEnt2Rem);
			}

			// userBean now holds the stored user, which addEntitlement needs.
			userBean = uB;

			// Add new entitlement
			dao.addEntitlement(userBean, orgUnitBean, jrBL, false, false, null, "1");
		}
	}

	/**
	 * Returns a one-element list holding the cluster role for the current user's SAP roles. With
	 * no roles collected, it uses a cluster named "EMPTY"; otherwise the name comes from
	 * hashClusterName. An equal set of roles yields an equal name, so those users share one
	 * cluster, and a blank hash returns an empty list.
	 */
	private BeanList<EntitlementBean> insertCluster(CcsDAO sqlH) throws Exception {

		EntitlementCCSDao itrDao = new EntitlementCCSDao(logger);
		itrDao.setDAO(sqlH);
		boolean isNew = false;
		EntitlementBean eBean = null;

		if (listItrBeans.isEmpty()) {
			eBean = new EntitlementBean();
			eBean.setName("EMPTY");
			eBean.setApplication_id(application.getId());
			eBean.setType(EntitlementType.ITROLE.getCode());
			eBean.setEntitlementFamily_id(CCSNames.FAMILY_CLUSTER_ROLE);
			eBean = (EntitlementBean) itrDao.checkAB(eBean, false);
			// A missing or non-positive id from checkAB means no EMPTY cluster exists yet, so one
			// is inserted and flushed.
			if (eBean.getId() == null || eBean.getId() < 1L) {
				isNew = true;
				eBean = itrDao.insertEntitlement(eBean);
				itrDao.getCntSQL().cmdHome.getSession().flush();
			}
		} else {

			String clusterName = hashClusterName();
			if (clusterName == null || clusterName.equals("")) {
				return new BeanList<EntitlementBean>();
			}

			Entitlement eTmp = new Entitlement();
			eTmp.setType(EntitlementType.ITROLE.getCode());
			eTmp.setFamily(new EntitlementFamily(CCSNames.FAMILY_CLUSTER_ROLE, null));
			eTmp.setApplication(application);
			eTmp.setName(clusterName);
			eTmp = (Entitlement) this.sqlH.getCntSQL().cmdHome.checkID(eTmp, false);

			// A new cluster gets the collected SAP roles as children. An existing cluster is
			// reused as it is, because its name already encodes its set of roles.
			if (eTmp.getKey() == null) {
				isNew = true;

				eBean = new EntitlementBean();
				eBean.setName(clusterName);
				eBean.setApplication_id(this.application.getId());
				eBean.setType(EntitlementType.ITROLE.getCode());
				eBean.setEntitlementFamily_id(CCSNames.FAMILY_CLUSTER_ROLE);
				eBean = itrDao.insertEntitlement(eBean);

				itrDao.addEntitlementChild(listItrBeans, eBean);
			} else {
				eBean = (EntitlementBean) pmConverter.HB2AB(eTmp);
			}
		}

		BeanList<EntitlementBean> blResult = new BeanList<EntitlementBean>();
		blResult.add(eBean);

		// Only a newly created cluster is published and added as a role of the org unit.
		if (isNew) {
			itrDao.publishEntitlement(eBean, "ccs");
			OrgUnitJRCCSDao ouDao = new OrgUnitJRCCSDao(logger);
			ouDao.setDAO(sqlH);
			ouDao.addRole(blResult, orgUnitBean, false, "1");
		}

		return blResult;
	}

	/**
	 * Sorts the role names in natural order before concatenating them, so row order does not
	 * change the name: roles B then A hash the string "AB". A role listed twice is concatenated
	 * twice and gives a different name.
	 */
	private String hashClusterName() throws Exception {
		List<String> listSapNames = new ArrayList<String>();
		String clusterName = "";
		String name2Hash = "";

		try {
			for (EntitlementBean entitlementBean : listItrBeans) {
				listSapNames.add(entitlementBean.getName());
			}

			listSapNames.sort(null);

			for (String name : listSapNames) {
				name2Hash = name2Hash.concat(name);
			}

			HashUtil hashUtil = new HashUtil(logger);
			clusterName = hashUtil.hash(name2Hash, "SHA-256");
			return clusterName;

		} catch (Exception ex) {
			logger.error("Errore nell'inserimento del ruolo cluster per l'utente " + userBean.getCode(), ex);
			throw ex;
		}
	}

	/**
	 * Counts the filled name and surname fields on each side. The stored person is overwritten
	 * only when the incoming fields fill more, or the same non-zero number: new 2 against old 2
	 * updates, while 1 against 2 or 0 against 0 does not. The update is saved and committed at
	 * once.
	 */
	private void updateAnagrafica(UserBean uB) throws Exception {
		int newName = userBean.getName() != null && !userBean.getName().isEmpty() ? 1 : 0;
		int newSurname = userBean.getSurname() != null && !userBean.getSurname().isEmpty() ? 1 : 0;
		int newAnagraf = newName + newSurname;
		int oldName = uB.getName() != null && !uB.getName().isEmpty() ? 1 : 0;
		int oldSurname = uB.getSurname() != null && !uB.getSurname().isEmpty() ? 1 : 0;
		int oldAnagraf = oldName + oldSurname;

		if (newAnagraf > oldAnagraf || (newAnagraf == oldAnagraf && newAnagraf > 0)) {

			Person person = new Person();
			person.setId(uB.getId());
			person = (Person) this.sqlH.getCntSQL().cmdHome.checkID(person, true);
			person.setName(userBean.getName());
			person.setSurname(userBean.getSurname());
			person = (Person) sqlH.getCntSQL().cmdHome.saveORupdate(person);
			sqlH.commit();
			uB = (UserBean) pmConverter.HB2AB(person);

		}
	}

	/**
	 * Builds an Employment whose person code and ITROLE cluster entitlement for this application
	 * act as the criteria, then deletes each match. It commits even when nothing matched.
	 */
	private void deleteEmployment(String[] dati) throws Exception {
		Entitlement e = new Entitlement();
		e.setType(EntitlementType.ITROLE.getCode());
		e.setFamily(new EntitlementFamily(CCSNames.FAMILY_CLUSTER_ROLE, null));
		e.setApplication(application);

		Person p = new Person();
		p.setCode(dati[1]);

		Employment empl = new Employment();
		empl.setPerson(p);
		empl.setEntitlement(e);

		List<Employment> listEmpl = this.sqlH.getCntSQL().cmdHome.findByCriteria(empl);
		for (Employment employment : listEmpl) {
			this.sqlH.getCntSQL().cmdHome.deleteByCriteria(employment);
		}

		if (!listEmpl.isEmpty()) {
			logger.info("DELTA SYNCH. Deleted employment associated to user " + dati[1] + ".");
		}
		sqlH.commit();

	}

	/**
	 * Native SQL in the dbUser schema deletes this application's ITROLE cluster entitlements that
	 * no EMPLOYMENT row references, then commits.
	 */
	private void deleteUnemployed() throws BackendException {
		String sql = "delete from " + this.sqlH.getCntSQL().dbUser
				+ ".ENTITLEMENT ent where ent.int_type = :int_type and ent.family = :family and ent.application = :application and ent.id not in (select empl.entitlement from "
				+ this.sqlH.getCntSQL().dbUser + ".EMPLOYMENT empl)";
		Query query = this.sqlH.getCntSQL().cmdHome.getSession().createSQLQuery(sql);
		query.setLong("int_type", EntitlementType.ITROLE.getCode());
		query.setLong("family", CCSNames.FAMILY_CLUSTER_ROLE);
		query.setLong("application", this.application.getId());
		int result = query.executeUpdate();
		logger.info("DELTA SYNCH. Deleted " + result + " unemployed cluster roles.");
		sqlH.commit();
	}

}
