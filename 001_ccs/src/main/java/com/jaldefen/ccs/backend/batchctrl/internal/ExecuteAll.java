/*
 * Runs a batch job that finds which SoD risk patterns each IT role of one application triggers and
 * stores them as hierarchy links under the role. A caller constructs the object, calls init with
 * the job, its properties and the database user, then calls start; start relies on the role lists
 * and operation code that init prepares. Simple SAP roles are handled first. Collective and
 * cluster roles come next: their child roles are analysed recursively, and patterns a child
 * already raises are dropped before the parent is evaluated. Job progress is updated as roles
 * finish, and every role is committed on its own.
 */
package com.jaldefen.ccs.backend.batchctrl.internal;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.RoleAnalysisDAO;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RiskInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RoleInfo;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.backend.dao.procedure.PMQueries;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.profilemanager.setting.RealmSetting;
import com.jaldefen.rpd.backend.dao.risk.CheckRiskDAO;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;
import com.jaldefen.rpd.backend.hbean.key.EntitlementIncompKey;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

public class ExecuteAll {

	/**
	 * Holds the constructor's logger until init replaces it with one named after the database
	 * user.
	 */
	private transient ILogger logger = null;
	public static final String COPYRIGHT  = "Licensed Materials - Property of Example Corp\n" +
			                                "5725-T18\n"  +
			                                "(C)Copyright Example Corp. 2014-2016.\n"  +
			                                "US Government Users Restricted Rights - Use, duplication or\n"  +
			                                "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;

	/**
	 * The job being run; reassigned whenever it is reloaded through checkID, including inside
	 * updateProgress, so later reads see the latest loaded instance.
	 */
	private Job jb;
	private Application application;
	/**
	 * Roles of the SAP family. Filled by init from job properties, or by setInitParameter when
	 * init found none.
	 */
	private List<Entitlement> blEntSapRole;
	/**
	 * Holds both collective and cluster roles, which share the composite processing path in start.
	 */
	private List<Entitlement> blEntCollectiveRole;
	private String dbUser = null;

	/**
	 * Operation code made by init and passed to both connections, so start must run after init.
	 */
	private String cod_oper = null;
	
	/**
	 * Keeps the logger only. The role lists stay null until init runs.
	 */
	public ExecuteAll(ILogger logger) throws BackendException {
		this.logger = logger;
	}

	@SuppressWarnings("deprecation")
	public void init(Job job, List<JobProperty> jobProperties, String dbUser) throws BackendException {

		cod_oper = LocalCfg.generateCod_Operation();

			this.dbUser = dbUser;
			this.jb = job;

			// Replaces the constructor's logger for the rest of this object's life.
			logger = Logger.getImpl(dbUser + ".ELABORATION");

			logger.info("ExecuteAll - init()");

			EntitlementDAO dao = new EntitlementDAO(this.logger);

			try {

				dao.setConnection(true, dbUser , null , cod_oper, LocalCfg.getAppName());

				this.blEntSapRole = new ArrayList<Entitlement>();
				this.blEntCollectiveRole = new ArrayList<Entitlement>();

				Iterator<JobProperty> jobPropIterator = jobProperties.iterator();

				logger.info("ExecuteAll - init() - jobProperties.size: " + jobProperties.size());

				while (jobPropIterator.hasNext()) {
					JobProperty jobProperty = jobPropIterator.next();

					// Only properties named ROLE, in any letter case, select roles; all other
					// properties are skipped.
					if ("ROLE".equalsIgnoreCase(jobProperty.getName())) {
						Entitlement e = new Entitlement();
						// The property value must be a decimal number, otherwise the Long
						// constructor throws NumberFormatException.
						e.setId(new Long(jobProperty.getValue()));
						e.setType(EntitlementType.ITROLE.getCode());
						// Loads the full entitlement so its family is known before sorting it.
						e = (Entitlement) dao.getCntSQL().cmdHome.checkID(e, true);
						
						// Roles whose family is none of the three checked constants are not added
						// to either list.
						if (e.getFamily().getId()==CCSNames.FAMILY_SAP_ROLE) {
							this.blEntSapRole.add(e);
						} else if (e.getFamily().getId()==CCSNames.FAMILY_COLLECTIVE_ROLE) {
							this.blEntCollectiveRole.add(e);
						} else if (e.getFamily().getId()==CCSNames.FAMILY_CLUSTER_ROLE) {
							this.blEntCollectiveRole.add(e);							
						}

					}
				}

			} finally {
				// Closing in finally releases the connection even when loading a role fails. A
				// BackendException from closing is discarded so it cannot replace the original
				// error.
				try{
					dao.closeConnection();
				}catch(BackendException e){
					
				}
			}

	}

	private void setInitParameter(DAO dao) throws BackendException {

		// Reloads the job so its attributes can be read in this session.
		jb = (Job) dao.getCntSQL().cmdHome.checkID(jb,true);

		application = new Application();
		// The job's third attribute carries the application name; the application is looked up by
		// that name.
		application.setName(jb.getAttr3());
		application = (Application) dao.getCntSQL().cmdHome.checkID(application, true);

		// With no roles given on the job, every IT role of the application whose attr1 is "0" is
		// selected. refreshRole sets attr1 to "1", so such a run picks up only roles never
		// analysed.
		if ( this.blEntSapRole.isEmpty() && this.blEntCollectiveRole.isEmpty() ) {
			logger.info("ExecuteAll - setInitParameter(): this.blEntSapRole.isEmpty() && " +
					"this.blEntCollectiveRole.isEmpty() true ");
			Entitlement ent = new Entitlement();
			ent.setType(EntitlementType.ITROLE.getCode());
			ent.setApplication(application);
			ent.setAttr1("0");
			List<Entitlement> itRoles = dao.getCntSQL().cmdHome.findByCriteria(ent);

			for (Entitlement e : itRoles) {
				if (e.getFamily().getId()==CCSNames.FAMILY_SAP_ROLE) {
					this.blEntSapRole.add(e);
				} else if (e.getFamily().getId()==CCSNames.FAMILY_COLLECTIVE_ROLE) {
					this.blEntCollectiveRole.add(e);
				} else if (e.getFamily().getId()==CCSNames.FAMILY_CLUSTER_ROLE) {
					this.blEntCollectiveRole.add(e);							
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void start() throws BackendException {


		logger.info("[ExecuteAll] - start()");

		RoleAnalysisDAO dao = new RoleAnalysisDAO(Log.getLog(this.dbUser, IdeasApplications.ACCESSRISKCONTROLS4SAP));

		try {

			logger.info("[ExecuteAll] - dbUser: " + dbUser);

			dao.setConnection(true, dbUser , "SoD", cod_oper, IdeasApplications.ACCESSRISKCONTROLS4SAP);

			// inizializza SoDReverse per l'analisi di sod dei ruoli
			CheckRiskDAO checkRiskDao = new CheckRiskDAO(logger);
			// Aligns the SoD environment and commits before any role is read, so the analysis sees
			// the aligned state.
			checkRiskDao.setDAO(dao);
			checkRiskDao.alignEnvironment(null);
			dao.commit();

			this.setInitParameter(dao);

			// Analysis is forced by default. A job description of exactly "0" makes the loops skip
			// roles already marked analysed.
			boolean forceSodAnalysis = true;

			if (jb.getDescription() != null && jb.getDescription().equals("0")) {
				forceSodAnalysis = false;
			}

			// Risk patterns for the application, evaluated against each role's transactions.
			List<RiskInfo> riskInfoList = dao.getSapPatternInfo(application);

			int count = 0;
			// The total is the size of both lists, e.g. 4 SAP and 2 collective roles give progress
			// 0 of 6.
			this.updateProgress(dao, jb, 0, this.blEntSapRole.size() + this.blEntCollectiveRole.size());
			
			EntitlementDAO entDao = new EntitlementDAO(this.logger);
			entDao.setDAO(dao);
			
			// processiamo i ruoli sap
			if (blEntSapRole != null && !blEntSapRole.isEmpty())  {

				logger.info("[ExecuteAll] - ruoli SAP da analizzare: " + this.blEntSapRole.size());

				for (Entitlement itRole : blEntSapRole) {

					// The count rises before the skip checks, so skipped roles still advance it
					// and the final progress written to the job.
					count++;

					try {

						// Each role is reloaded because the session is cleared every few roles,
						// which would leave the listed instances detached.
						itRole = (Entitlement) dao.getCntSQL().cmdHome.checkID(itRole, true);

						// With analysis not forced, a role whose attr1 is "1" keeps its stored
						// links.
						if (!forceSodAnalysis && itRole.getAttr1() != null &&
								itRole.getAttr1().equals("1")) {
							continue;
						}

						RoleInfo roleInfo = dao.getRoleInfo(itRole);
						
						// Roles with no role information get no links deleted or written.
						if (roleInfo==null) {
							continue;
						}

						logger.info("INIZIO elaborazione application " + application.getName() + " ruolo " + count + " +: " + itRole.getName());

						List<Entitlement> sapPatternList = new ArrayList<Entitlement>();

						
						// With no transactions the pattern list stays empty, yet the old links are
						// still deleted and the role is marked analysed.
						if (roleInfo.getTransactions()!=null && !roleInfo.getTransactions().isEmpty()) {

							for (RiskInfo riskInfo : riskInfoList) {
	
								// controlla se nel ruolo puntuale sono presenti le
								// transazioni associate al pattern sod
								boolean isRisk = riskInfo.evaluate(roleInfo);
	
								if (isRisk) {
									Entitlement sapPat = new Entitlement();
									sapPat.setId(riskInfo.getRiskID());
									sapPatternList.add(sapPat);
								}
							}
						}
						
						// Existing permission links are removed before the new set is written, so
						// patterns no longer matched disappear.
						deleteSapPattern(itRole, dao);
						refreshRole(sapPatternList, itRole, dao);

						itRole.setLastModUser(jb.getUserId());
						dao.getCntSQL().cmdHome.saveORupdate(itRole);
						// Refreshes the role's stored risk state after its new links are saved,
						// then the role is committed on its own.
						entDao.refreshRPDState(null, itRole, false);
						dao.commit();
						
						this.updateProgress(dao, jb, count, this.blEntSapRole.size() + this.blEntCollectiveRole.size());
						
						// Clears the session after the first role and then every third, e.g. at
						// counts 1, 3, 6, 9.
						if (count==1 || (count % 3)==0) {
							dao.getCntSQL().cmdHome.getSession().clear();
						}
						
						logger.info("FINE elaborazione application " + application.getName() + " ruolo " + count + " +: " + itRole.getName());

					} catch (BackendException e) {
						logger.error("Errore elaborazione application " + application.getName() + " ruolo ",
								e);
						// Rethrowing ends the whole run; roles committed earlier keep their new
						// links.
						throw e;
					} 
				}
			}

			// processiamo i ruoli collective/cluster
			if (blEntCollectiveRole != null && !blEntCollectiveRole.isEmpty())  {

				logger.info("[ExecuteAll] - ruoli Collective/Cluster da analizzare: " + this.blEntCollectiveRole.size());

				for (Entitlement role : blEntCollectiveRole) {
					
					count++;
					
					try {

						role = (Entitlement) dao.getCntSQL().cmdHome.checkID(role, true);

						if (!forceSodAnalysis && role.getAttr1() != null &&
								role.getAttr1().equals("1")) {
							continue;
						}
						
						RoleInfo roleInfo = dao.getRoleInfo(role);
						
						if (roleInfo==null) {
							continue;
						}

						logger.info("INIZIO elaborazione application " + application.getName() + " ruolo " + count + " +: " + role.getName());

						List<Entitlement> sapPatternList = new ArrayList<Entitlement>();

						List<Entitlement> sapRoleList = null;
						
						if (roleInfo.getTransactions()!=null && !roleInfo.getTransactions().isEmpty()) {
						
							// The composite's child roles are processed first; the returned
							// pattern ids are those already raised by those children.
							sapRoleList = dao.getRolesFromComposite(role);
							
							// chiamata ricorsiva che restituisce un insieme di id di pattern:
							// tutti i pattern già "bucati" dalle figlie simple del composite
							HashSet<Long> sapPatternId = checkSapRolesFromComposite(sapRoleList,
									riskInfoList, dao, entDao);
							
							List<RiskInfo> riskInfoTmpList = null;
							
							// Patterns a child raises are removed so the composite gets links only
							// for risks its children do not already have.
							if (sapPatternId!=null && !sapPatternId.isEmpty()) {
								riskInfoTmpList = sapPatternFilter(sapPatternId, riskInfoList);
							} else {
								riskInfoTmpList = riskInfoList;
							}
							
							for (RiskInfo riskInfo : riskInfoTmpList) {
	
								// controlla se nel ruolo puntuale sono presenti le
								// transazioni associate al pattern sod
								boolean isRisk = riskInfo.evaluate(roleInfo);
	
								if (isRisk) {
									Entitlement sapPat = new Entitlement();
									sapPat.setId(riskInfo.getRiskID());
									sapPatternList.add(sapPat);
								}
							}
						}
						
						deleteSapPattern(role, dao);
						refreshRole(sapPatternList, role, dao);	
						
						role.setLastModUser(jb.getUserId());
						dao.getCntSQL().cmdHome.saveORupdate(role);
						entDao.refreshRPDState(null, role, false);
						dao.commit();
						
						// Stores the children's risk level counts on the composite after the
						// composite itself is committed.
						this.refreshSod4Composite(role, sapRoleList, dao);
						
						this.updateProgress(dao, jb, count, this.blEntSapRole.size() + this.blEntCollectiveRole.size());
						
						if (count==1 || (count % 3)==0) {
							dao.getCntSQL().cmdHome.getSession().clear();
						}
						
						logger.info("FINE elaborazione application " + application.getName() + " ruolo " + count + " +: " + role.getName());
					
					} catch (BackendException e) {
						logger.error("Errore elaborazione application " + application.getName() + " ruolo ",
								e);
						throw e;
					} 
				}
			}

			// Reloads the job, writes the final count as progress and commits it.
			jb = (Job) dao.getCntSQL().cmdHome.checkID(jb,true);
			jb.setProgress((long)count);
			dao.getCntSQL().cmdHome.saveORupdate(jb);
			dao.commit();

			logger.info("FINE elaborazione application " + application.getName());

		} finally {
			// The connection is closed whether the run ends normally or by exception.
			dao.closeConnection();
		}
	}
	/**
	 * Checks the child role list as a whole through CheckRiskDAO and writes its low, medium and
	 * high risk counts into the second set of counters on the role's incompatibility record for
	 * the current environment.
	 */
	private void refreshSod4Composite(Entitlement role, List<Entitlement> sapRoleList, DAO dao) throws BackendException {
		
		CheckRiskDAO checkRiskDao = new CheckRiskDAO(logger);
		checkRiskDao.setDAO(dao);
		
		com.jaldefen.rpd.common.risk.RiskInfo childrenRisk = checkRiskDao.checkEntitlementList(sapRoleList, null, false);
		
		// The record is keyed by the role id and the id of the environment found for the database
		// user.
		EntitlementIncompKey roleIncompKey = new EntitlementIncompKey(role.getId(),RealmSetting.getRpdEnv(dbUser).getId());
		EntitlementIncomp roleIncomp = new EntitlementIncomp(roleIncompKey);
		roleIncomp = (EntitlementIncomp) dao.getCntSQL().cmdHome.checkID(roleIncomp, false);
		
		// Index 0 holds the low count, 1 medium and 2 high. Counters are reset to 0 and only
		// positive values are copied, so {2, 0, -1} gives low 2, medium 0, high 0.
		int incoLev[] = childrenRisk.getRiskLevel();
		roleIncomp.setLow2(0);
		roleIncomp.setMedium2(0);
		roleIncomp.setHigh2(0);
		
		if (incoLev[0] > 0) { 
			roleIncomp.setLow2(incoLev[0]);
		}
		
		if (incoLev[1] > 0) { 
			roleIncomp.setMedium2(incoLev[1]);
		}
		
		if (incoLev[2] > 0) { 
			roleIncomp.setHigh2(incoLev[2]);
		}
		
		dao.getCntSQL().cmdHome.saveORupdate(roleIncomp);
		dao.commit();
		
	}
	
	/**
	 * Bulk-deletes every hierarchy row whose parent is the role and whose child type is
	 * PERMISSION's code, then commits.
	 */
	private void deleteSapPattern(Entitlement role, DAO dao) throws BackendException {
		
		logger.info("[ExecuteAll] - delete sap pattern for role: " + role.getName());
		
		try {
			String sqlH = "delete from com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier" +
					" where parent = :role and childType = :type";
			Query q = dao.getCntSQL().cmdHome.getSession().createQuery(sqlH);
			q.setEntity("role", role);
			q.setLong("type", EntitlementType.PERMISSION.getCode());
			// The HQL bulk delete bypasses the session cache and returns the number of rows
			// removed, which is logged.
			int i = q.executeUpdate();
			dao.commit();
			logger.info("[SOD] - deleteProfile: " + i);

		} catch(BackendException e) {
			logger.error(e);
			// A BackendException is logged and replaced with a DBMSException.
			throw new DBMSException(0);	
		}
	}
	
	/**
	 * Writes one hierarchy link from the role to each matched pattern, marks the role analysed and
	 * realigns its flattened hierarchy.
	 */
	private void refreshRole(List<Entitlement> sapPatternList, Entitlement role, DAO dao) throws BackendException {

		// These links are found again by deleteSapPattern and checkSapRolesFromComposite only
		// while PERMISSION's code equals this literal.
		final long sapPat_CcsTypeId = 1;

		for (Entitlement sapPat : sapPatternList) {
			EntitlementHier eH = new EntitlementHier();
			eH.setParent(role);
			eH.setParentType(role.getType());
			eH.setChild(sapPat);
			eH.setChildType(sapPat_CcsTypeId);
			dao.getCntSQL().cmdHome.saveORupdate(eH);
		}

		// Setting attr1 to "1" lets later unforced runs skip the role. Composites that include it
		// then reuse its stored links.
		role.setAttr1("1");
		
		// The flush writes the new links to the database before entitlementFlatHierAlign runs
		// against it.
		dao.getCntSQL().cmdHome.getSession().flush();
		PMQueries pmQuery = new PMQueries(logger);
		pmQuery.setDAO(dao);
		pmQuery.entitlementFlatHierAlign(role.getId(), null);
	}
	
	/**
	 * Walks the child roles of a composite and returns the ids of all patterns they raise,
	 * collected from stored links or new evaluations and from deeper levels.
	 */
	private HashSet<Long> checkSapRolesFromComposite(List<Entitlement> sapRoleList,
			List<RiskInfo> riskInfoList, RoleAnalysisDAO dao, EntitlementDAO entDao) throws BackendException {

		HashSet<Long> sapPatternId = new HashSet<Long>(); 
		
		for (Entitlement child : sapRoleList) {
			
			// A child marked analysed, for example a SAP role handled earlier in this run, is not
			// evaluated again; its stored permission links supply the pattern ids.
			if (child.getAttr1()!=null && child.getAttr1().equals("1")) {
				
				EntitlementHier eH = new EntitlementHier();
				eH.setParent(child);
				eH.setParentType(child.getType());
				eH.setChildType(EntitlementType.PERMISSION.getCode());
				// Asks findByCriteria for the child side of the matching hierarchy rows, which are
				// the pattern entitlements.
				eH.setObjReturn("child");
				
				List<Entitlement> list = dao.getCntSQL().cmdHome.findByCriteria(eH);
				
				for (Entitlement sapPat : list) {
					sapPatternId.add(sapPat.getId());
				}
				
				continue;
				
			} else {
				
				try {

						// A child not yet analysed is reloaded and evaluated here with the same
						// steps as start.
						child = (Entitlement) dao.getCntSQL().cmdHome.checkID(child, true);
						
						RoleInfo roleInfo = dao.getRoleInfo(child);

						if (roleInfo==null) {
							continue;
						}
						
						logger.info("INIZIO elaborazione application " + application.getName() + " ruolo sap +: " + child.getName() + " figlio del ruolo collective/cluster");
						
						HashSet<Long> sapPatternChildId = null;
						List<RiskInfo> riskInfoTmpList = null;
						List<Entitlement> simpleSapChildList = null;
						
						// A child whose family id is above 1 has its own children processed first
						// by recursion.
						if (child.getFamily().getId() > 1) {
							simpleSapChildList = dao.getRolesFromComposite(child);
							sapPatternChildId = checkSapRolesFromComposite(simpleSapChildList, riskInfoList, dao, entDao);
							// Returned too, so the parent composite does not raise them again.
							sapPatternId.addAll(sapPatternChildId);
						}
						
						// Patterns from the child's own children are filtered out before the child
						// is evaluated.
						if (sapPatternChildId!=null && !sapPatternChildId.isEmpty()) {
							riskInfoTmpList = sapPatternFilter(sapPatternChildId, riskInfoList);
						} else {
							riskInfoTmpList = riskInfoList;
						}
						
						List<Entitlement> sapPatternList = new ArrayList<Entitlement>();

						for (RiskInfo riskInfo : riskInfoTmpList) {

							// controlla se nel ruolo sap sono presenti le
							// transazioni associate al pattern sod
							boolean isRisk = riskInfo.evaluate(roleInfo);

							if (isRisk) {
								Entitlement sapPat = new Entitlement();
								sapPat.setId(riskInfo.getRiskID());
								sapPatternList.add(sapPat);
								// Each new match also goes into the returned set, so the parent
								// composite will not raise it again.
								sapPatternId.add(riskInfo.getRiskID());
							}
						}
						
						deleteSapPattern(child, dao);
						refreshRole(sapPatternList, child, dao);
						
						child.setLastModUser(jb.getUserId());
						dao.getCntSQL().cmdHome.saveORupdate(child);
						entDao.refreshRPDState(null, child, false);
						dao.commit();
						// Only children processed recursively get their children's risk counts
						// stored.
						if (child.getFamily().getId() > 1) {
							this.refreshSod4Composite(child, simpleSapChildList, dao);
						}
						logger.info("FINE elaborazione application " + application.getName() + " ruolo sap +: " + child.getName() + " figlio del ruolo collective/cluster");

					} catch (BackendException e) {
					logger.error("Errore elaborazione application " + application.getName() + " ruolo sap +: " + 
								child.getName() + " figlio del ruolo collective/cluster",
								e);
						throw e;
					} 
			}
		}
		
		// Empty when no child raised a pattern; callers then use the full risk list.
		return sapPatternId;
	}

	/**
	 * Keeps the risks whose ids are not in the set, e.g. risks 10, 11, 12 with set {11} give 10
	 * and 12.
	 */
	private List<RiskInfo> sapPatternFilter(HashSet<Long> sapPatternId, List<RiskInfo> riskInfoList) throws BackendException {

		List<RiskInfo> riskInfoTmpList = new ArrayList<RiskInfo>();
	
		for (RiskInfo riskInfo : riskInfoList) {
			if (!sapPatternId.contains(riskInfo.getRiskID())) {
				riskInfoTmpList.add(riskInfo);
			}
		}
		
 		return riskInfoTmpList;
	}
	
	/**
	 * Reloads the job into the shared field and sets progress and total without saving or
	 * committing.
	 */
	public void updateProgress(DAO dao, Job job, int progress, int total) throws BackendException {
		
		jb = (Job) dao.getCntSQL().cmdHome.checkID(job, true);
		// A negative progress is stored as 0.
		if (progress < 0)
			progress = 0;

		jb.setProgress((long)progress);
		// Passing -1 or less for the total leaves the stored total unchanged.
		if (total > -1) {
			jb.setTotal((long)total);
		}
		
	}	

}
