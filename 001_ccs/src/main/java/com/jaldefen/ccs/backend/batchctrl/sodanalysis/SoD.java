/*
 * Works out which risk profiles of one application a given role satisfies, and saves them as child
 * entitlements of that role. init loads the application's type-1 risk profiles into a map keyed by
 * upper-case transaction name. start deletes the role's previous permission children and reloads
 * that map. It then reads the role's transactions and authorization-object rows and narrows the
 * candidates in stages: transaction matching in filterNoTrans, then object, field and field-value
 * filters run by compaRE. Each stage writes instance fields that the next one reads, so the
 * private steps only work in the order start calls them.
 */
package com.jaldefen.ccs.backend.batchctrl.sodanalysis;

import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.TransactionRole;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAO;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOField;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOFieldValue;
import com.jaldefen.ccs.backend.hbean.risk.RiskProfile;
import com.jaldefen.ccs.backend.utility.ComparatorProfileAO;
import com.jaldefen.ccs.backend.utility.ComparatorProfileAOField;
import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Level;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.profilemanager.backend.dao.procedure.PMQueries;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;

/**
 * One instance serves one application at a time. init fixes the application, and each start call
 * overwrites the candidate lists and role data left by the previous role.
 */
public class SoD {
	public static final String	COPYRIGHT			= "Licensed Materials - Property of Example Vendor\n"
															+ "5725-T18\n"
															+ "(C)Copyright Example Vendor 2014-2016.\n"
															+ "US Government Users Restricted Rights - Use, duplication or\n"
															+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * Set only in the constructor and never null afterwards, because a missing logger is replaced
	 * there by the application's default log.
	 */
	private ILogger				logger;
	/**
	 * Static, so it changes the log level and the detail loops guarded by !checkLog for every
	 * instance at once. True selects INFO level and skips those loops; false selects ALL and runs
	 * them.
	 */
	static boolean				checkLog			= true;					// provide log4j to commet this
	
	
	static String				lastModUser			= "JUnit";
	static String				codOper				= null;
	static String				appl				= "CCS";
	
	/**
	 * Supplies the Hibernate session, the query-by-example lookups and the commit and rollback
	 * calls used by every database step of the analysis.
	 */
	public DAO					dao;
	
	
	// For testing performance
	static long					time0, time;
	
	/**
	 * Full result of the last risk-profile query. findRiskEnt rebuilds reListApp from this list,
	 * so with search false the map can be rebuilt without querying again.
	 */
	List<RiskProfile>			reListAppFull;															// set
	                                                      // input:
	                                                      // Application
	                                                      // id>
	                                                      // resultset.
	HashMap<String, List<RiskProfile>>	reListApp;
	/**
	 * Profiles pulled out of reListApp by transaction matching. filterNoAuthObj later splits this
	 * list into riskCandidatiConOA and riskCandidatiNoOA.
	 */
	List<RiskProfile>			riskCandidati;
	/**
	 * Recreated empty in filterNoTrans just before filterNoAuthObj appends to it. compaRE adds
	 * each of these profiles to the result without any object, field or value checks.
	 */
	List<RiskProfile>			riskCandidatiNoOA;														// list
	                                                          // of
	                                                          // RE
	                                                          // candidati
	                                                          // that
	                                                          // have
	                                                          // not
	                                                          // AO
	                                                          // performed
	                                                          // by
	                                                          // the
	                                                          // filter
	                                                          // NoTrans
	List<TransactionRole>		trList;																	// result
	                                                          // of
	                                                          // query
	                                                          // that
	                                                          // retrive
	                                                          // the
	                                                          // role
	                                                          // transactions
	                                                          // of
	                                                          // a
	                                                          // SAP
	                                                          // role.
	List<AO_Entitlement>		aoList_tot;																// result
	                                                              // of
	                                                              // query
	                                                              // that
	                                                              // retrive
	                                                              // the
	                                                              // AO of
	                                                              // the
	                                                              // SAP
	                                                              // role.
	List<AO_Entitlement>		aoEntitlement;															// result
	                                                      // of
	                                                      // query
	                                                      // that
	                                                      // retrive
	                                                      // the
	                                                      // AO of
	                                                      // the
	                                                      // SAP
	                                                      // role
	                                                      // with
	                                                      // AO
	                                                      // filter
	                                                      // applied.
	List<RiskProfile>			riskCandidatiConOA;														// list
	                                                          // of
	                                                          // RE
	                                                          // candidati
	                                                          // that
	                                                          // have
	                                                          // AO
	
	Entitlement						simpleRole;
	/**
	 * Set by init and read by start when it reloads the risk profiles on every run, so init must
	 * be called before start.
	 */
	private Application				application;
	
	
	/**
	 * Falls back to the application's default log when logger is null. It then sets the level from
	 * the static checkLog flag and, only when that flag is false, logs that no appender was given.
	 */
	public SoD(DAO dao, ILogger logger) {
		this.dao = dao;
		this.logger = logger;
		if (this.logger==null)
			this.logger = Log.getLog(null, IdeasApplications.ACCESSRISKCONTROLS4SAP);
		if (checkLog){
			// Log in INFO mode
			    this.logger.setLevel(Level.INFO);
			}else {
			// Log in LOG4j mode
			    this.logger.setLevel(Level.ALL);
			    writeLog(LogLevel.LOG_ERROR,"Log4j appender not provided. Using: "+this.getClass().getName());
			}
	}
	
	
	/**
	 * Levels accepted by writeLog, each mapped to the logger method of the same severity.
	 */
	public enum LogLevel { 
	    LOG_DEBUG,
	    LOG_INFO,
	    LOG_WARNING,
	    LOG_ERROR
	}
	
	/**
	 * Routes a message to the logger by level. The default branch logs at error level, so a level
	 * outside the four cases is still written.
	 */
	public void writeLog(LogLevel loglevel,String output){

		switch (loglevel) {
	    case LOG_DEBUG:
            logger.debug(output);
	        break;
	    case LOG_INFO:
            logger.info(output);
	        break;
	    case LOG_WARNING:
            logger.warn(output);
	        break;
	    case LOG_ERROR:
            logger.error(output);
	        break;
		default:
            logger.error(output);
		    break;
			}

	}

	// Load in memory the RE
	public void init(Application application) throws Exception {
		// Kept for start, which reloads the profiles for this application at the beginning of
		// every run.
		this.application = application;
		reListApp = findRiskEnt(application, true);
		// Start time recorded after loading. The timing logs elsewhere measure from time, which
		// start resets for each role.
		time0 = System.currentTimeMillis();
	}
	
	/**
	 * Removes, in one HQL bulk delete, every hierarchy row whose parent is the role and whose
	 * child type is PERMISSION, then commits at once. Any exception is logged and replaced by
	 * DBMSException(0); the original exception is not passed to it.
	 */
	private void deleteProfile(Entitlement itRole) throws Exception {
		writeLog(LogLevel.LOG_INFO,"[ExecuteAll] - executeSapRole: " + itRole.getName());
		try {
			String sqlH = "delete from com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier where parent = :jr and childType = :type";

			Query q = dao.getCntSQL().cmdHome.getSession().createQuery(sqlH);
			q.setEntity("jr", itRole);
			// Only children of the PERMISSION type are deleted, so hierarchy rows of other child
			// types under the role stay in place.
			q.setLong("type", EntitlementType.PERMISSION.getCode());

			// executeUpdate returns the number of rows removed, which is 0 when the role had no
			// such children.
			int i = q.executeUpdate();
			dao.commit();
			writeLog(LogLevel.LOG_INFO,"[SOD] - deleteProfile: " + i);
		} catch (Exception e) {
			logger.error(e);
			throw new DBMSException(0);
		}
	}
	
	
	/**
	 * Adds one hierarchy row per matched entitlement under the role, recording both the parent and
	 * the child type. These saves are not committed here: start commits them afterwards, or rolls
	 * them back if a later step throws.
	 */
	private void refreshRole(List<Entitlement> riskEntitlement, Entitlement itRole) throws Exception {
		for (Entitlement rE : riskEntitlement) {
			EntitlementHier eH = new EntitlementHier();
			eH.setParent(itRole);
			eH.setParentType(itRole.getType());
			eH.setChild(rE);
			eH.setChildType(rE.getType());
			dao.getCntSQL().cmdHome.getSession().save(eH);
		}
		// start parses attr1 as a number and skips roles whose value is 1 or more unless forced,
		// so this mark prevents a repeat analysis of the same role.
		itRole.setAttr1("1");
		
		PMQueries pmQuery = new PMQueries(logger);
		pmQuery.setDAO(dao);
		// Runs after the saves so that PMQueries realigns the flattened hierarchy for this role id
		// with the rows just added.
		pmQuery.entitlementFlatHierAlign(itRole.getId(), null);
	}
	
	
	/**
	 * Runs the whole analysis for one role. When attr1 is already 1 or more and forceSodAnalysis
	 * is false, it does nothing, not even the deletion. attr1 must hold a number, or
	 * Long.parseLong throws NumberFormatException before any work starts. Example: attr1 "0" runs
	 * the analysis; attr1 "1" runs it only when forceSodAnalysis is true.
	 */
	public void start(Entitlement simpleRole, boolean forceSodAnalysis) throws Exception {
		time = System.currentTimeMillis();
		this.simpleRole = simpleRole;
		
		// Only if they haven't been elaborated before, or in the case having
		// the
		// forced flag, they are performed the search
		if (forceSodAnalysis || Long.parseLong(this.simpleRole.getAttr1()) < 1) {
		
		writeLog(LogLevel.LOG_INFO,"");
		writeLog(LogLevel.LOG_INFO,"START...");
		// Runs outside the try, so its DBMSException reaches the caller. Failures inside the try
		// roll back what is not yet committed and reach the caller too; the deletion has already
		// been committed by then.
		deleteProfile(this.simpleRole);
			try {
				writeLog(LogLevel.LOG_INFO,"START TIME AFTER deleteProfile: " + (System.currentTimeMillis() - time)/1000. + " seconds");
				// Rebuilt on every run because the matching in filterNoTrans removes keys from
				// reListApp. Without this reload, a second role would see only the profiles the
				// first role left behind.
				findRiskEnt(application, true);
				writeLog(LogLevel.LOG_DEBUG,"init: " + this.simpleRole.getId() + " - " + simpleRole.getName());
				// The order is required. findTAOforSAP fills trList and aoList_tot; filterNoTrans
				// reads trList and fills the candidate lists; compaRE reads those lists and
				// aoList_tot.
				findTAOforSAP();
				filterNoTrans();
				List<Entitlement> riskProfileList = compaRE();
				
				// aggiorna
				refreshRole(riskProfileList, this.simpleRole);
				
				writeLog(LogLevel.LOG_INFO,"END TIME: " + (System.currentTimeMillis() - time)/1000. + " seconds");
				
				if (! checkLog){		
					for (Entitlement riskEntitlement : riskProfileList){
						writeLog(LogLevel.LOG_DEBUG,"");
				    	writeLog(LogLevel.LOG_DEBUG,"Risk Entitlement ottenuto per simple SOD: " + riskEntitlement.getId() + " " + riskEntitlement.getName());
				    	writeLog(LogLevel.LOG_DEBUG,"");
				    }
				}
				
				writeLog(LogLevel.LOG_INFO,"# di Risk Entitlement contenuti nel ruolo SAP " + this.simpleRole.getId() + " " + this.simpleRole.getName() + ": " + riskProfileList.size());

				// Commits the hierarchy rows saved by refreshRole for this role.
				dao.commit();
				dao.rollback(false);
			} catch (Exception e) {
				logger.error(e);
				dao.rollback(false);
				throw e;
			}
		}
	}
	
	
	/**
	 * Loads by example the role's transaction rows and its authorization-object rows, the latter
	 * ordered by AOName and then sap_auth. The boundary arrays in filtroProfileAOField and
	 * filtroProfileAOFieldValue_LivelloA rely on that order. filtroAO_Entitlement keeps it because
	 * it copies rows in input order.
	 */
	private void findTAOforSAP() throws Exception {
		// ricerca le transazioni
		TransactionRole tEnt = new TransactionRole();
		tEnt.setEntitlement(this.simpleRole);
		List<TransactionRole> trList_temp = dao.getCntSQL().cmdHome.findByCriteria(tEnt);
		
		// time was set at the beginning of start, so these timing logs show elapsed seconds for
		// the whole run.
		writeLog(LogLevel.LOG_DEBUG, simpleRole.getName() + " LOAD DATA TIME (TRANSAZIONI): " + (System.currentTimeMillis() - time)/1000. + " seconds");
		
		// ricerca aoentitlement
		AO_Entitlement aoEnt = new AO_Entitlement();
		aoEnt.setEntitlement(this.simpleRole);
		aoEnt.addOrder("AOName", Bean.ASC);
		aoEnt.addOrder("sap_auth", Bean.ASC);
		aoList_tot = dao.getCntSQL().cmdHome.findByCriteria(aoEnt);
		
		writeLog(LogLevel.LOG_DEBUG, simpleRole.getName() + " LOAD DATA TIME (AO_ENT): " + (System.currentTimeMillis() - time)/1000. + " seconds");
		
		// trList contains only transactions with unique names
		trList = duplicateTR(trList_temp);
		
		writeLog(LogLevel.LOG_DEBUG,"FILTRO TRANSAZIONI DUPLICATE NEL RUOLO: " + (System.currentTimeMillis() - time)/1000. + " seconds");
		writeLog(LogLevel.LOG_DEBUG,"Transazioni contenute nel ruolo SAP: " + trList.size());
		writeLog(LogLevel.LOG_DEBUG,"Numero di righe in AO_Entitlement corrispondenti ai ruoli SAP contenuti nel ruolo: " + aoList_tot.size());
		
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + (System.currentTimeMillis() - time)/1000. + " seconds");
	}
	
	
	/**
	 * With search true, queries every type-1 risk profile of the application into reListAppFull.
	 * In both cases it rebuilds reListApp from reListAppFull, grouping profiles by upper-cased
	 * transaction name. Several profiles can share a key, so each key maps to a list. The map is
	 * both stored in the field and returned.
	 */
	private HashMap<String, List<RiskProfile>> findRiskEnt(Application application, boolean search) throws Exception {
		if (search) {
			// Transaction
			RiskProfile re = new RiskProfile();
			re.setType(1L);
			re.setApplication(application);
			reListAppFull = dao.getCntSQL().cmdHome.findByCriteria(re);

			writeLog(LogLevel.LOG_DEBUG, "numero dei potenziali Risk Entitlement contenuti nell'applicazione: "
					+ reListAppFull.size());
			writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + (System.currentTimeMillis() - time) / 1000.
					+ " seconds");

		}
		// A fresh map on every call, so keys removed by an earlier matching pass come back.
		reListApp = new HashMap<String, List<RiskProfile>>();
		for (RiskProfile riskProfile : reListAppFull) {
			List<RiskProfile> tmp = null;
			// to skip collisions...all uppercase
			String key = riskProfile.getTransaction_name().toUpperCase();

			// Example: profiles whose transaction names are "va01" and "VA01" both end up in the
			// single list stored under "VA01".
			if (!reListApp.containsKey(key)) {
				tmp = new ArrayList<RiskProfile>();
			} else {
				tmp = reListApp.get(key);
			}

			tmp.add(riskProfile);
			reListApp.put(key, tmp);
		}

		return reListApp;
	}
	
	
	// Filter for AO of type A
	private List<RiskProfile> filterNoAuthObj(List<RiskProfile> dList) {
		// Profiles with at least one ProfileAO are returned. The others are appended to
		// riskCandidatiNoOA, which must already exist; filterNoTrans creates it just before this
		// call.
		List<RiskProfile> sList = new ArrayList<RiskProfile>();
		for (RiskProfile riskProfile : dList) {
			// only RE with AO are kept
			if (!riskProfile.getProfileAOs().isEmpty()) {
				sList.add(riskProfile);
			} else {
				riskCandidatiNoOA.add(riskProfile);
			}
		}
		
		return sList;
	}
	
	
	// elimina le TR duplicate (stesso nome), mantenendo l'ultima occorrenza
	private List<TransactionRole> duplicateTR(List<TransactionRole> dList) {
		// Quadratic scan: an element is kept only if no later element has the same non-null name,
		// so the last of equal names survives and the order is otherwise kept. Example: names [X,
		// Y, X] give [Y, X]. Elements with a null name never count as duplicates and are always
		// kept.
		List<TransactionRole> sList = new ArrayList<TransactionRole>();
		boolean duplicate = false;
		for (int i = 0; i < dList.size(); i++) {
			duplicate = false;
			TransactionRole tr1 = dList.get(i);
			for (int j = i + 1; j < dList.size(); j++) {
				TransactionRole tr2 = dList.get(j);
				if (tr1.getName() != null && tr1.getName().equals(tr2.getName())) {
					duplicate = true;
					break;
				}
			}
			if (!duplicate)
				sList.add(tr1);
		}
		return sList;
	}
	
	
	/*
	 * --------- ALGORITMO FILTRO TRANSAZIONI -------- iterare su tutti i RE
	 * appartenenti all'applicazione e per ogni transazione contenuta nei RE
	 * confronterla con qualle nel SAP role; se hanno corrispondenza (o per
	 * intero o per riga) considera quel RE eglible per la SoD.
	 * algoritmo basato sul confronto tra caratteri e sulla codifica ASCI di
	 * ognuno di essi.
	 * tabella ASCI (0,nulla) (#,35) (*,42) (1,49) (A,65) (a,97) (z,122)
	 * 
	 * nei range: nella dx se c'e` un asterisco viene trasformato con (z,122)
	 * nella sx se c'e` un asterisco viene trasformato con (!,33)
	 */
	
	private void filterNoTrans() {
		// Rebuilt for each role. Every profile pulled out of reListApp lands here, and because a
		// pulled key is removed from the map, each key is collected at most once per run even when
		// several transactions match it.
		riskCandidati = new ArrayList<RiskProfile>();
		
		// Search Risk Entitlement
		int indexRange = 0;
		for (int i = 0; i < trList.size(); i++) {
			
			TransactionRole tr = trList.get(i);
			// Evaluate if there is a range
			indexRange = 0;
			boolean range = false;
			// A "|" marks a range written as low|high. The text before it is the lower bound, Sx,
			// and the text after it is the upper bound, Dx.
			indexRange = tr.getName().indexOf("|");
			if (indexRange != -1)
				range = true;
			// Only a range with different bounds takes the character-code path. A name without
			// "|", or with equal bounds such as "VA01|VA01", goes to searchRENoRange instead.
			if (range && !tr.getName().substring(0, indexRange).equals(tr.getName().substring(indexRange + 1, tr.getName().length()))) {
				
				if (range && !tr.getName().substring(0, indexRange).equals(tr.getName().substring(indexRange + 1, tr.getName().length()))) {
					String tempstringSx = tr.getName().substring(0, indexRange);
					String tempstringDx = tr.getName().substring(indexRange + 1, tr.getName().length());
					// Each bound becomes an array of character codes, one per position, up to 100
					// positions. Unused positions stay 0, and 0 is treated below as the end of the
					// string. A '*' becomes 33 in the lower bound and 122 in the upper bound, so
					// it sorts low at the start of the range and high at its end. Example: "A*"
					// gives [65,33] and "C*" gives [67,122].
					short[] decimalSx = new short[100];
					short[] decimalDx = new short[100];
					for (int k = 0; k < 100; k++) {
						if (tempstringSx.length() > k || tempstringDx.length() > k) {
							if (tempstringSx.length() > k) {
								if (tempstringSx.charAt(k) == '*') {
									decimalSx[k] = 33;
								}
								if (tempstringSx.charAt(k) != '*') {
									decimalSx[k] = (short) tempstringSx.charAt(k);
								}
							}
							if (tempstringDx.length() > k) {
								if (tempstringDx.charAt(k) == '*') {
									decimalDx[k] = 122;
								}
								if (tempstringDx.charAt(k) != '*') {
									decimalDx[k] = (short) tempstringDx.charAt(k);
								}
							}
						} else
							break;
					}
					// Logs an error when a bound is empty, as in "|C". The comparisons below still
					// run, with 0 as that bound's first code.
					if (decimalSx[0] == 0 || decimalDx[0] == 0) {
						writeLog(LogLevel.LOG_ERROR,"ERRORE, UNA O ENTRAMBE LE STRINGHE SONO VUOTE!!!");
						writeLog(LogLevel.LOG_ERROR,"VAI NEL METODO ''FILTRO TRANSAZIONI'' E CONTROLLA IL RIEMPIMENTO DEI VETTORI CON IL RANGE");
					}
					
					
					// Keys are copied to an array first because matching keys are removed from
					// reListApp inside the loop, which would break iteration over the live key
					// set.
					String[] iter = new String[reListApp.size()];
					reListApp.keySet().toArray(iter);
					
					for (String tempstringRE : iter) {
						
						// The profile key gets the same code array but without star handling; its
						// unused positions are 0 as well.
						short[] decimalRE = new short[100];
						for (int k = 0; k < tempstringRE.length(); k++) {
							decimalRE[k] = (short) tempstringRE.charAt(k);
						}
						
						// The four first-character cases that follow exclude one another, so a key
						// is removed at most once per transaction. Here the first character lies
						// strictly between the bounds, so the key matches whatever follows.
						// Example with "A*|C*": key "B1" starts with 66, between 65 and 67, so its
						// profiles are pulled.
						if (decimalSx[0] < decimalRE[0] && decimalRE[0] < decimalDx[0]) {
							riskCandidati.addAll(reListApp.remove(tempstringRE));
							writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
						}
						// The first character equals the lower bound's. The scan goes on from
						// position 1: the first higher code is a match and the first lower code a
						// rejection. If either string ends first, the lengths decide, and a key at
						// least as long as the lower bound matches. Example with "A*|C*": key "AB"
						// has 66 above 33 at position 1, so it is pulled.
						if (decimalRE[0] == decimalSx[0] && decimalRE[0] < decimalDx[0]) {
							for (int k = 1; k < 100; k++) {
								if (decimalSx[k] != 0 && decimalRE[k] != 0) {
									if (decimalRE[k] < decimalSx[k])
										break;
									if (decimalRE[k] > decimalSx[k]) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
								}
								if (decimalSx[k] == 0 || decimalRE[k] == 0) {
									if (tempstringRE.length() < tempstringSx.length())
										break;
									if (tempstringRE.length() > tempstringSx.length()) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
									if (tempstringRE.length() == tempstringSx.length()) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
								}
							} // for not null
						}
						// The first character equals the upper bound's; this mirrors the case
						// above. The first lower code is a match and the first higher code a
						// rejection. On a common prefix, a key no longer than the upper bound
						// matches. Example with "A*|C*": key "CA" has 65 below 122 at position 1,
						// so it is pulled.
						if (decimalRE[0] == decimalDx[0] && decimalRE[0] > decimalSx[0]) {
							for (int k = 1; k < 100; k++) {
								if (decimalDx[k] != 0 && decimalRE[k] != 0) {
									if (decimalRE[k] < decimalDx[k]) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
									if (decimalRE[k] > decimalDx[k])
										break;
								}
								if (decimalDx[k] == 0 || decimalRE[k] == 0) {
									if (tempstringRE.length() < tempstringDx.length()) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
									if (tempstringRE.length() > tempstringDx.length())
										break;
									if (tempstringRE.length() == tempstringDx.length()) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
								}
							} // for not null
						}
						// All three strings share the first character. Position by position, a
						// code strictly between the bounds, or equal to the lower bound and below
						// the upper, is a match; a code above the upper bound is a rejection.
						// check records that the key has followed the upper bound where the lower
						// bound differs, after which a code below the lower bound still matches.
						// Example: with "VA01|VA05", key "VA03" is equal up to position 3, where
						// 51 lies between 49 and 53, so it is pulled.
						if (decimalRE[0] == decimalSx[0] && decimalRE[0] == decimalDx[0]) {
							boolean check = false;
							for (int k = 1; k < 100; k++) {
								
								if (decimalSx[k] != 0 && decimalDx[k] != 0 && decimalRE[k] != 0) {
									if (decimalRE[k] > decimalSx[k] && decimalRE[k] < decimalDx[k]) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
									if (decimalRE[k] > decimalDx[k])
										break;
									if (decimalRE[k] == decimalSx[k] && decimalRE[k] < decimalDx[k]) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
									if (decimalRE[k] == decimalDx[k] && decimalRE[k] != decimalSx[k]) {
										check = true;
									}
									if (decimalRE[k] < decimalSx[k] && !check)
										break;
									if (decimalRE[k] < decimalSx[k] && check) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
								}
								// The lower bound has ended but the upper continues. A key as long
								// as the lower bound matches and a shorter one is rejected. A
								// longer key matches only if confrontoRange finds its remaining
								// codes not above the upper bound's.
								if (decimalSx[k] == 0 && decimalDx[k] != 0) {
									if (tempstringRE.length() < tempstringSx.length())
										break;
									if (tempstringRE.length() == tempstringSx.length()) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
									if (tempstringRE.length() > tempstringSx.length()) {
										if (!confrontoRange(decimalDx, decimalRE, k, tempstringDx, tempstringRE))
											break;
										if (confrontoRange(decimalDx, decimalRE, k, tempstringDx, tempstringRE)) {
											riskCandidati.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
									}
								}
								// The upper bound has ended but the lower continues. A key longer
								// than the upper bound is rejected; otherwise the length tests
								// below decide.
								if (decimalDx[k] == 0 && decimalSx[k] != 0) {
									if (tempstringRE.length() > tempstringDx.length())
										break;
									if (tempstringRE.length() == tempstringSx.length()) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
									if (tempstringRE.length() < tempstringDx.length()) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
								}
								// Both bounds end at the same position. A key longer than the
								// upper bound is rejected, and a key as long as the lower bound
								// matches.
								if (decimalSx[k] == 0 && decimalDx[k] == 0) {
									if (tempstringRE.length() > tempstringDx.length())
										break;
									if (tempstringRE.length() == tempstringSx.length()) {
										riskCandidati.addAll(reListApp.remove(tempstringRE));
										writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
										break;
									}
								}
							} // for not null
						}
					} // for: iterator over keys RE application
				}
			} else {
				// Names without a usable range are handled by prefix or exact lookup.
				searchRENoRange(tr, riskCandidati);
			}
		} // for iterator over SAP role transactions
		riskCandidatiConOA = new ArrayList<RiskProfile>();
		// Both lists start empty for each role. filterNoAuthObj appends to riskCandidatiNoOA, so
		// the list must be recreated before that call.
		riskCandidatiNoOA = new ArrayList<RiskProfile>();
		// applying filter of AO type "A"
		riskCandidatiConOA = filterNoAuthObj(riskCandidati);
		writeLog(LogLevel.LOG_DEBUG,"Risk Entitlement potenziali per la simple SoD al livello delle Transazioni: "
				+ riskCandidati.size());
		writeLog(LogLevel.LOG_DEBUG,
				"cio\ufffd numero dei potenziali Risk Entitlement contenuti nell'applicazione dopo il FILTRO TRANSAZIONI:");
		writeLog(LogLevel.LOG_DEBUG,
				"OVVERO numero dei RE dell'applicazione che trovano corrispondenza nel ruolo SAP");
		writeLog(LogLevel.LOG_DEBUG,"LOAD DATA TIME (dopo filtro NoTrans e filtro duplicateRE): "
				+ (System.currentTimeMillis() - time) / 1000. + " seconds");
		writeLog(LogLevel.LOG_DEBUG," # dei RE che non contengono AO dopo filtro NoTrans: "
				+ riskCandidatiNoOA.size());
		writeLog(LogLevel.LOG_DEBUG,"# dei RE che contengono AO dopo filtro NoTrans: "
				+ riskCandidatiConOA.size());
		
	}
	
	
	// Searches the Risk Entitlement which do not contains range
	private void searchRENoRange(TransactionRole tr, List<RiskProfile> reListF_temp) {
		
		// Handles a transaction name without a range. With a '*', the text before it becomes a
		// prefix, and every key starting with that prefix is pulled into reListF_temp. A name that
		// starts with '*' leaves the prefix empty, and every key starts with the empty string, so
		// all remaining keys are pulled. Without a '*', only the key equal to getTransName() is
		// pulled. Example: "VA0*" pulls "VA01" and "VA02" but not "VB01".
		int indexStar = 0;
		boolean star = false;
		String tempstring = "";
		indexStar = tr.getName().indexOf("*");
		
		if (indexStar != -1) {
			
			if (indexStar != 0) {
				tempstring = tr.getName().substring(0, indexStar);
			}
			star = true;
		}
		if (star && tempstring == null) {
			String[] iter = new String[reListApp.size()];
			int count = 0;
			for (String keyTmp : reListApp.keySet()) {
				iter[count++] = keyTmp;
			}
			
			for (String keyTmp : iter) {
				reListF_temp.addAll(reListApp.remove(keyTmp));
				writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + keyTmp);
			}
		}
		
		// Matched profiles are removed from reListApp, so no later transaction of the role adds
		// them again.
		if (!star && reListApp.containsKey(tr.getTransName())) {
			reListF_temp.addAll(reListApp.remove(tr.getTransName()));
			writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tr.getTransName());
			return;
		}
		
		if (star && tempstring != null) {
			// Keys are copied out first because matching keys are removed from the map during the
			// loop; indexOf returning 0 below is the prefix test.
			String[] iter = new String[reListApp.size()];
			int count = 0;
			for (String keyTmp : reListApp.keySet()) {
				iter[count++] = keyTmp;
			}
			
			for (String keyTmp : iter) {
				if (keyTmp.indexOf(tempstring) == 0) {
					reListF_temp.addAll(reListApp.remove(keyTmp));
					writeLog(LogLevel.LOG_DEBUG,"La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + keyTmp);
				}
			}
		}
		
	}
	
	
	// Filter range only when the character is the same on all the positions;
	// "m" indicates the position in field
	private boolean confrontoRange(short[] stringa, short[] riskent, int m, String str, String risk) {
		// Compares a key with an upper bound from position m onward and returns true when the key
		// does not exceed it. The first position where both strings have a code decides: lower
		// gives true and higher gives false. If either string ends first, the result is true
		// unless the key is longer. Example: bound "CZ", key "CA", m 1: 65 is below 90, so the
		// result is true.
		boolean check = false;
		for (int i = m; i < 100; i++) {
			if (stringa[i] != 0 && riskent[i] != 0) {
				
				if (riskent[i] > stringa[i]) {
					check = false;
					break;
				}
				if (riskent[i] < stringa[i]) {
					check = true;
					break;
				}
			}
			if (stringa[i] == 0 || riskent[i] == 0) {
				if (risk.length() > str.length()) {
					check = false;
					break;
				}
				if (risk.length() < str.length()) {
					check = true;
					break;
				}
				if (risk.length() == str.length()) {
					check = true;
					break;
				}
			}
		}
		return check;
	}
	
	
	// Filters on AO_Entitlement with AO present on a candidate Risk Profile
	// others are filtered out.
	private List<AO_Entitlement> filtroAO_Entitlement(List<AO_Entitlement> aList, List<ProfileAO> bList) {
		// Keeps each role row whose authorization object id matches that of at least one candidate
		// ProfileAO. Rows keep their input order and appear at most once, so the order set by
		// findTAOforSAP survives for the later stages.
		List<AO_Entitlement> sList = new ArrayList<AO_Entitlement>();
		for (AO_Entitlement aoEntitlement : aList) {
			for (ProfileAO profileAO : bList) {
				if (aoEntitlement.getAuthObj().getId() == profileAO.getAuthObj().getId()) {
					sList.add(aoEntitlement);
					break;
				}
			}
		}
		return sList;
	}
	
	
	// ProfileAO filter on the AO_Entitlement role (the AO not present on the
	// role are filtered out)
	private List<ProfileAO> filtroProfileAO(List<ProfileAO> aList, List<AO_Entitlement> bList) {
		// Keeps the candidate ProfileAOs whose authorization object appears among the role rows,
		// applying each risk profile's condition. With condition 1, every ProfileAO of the profile
		// must be present or none is kept. With condition 0, each present ProfileAO is kept on its
		// own.
		List<ProfileAO> result = new ArrayList<ProfileAO>();
		// ordering vector of profile AO
		ProfileAO[] tmp = new ProfileAO[aList.size()];
		aList.toArray(tmp);
		// Sorted with ComparatorProfileAO. Profile groups are found only between neighbours, so
		// the logic below depends on the sort placing a profile's entries next to each other.
		Arrays.sort(tmp, 0, tmp.length, new ComparatorProfileAO());
		// verify if the profiles changed
		boolean[] pchange = new boolean[tmp.length];
		// pchange[i] is true when entry i has a different profile name from entry i-1. Entry 0
		// stays false, and a null name never marks a change.
		for (int i = 0; i < tmp.length - 1; i++) {
			
			ProfileAO tempA = tmp[i];
			ProfileAO tempB = tmp[i + 1];
			if (tempA.getRiskProfile().getName() != null && tempB.getRiskProfile().getName() != null && !tempA.getRiskProfile().getName().equals(tempB.getRiskProfile().getName())) {
				pchange[i + 1] = true;
			}
		}
		boolean check1 = false; // both to manage the serious to the list
		// profileaofield not in bList
		boolean check2 = false; // for check list not to insert
		// tempList gathers the present ProfileAOs of the current condition-1 profile until its
		// last entry. check2 records that one of them was missing, after which nothing more of
		// that profile is gathered.
		List<ProfileAO> tempList = new ArrayList<ProfileAO>(); // list profileAO
		// same
		// profile
		// and
		// sap_ao
		for (int i = 0; i < tmp.length; i++) {
			ProfileAO temp1 = tmp[i];
			// check1 ends true when this ProfileAO's object is not among the role rows.
			check1 = true;
			
			for (AO_Entitlement temp2 : bList) {
				if (temp1.getAuthObj().getId() == temp2.getAuthObj().getId()) {
					check1 = false; // temp1 in bList
					break;
				}
			}
			// temp1 "different" last element
			if (i + 1 != tmp.length) {
				// temp1 = AND
				if (temp1.getRiskProfile().getRiskCondition().longValue() == 1) {
					
					// Example: condition-1 profile P with objects a and b, and role rows with a
					// only. a is gathered first; then b is missing at P's last entry, so the list
					// is dropped and P adds nothing. With both present, both go to result at P's
					// last entry.
					if (!check1 && !check2 && !pchange[i + 1]) {
						tempList.add(temp1);
					}
					
					if (!check1 && !check2 && pchange[i + 1]) {
						tempList.add(temp1);
						result.addAll(tempList);
						tempList.clear();
					}
					if (check1 && !pchange[i + 1]) {
						check2 = true;
						tempList.clear();
					}
					
					// At a profile boundary, the gathering state is reset for the next profile.
					if (pchange[i + 1]) {
						check2 = false;
						tempList.clear();
					}
				}
				// temp1 = OR
				if (temp1.getRiskProfile().getRiskCondition().longValue() == 0) {
					if (!check1) {
						result.add(temp1);
					}
				}
			}
			// temp1 last element
			if (i + 1 == tmp.length) {
				// temp = AND
				if (!pchange[i] && temp1.getRiskProfile().getRiskCondition().longValue() == 1) {
					if (!check1 && !check2) {
						tempList.add(temp1);
						result.addAll(tempList);
						tempList.clear();
					}
					if (check1 && !check2) {
						tempList.clear();
					}
				}
				
				if (!pchange[i] && temp1.getRiskProfile().getRiskCondition().longValue() == 0) {
					if (!check1) {
						result.add(temp1);
					}
				}
				
				if (pchange[i]) {
					if (!check1) {
						result.add(temp1);
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Keeps the fields of the remaining ProfileAOs whose names appear in the role rows for the
	 * same object. Fields are sorted with ComparatorProfileAOField and grouped by profile and
	 * object; role rows are grouped by AOName and sap_auth in query order. For each field group,
	 * the row groups with the same object name are tried in turn. A condition-1 ProfileAO needs
	 * every field name within one row group; condition 0 is decided by its first field. Passing
	 * fields wait in tempListPAOF_2 until the next profile or object boundary.
	 */
	private List<ProfileAOField> filtroProfileAOField(List<ProfileAOField> aList, List<AO_Entitlement> bList) {
		
		List<ProfileAOField> result = new ArrayList<ProfileAOField>();
		
		// ordina i ProfileAOField in maniera crescente rispetto a Rischio e
		// ProfileAO
		ProfileAOField[] tmp = new ProfileAOField[aList.size()];
		aList.toArray(tmp);
		Arrays.sort(tmp, 0, tmp.length, new ComparatorProfileAOField());
		// members of bList must also be orderly AO and sap_AO
		
		// verifica se i profili e i ProfileAO cambiano
		boolean[] changeProfile = new boolean[aList.size()];
		boolean[] changeAO_RE = new boolean[aList.size()];
		boolean[] changeAO_R = new boolean[bList.size()];
		boolean[] changeSap = new boolean[bList.size()];
		
		// returns the point of shift
		for (int i = 0; i < tmp.length - 1; i++) {
			ProfileAOField tempA = tmp[i];
			ProfileAOField tempB = tmp[i + 1];
			// verify that the profile change
			if (!tempA.getProfileAO().getRiskProfile().getName().equals(tempB.getProfileAO().getRiskProfile().getName())) {
				changeProfile[i + 1] = true;
			}
			// verify that two AOs change
			if (tempA.getProfileAO().getAuthObj().getId() != tempB.getProfileAO().getAuthObj().getId()) {
				changeAO_RE[i + 1] = true;
			}
		}
		
		// returns the point of shift
		for (int i = 0; i < bList.size() - 1; i++) {
			AO_Entitlement tempA = bList.get(i);
			AO_Entitlement tempB = bList.get(i + 1);
			// per aoname
			if (!tempA.getAOName().equals(tempB.getAOName())) {
				changeAO_R[i + 1] = true;
			} // per sap_auth
			if (tempA.getSap_auth() != null && tempB.getSap_auth() != null && !tempA.getSap_auth().equals(tempB.getSap_auth())) {
				changeSap[i + 1] = true;
			}
		}
		
		// checkProfile and checkAO skip the remaining fields of a profile or an object once it has
		// failed. Both are cleared at the next matching boundary.
		boolean checkField1 = false; // both to manage the serious to the list
		// profileaofield not in bList
		boolean checkField2 = false; // for check list not to insert
		boolean checkFieldFinal = false; // for insert in result
		boolean checkFieldOR = false; // for control field to class OR
		boolean checkProfile = false; // for control field to class OR on
		// Profiles
		boolean checkAO = false; // for control field to class OR on AO
		
		List<ProfileAOField> tempListPAOF_1 = new ArrayList<ProfileAOField>(); // list
		// profileAOField
		// same
		// profile
		// and
		// sap_ao
		List<AO_Entitlement> tempListAOEnt = new ArrayList<AO_Entitlement>(); // list
		// AO_EntitlementFields
		// same
		// AO
		// and
		// sap_ao
		List<ProfileAOField> tempListPAOF_2 = new ArrayList<ProfileAOField>(); // list
		// profileAOField
		// same
		// profile
		// and
		// sap_ao
		
		for (int i = 0; i < tmp.length; i++) {
			
			ProfileAOField temp1 = tmp[i];
			// changes on the profile, free the class and also skip the lst
			// in case of and class
			if (changeProfile[i]) {
				checkProfile = false;
				// verify if contains a list
				if (tempListPAOF_2.size() > 0) {
					result.addAll(tempListPAOF_2); // size > 0
					tempListPAOF_2.clear();
				}
			}
			// changes on the AO, release class
			if (changeAO_RE[i]) {
				checkAO = false;
				// verify if contains a list
				if (tempListPAOF_2.size() > 0) {
					result.addAll(tempListPAOF_2); // size > 0
					tempListPAOF_2.clear();
				}
			}
			
			// Fields with a null name are skipped, and fields of a profile or object already
			// marked as failed are not gathered.
			if (temp1.getName() != null && !checkProfile && !checkAO) {
				tempListPAOF_1.add(temp1);
				// check for last cycle or on ProfileAO changes
				if (i + 1 == tmp.length || changeAO_RE[i + 1] || changeProfile[i + 1]) {
					
					// Runs once per field group, when its last field is reached.
					for (int j = 0; j < bList.size(); j++) {
						
						AO_Entitlement temp2 = bList.get(j);
						
						// Role rows without a field name or a sap_auth cannot match a field and
						// are passed over.
						if (temp2.getFieldName() == null || temp2.getSap_auth() == null) {
							// jumps case
						} else {
							
							if (temp1.getProfileAO().getAuthObj().getName().equals(temp2.getAOName())) {
								
								tempListAOEnt.add(temp2);
								// check for last cycle or on Profile Aut.Obj.
								// changes
								if (j + 1 == bList.size() || changeAO_R[j + 1] || changeSap[j + 1]) {
									// At the end of a row group, each gathered field is compared
									// with the group's field names. checkField1 ends true only
									// when no row in the group carries that field name.
									for (int k = 0; k < tempListPAOF_1.size(); k++) {
										
										ProfileAOField tempA = tempListPAOF_1.get(k);
										for (int m = 0; m < tempListAOEnt.size(); m++) {
											AO_Entitlement tempB = tempListAOEnt.get(m);
											if (tempA.getName().equals(tempB.getFieldName())) {
												checkField1 = false;
												break;
											} else if (!tempA.getName().equals(tempB.getFieldName())) {
												checkField1 = true;
											}
										}
										// temp = AND
										if (tempA.getProfileAO().getRiskCondition().longValue() == 1) {
											if (k == tempListPAOF_1.size() - 1 && !checkField1 && !checkField2) {
												tempListPAOF_2.addAll(tempListPAOF_1);
												checkFieldFinal = false;
											}
											
											if (checkField1) {
												checkField2 = true;
												checkFieldFinal = true;
												break;
											}
										}
										
										if (tempA.getProfileAO().getRiskCondition().longValue() == 0) {
											if (!checkField1) {
												checkFieldOR = true;
												checkFieldFinal = false;
												break;
											} else {
												checkFieldFinal = true;
												break;
											}
										}
									}
									// The row group is done. A success leaves the row scan through
									// break; a failed condition-1 group moves on to the next row
									// group with checkField2 cleared.
									tempListAOEnt.clear();
									// list for class OR
									if (checkFieldOR) {
										tempListPAOF_2.addAll(tempListPAOF_1);
										checkFieldOR = false;
										// verify if this is the last cycle on
										// the list
										if (i + 1 == tmp.length) {
											result.addAll(tempListPAOF_2);
											tempListPAOF_2.clear();
										}
										break;
									}
									// case class = OR
									if (!checkFieldFinal) {
										break;
									}
									
									else if (checkField2) {
										checkField2 = false;
									}
								}
							}
						}
						// Reached on the last row unless a row group ended the scan early. When
						// the fields failed, a condition-1 risk profile has its remaining fields
						// skipped through checkProfile, a condition-0 one skips only this object
						// through checkAO, and pending fields in tempListPAOF_2 are dropped.
						if (j + 1 == bList.size()) {
							if (temp1.getProfileAO().getRiskCondition().longValue() == 1 && checkFieldFinal && temp1.getProfileAO().getRiskProfile().getRiskCondition().longValue() == 1) {
								checkProfile = true;
								tempListPAOF_2.clear();
							}
							
							if (temp1.getProfileAO().getRiskCondition().longValue() == 1 && checkFieldFinal && temp1.getProfileAO().getRiskProfile().getRiskCondition().longValue() == 0) {
								checkAO = true;
								tempListPAOF_2.clear();
							}
							
							if (temp1.getProfileAO().getRiskCondition().longValue() == 0 && !checkFieldOR && temp1.getProfileAO().getRiskProfile().getRiskCondition().longValue() == 1) {
								checkProfile = true;
								tempListPAOF_2.clear();
							}
							
							if (temp1.getProfileAO().getRiskCondition().longValue() == 0 && !checkFieldOR && temp1.getProfileAO().getRiskProfile().getRiskCondition().longValue() == 0) {
								checkAO = true;
								tempListPAOF_2.clear();
							}
						}
					}
					tempListPAOF_1.clear();
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Keeps role rows whose field name and object name both match a kept ProfileAOField, so only
	 * rows used by some remaining field reach the value stage. Example: a row for object O and
	 * field F survives only if a field named F under object O was kept.
	 */
	private List<AO_Entitlement> filtroAO_EntitlementFinal(List<AO_Entitlement> aList, List<ProfileAOField> bList) {
		
		List<AO_Entitlement> sList = new ArrayList<AO_Entitlement>();
		
		for (int i = 0; i < aList.size(); i++) {
			AO_Entitlement temp1 = aList.get(i);
			for (int j = 0; j < bList.size(); j++) {
				ProfileAOField temp2 = bList.get(j);
				if (temp2.getName().equals(temp1.getFieldName()) && temp1.getAOName().equals(temp2.getProfileAO().getAuthObj().getName())) {
					sList.add(temp1);
					break;
				}
				
			}
		}
		
		return sList;
	}
	
	
	// set di Profile Field Value that have the condition of satisfaction to
	// Profile Field
	private List<ProfileAOFieldValue> filtroProfileAOFieldValue_LivelloA(List<ProfileAOFieldValue> aList, List<AO_Entitlement> bList) {
		
		// Works per risk profile and object. Values are gathered until the object changes, then
		// tested by filtroProfileAOFieldValue_LivelloB against each sap_auth group of role rows
		// for that object; check is true when any group passes. One value is added to sList for
		// each profile that is accepted, and compaRE uses only that value's profile.
		List<ProfileAOFieldValue> sList = new ArrayList<ProfileAOFieldValue>(); // list
		// on
		// satisfied
		// field
		// value
		boolean[] changeProfile = new boolean[aList.size()];
		// Boundaries are found between neighbours, so values must arrive grouped by profile and
		// object. compaRE builds aList field by field from the filtered field list, which keeps
		// that grouping.
		boolean[] changeAO_RE = new boolean[aList.size()];
		boolean[] changeAO_R = new boolean[bList.size()];
		boolean[] changeSap = new boolean[bList.size()];
		
		// returns the point of shift
		for (int i = 0; i < aList.size() - 1; i++) {
			ProfileAOFieldValue tempA = aList.get(i);
			ProfileAOFieldValue tempB = aList.get(i + 1);
			// verify that the profile change
			if (!tempA.getProfileAOField().getProfileAO().getRiskProfile().getName().equals(tempB.getProfileAOField().getProfileAO().getRiskProfile().getName())) {
				changeProfile[i + 1] = true;
			}
			// verify that two AOs change
			if (!tempA.getProfileAOField().getProfileAO().getAuthObj().getName().equals(tempB.getProfileAOField().getProfileAO().getAuthObj().getName())) {
				changeAO_RE[i + 1] = true;
			}
		}
		
		// returns the point of shift
		for (int i = 0; i < bList.size() - 1; i++) {
			AO_Entitlement tempA = bList.get(i);
			AO_Entitlement tempB = bList.get(i + 1);
			// per aoname
			if (!tempA.getAOName().equals(tempB.getAOName())) {
				changeAO_R[i + 1] = true;
			} // per sap_auth
			if (!tempA.getSap_auth().equals(tempB.getSap_auth())) {
				changeSap[i + 1] = true;
			}
		}
		
		List<ProfileAOFieldValue> tempListPAOfv = new ArrayList<ProfileAOFieldValue>(); // list
		// of
		// ProfileAOFieldValue
		// same
		// AOField
		// and
		// AOEntry
		List<AO_Entitlement> tempListAOEnt = new ArrayList<AO_Entitlement>(); // list
		// same
		// AOField
		// and
		// AOEntry
		boolean check = false; // check that there is result of satisfaction
		boolean checkProfile = false; // check that there is result of
		// satisfaction of total profile
		boolean azzera = false;
		boolean jumpProfile = false;
		// if set to true, stop to verify RE and go to the next one
		
		for (int i = 0; i < aList.size(); i++) {
			
			ProfileAOFieldValue temp1 = aList.get(i);
			// azzera defers the clearing: a group's values stay in the list until the next
			// iteration starts a new group.
			if (azzera) {
				tempListPAOfv.clear();
				azzera = false;
			}
			// jumpProfile skips the rest of a profile once it is decided. It resets at the next profile
			// boundary.
			if (changeProfile[i]) {
				jumpProfile = false;
			}
			if (!jumpProfile) {
				if (!azzera) {
					tempListPAOfv.add(temp1);
				}
				checkProfile = false;
				
				// checkProfile marks the last value of the current profile, the only point where a
				// condition-1 profile can be accepted.
				if (i + 1 == aList.size() || changeProfile[i + 1]) {
					checkProfile = true;
				}
				
				if (i + 1 == aList.size() || changeAO_RE[i + 1] || changeProfile[i + 1]) {
					azzera = true;
					check = false;
					for (int j = 0; j < bList.size(); j++) {
						AO_Entitlement temp2 = bList.get(j);
						if (temp1.getProfileAOField().getProfileAO().getAuthObj().getName().equals(temp2.getAOName())) {
							tempListAOEnt.add(temp2);
							// A row group ends at the last row or where sap_auth or AOName
							// changes. Its rows are tested together, and the first passing group
							// ends the scan.
							if (j + 1 == bList.size() || changeSap[j + 1] || changeAO_R[j + 1]) {
								if (filtroProfileAOFieldValue_LivelloB(tempListPAOfv, tempListAOEnt)) { // if
									// true
									// the
									// profile
									// is
									// satisfied
									check = true;
									tempListAOEnt.clear();
									break;
								} else if (!filtroProfileAOFieldValue_LivelloB(tempListPAOfv, tempListAOEnt)) {
									check = false;
									tempListAOEnt.clear();
								}
							}
						}
					}
					
					// AND profile (risk condition 1): a value is added only when the last AO group
					// of the profile passes. Any earlier failure has set jumpProfile. OR profile (0):
					// the first passing AO group adds its value and ends the profile.
					if (check) {
						if (checkProfile && temp1.getProfileAOField().getProfileAO().getRiskProfile().getRiskCondition().longValue() == 1) {
							sList.add(temp1);
							
						}
						
						if (temp1.getProfileAOField().getProfileAO().getRiskProfile().getRiskCondition().longValue() == 0) {
							sList.add(temp1);
							jumpProfile = true;
						}
					}
					
					if (!check) {
						if (temp1.getProfileAOField().getProfileAO().getRiskProfile().getRiskCondition().longValue() == 1) {
							jumpProfile = true;
						}
						// For a condition-0 profile, a failed group leaves the profile open, so
						// its next object is still tried.
						if (checkProfile && temp1.getProfileAOField().getProfileAO().getRiskProfile().getRiskCondition().longValue() == 0) {
							jumpProfile = false;
						}
					}
				}
			}
		}
		
		return sList;
	}
	
	
	/**
	 * Tests one object's values against one sap_auth group of role rows. Values are grouped by
	 * field name, and each field group is checked through findFieldValue against the rows with the
	 * same field name. The ProfileAO's risk condition combines the fields: with 1, the first
	 * failing field returns false and every field must pass; with 0, the first passing field
	 * returns true. Example: condition 1 with F1 passing and F2 failing gives false at F2.
	 */
	private boolean filtroProfileAOFieldValue_LivelloB(List<ProfileAOFieldValue> aList, List<AO_Entitlement> bList) {
		
		// Boundaries are found between neighbours, so values of one field, and rows of one field
		// name, must be adjacent.
		boolean[] changeAOField_RE = new boolean[aList.size()];
		boolean[] changeAOField_R = new boolean[bList.size()];
		
		for (int i = 0; i < aList.size() - 1; i++) {
			ProfileAOFieldValue tempA = aList.get(i);
			ProfileAOFieldValue tempB = aList.get(i + 1);
			// verify that the field changes
			if (!tempA.getProfileAOField().getName().equals(tempB.getProfileAOField().getName())) {
				changeAOField_RE[i + 1] = true;
			}
			
		}
		
		// returns the point of shift
		for (int i = 0; i < bList.size() - 1; i++) {
			AO_Entitlement tempA = bList.get(i);
			AO_Entitlement tempB = bList.get(i + 1);
			// per field name
			if (!tempA.getFieldName().equals(tempB.getFieldName())) {
				changeAOField_R[i + 1] = true;
			}
		}
		
		boolean condition = false; // value return, if is true the profile is
		// satisfied
		boolean check = false; // check that there is result of satisfaction
		boolean azzera = false;
		
		List<ProfileAOFieldValue> tempListA = new ArrayList<ProfileAOFieldValue>();
		List<AO_Entitlement> tempListB = new ArrayList<AO_Entitlement>();
		
		for (int i = 0; i < aList.size(); i++) {
			ProfileAOFieldValue temp1 = aList.get(i);
			if (azzera) {
				tempListA.clear();
				azzera = false;
			}
			
			if (!azzera) {
				tempListA.add(temp1);
			}
			
			// check for last cycle or on AOField changes
			if (i + 1 == aList.size() || changeAOField_RE[i + 1]) {
				azzera = true;
				check = false;
				for (int j = 0; j < bList.size(); j++) {
					AO_Entitlement temp2 = bList.get(j);
					if (temp1.getProfileAOField().getName().equals(temp2.getFieldName())) {
						
						tempListB.add(temp2);
						
						// check for last cycle or on AOField Aut.Obj. changes
						if (j + 1 == bList.size() || changeAOField_R[j + 1]) {
							if (findFieldValue(tempListA, tempListB)) { // if
								// true
								// the
								// AOField
								// is
								// satisfied
								check = true;
								tempListB.clear();
								break;
							} else if (!findFieldValue(tempListA, tempListB)) {
								check = false;
								tempListB.clear();
								break;
							}
						}
					}
				}
				
				if (check) {
					if (i + 1 == aList.size() && temp1.getProfileAOField().getProfileAO().getRiskCondition().longValue() == 1) {
						condition = true;
					}
					if (temp1.getProfileAOField().getProfileAO().getRiskCondition().longValue() == 0) {
						condition = true;
						break;
					}
				}
				if (!check) {
					if (temp1.getProfileAOField().getProfileAO().getRiskCondition().longValue() == 1) {
						condition = false;
						break;
					}
					
					if (i + 1 == aList.size() && temp1.getProfileAOField().getProfileAO().getRiskCondition().longValue() == 0) {
						condition = false;
					}
				}
			}
		}
		return condition;
	}
	
	
	/**
	 * Decides one field. Each profile value is looked up in the role rows, then the field's
	 * eqCondition turns found or not found into the result. A profile value of "*" counts as found
	 * as soon as there is any row. A row with no max, or a max equal to its min, matches the value
	 * exactly or, when min contains '*', by the prefix before the star. A row with distinct min
	 * and max is a range tested by character codes, as in filterNoTrans.
	 */
	private boolean findFieldValue(List<ProfileAOFieldValue> aList, List<AO_Entitlement> bList) {
		
		int indexStar = 0;
		boolean star = false;
		boolean found = false;
		boolean condition = false;
		
		// eqCondition as coded: 0 returns true on the first found value and false if the last is
		// not found; 1 returns false on the first found and true if the last is not found; 2
		// returns true on the first value not found and false if the last is found; 3 returns
		// false on the first not found and true if the last is found. Example: eqCondition 0 with
		// values "01" then "02" and row min "02": "01" misses, "02" hits, and the result is true.
		for (int i = 0; i < aList.size(); i++) {
			ProfileAOFieldValue tempA = aList.get(i);
			found = false;
			for (int j = 0; j < bList.size(); j++) {
				AO_Entitlement tempB = bList.get(j);
				if (tempA.getValue() != null && tempA.getValue().equals("*")) {
					found = true;
					break;
				}
				// Rows without a min value match nothing, except through a "*" profile value.
				if (tempB.getMinValue() != null) {
					if (tempB.getMaxValue() == null || tempB.getMinValue().equals(tempB.getMaxValue())) {
						indexStar = 0;
						star = false;
						String tempstring = "";
						indexStar = tempB.getMinValue().indexOf("*");
						
						if (indexStar != -1) {
							
							if (indexStar != 0) {
								tempstring = tempB.getMinValue().substring(0, indexStar);
							}
							star = true;
						}
						if (!star && tempA.getValue() != null && tempA.getValue().equals(tempB.getMinValue())) {
							found = true;
							break;
						}
						
						// Example: min "Z1*" has the prefix "Z1", so value "Z100" matches. A min
						// of "*" gives an empty prefix and matches any non-null value.
						if (star && tempstring != null && tempA.getValue() != null && tempA.getValue().indexOf(tempstring) == 0) {
							found = true;
							break;
						}
						if (star && tempstring == null && tempA.getValue() != null) {
							found = true;
							break;
						}
					}
					
					// A distinct min and max form a range, encoded as in the transaction ranges: a
					// '*' becomes 33 in the min and 122 in the max, and unused positions stay 0.
					// Example: min "1000" and max "1999" give [49,48,48,48] and [49,57,57,57].
					if (tempB.getMaxValue() != null && !tempB.getMinValue().equals(tempB.getMaxValue())) {
						// Filter range character by character
						// from left to right
						short[] decimal_minValue = new short[100]; // MIN_VALUE
						// DEC.
						// ASCI
						// code
						short[] decimal_maxValue = new short[100]; // MAX_ VALUE
						// DEC.
						// ASCI
						// code
						for (int k = 0; k < 100; k++) {
							if (tempB.getMinValue().length() > k || tempB.getMaxValue().length() > k) {
								if (tempB.getMinValue().length() > k) {
									if (tempB.getMinValue().charAt(k) == '*') {
										decimal_minValue[k] = 33;
									}
									if (tempB.getMinValue().charAt(k) != '*') {
										decimal_minValue[k] = (short) tempB.getMinValue().charAt(k);
									}
								}
								if (tempB.getMaxValue().length() > k) {
									if (tempB.getMaxValue().charAt(k) == '*') {
										decimal_maxValue[k] = 122;
									}
									if (tempB.getMaxValue().charAt(k) != '*') {
										decimal_maxValue[k] = (short) tempB.getMaxValue().charAt(k);
									}
								}
							} else
								break;
						}
						if (decimal_minValue[0] == 0 || decimal_maxValue[0] == 0) {
							writeLog(LogLevel.LOG_ERROR,"ERRORE, UNA O ENTRAMBE LE STRINGHE SONO VUOTE!!!");
							writeLog(LogLevel.LOG_ERROR,"VAI NEL METODO ''findFieldValue'' E CONTROLLA IL RIEMPIMENTO DEI VETTORI CON IL RANGE");
						}
						short[] decimal_FieldValue = new short[100]; // value
						// RE
						// DEC.
						// ASCI
						// code
						// Only if Field Value is different from null
						if (tempA.getValue() != null) {
							for (int k = 0; k < tempA.getValue().length(); k++) {
								decimal_FieldValue[k] = (short) tempA.getValue().charAt(k);
							}
							// Example: value "1500" against "1000|1999" shares the first code 49
							// with both bounds, so the both-equal case below runs. At position 1,
							// 53 lies between 48 and 57, so the value is found.
							if (decimal_minValue[0] < decimal_FieldValue[0] && decimal_FieldValue[0] < decimal_maxValue[0]) {
								found = true;
								writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue()
										+ " ha ''pescato'' il Field Value " + tempA.getValue());
								break;
							}
							if (decimal_FieldValue[0] == decimal_minValue[0] && decimal_FieldValue[0] < decimal_maxValue[0]) {
								for (int k = 1; k < 100; k++) {
									if (decimal_minValue[k] != 0 && decimal_FieldValue[k] != 0) {
										if (decimal_FieldValue[k] < decimal_minValue[k]) {
											break;
										}
										if (decimal_FieldValue[k] > decimal_minValue[k]) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
									if (decimal_minValue[k] == 0 || decimal_FieldValue[k] == 0) {
										if (tempA.getValue().length() < tempB.getMinValue().length()) {
											break;
										}
										if (tempA.getValue().length() > tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if (tempA.getValue().length() == tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
								} // for not null
							}
							if (decimal_FieldValue[0] == decimal_maxValue[0] && decimal_FieldValue[0] > decimal_minValue[0]) {
								for (int k = 1; k < 100; k++) {
									if (decimal_maxValue[k] != 0 && decimal_FieldValue[k] != 0) {
										if (decimal_FieldValue[k] < decimal_maxValue[k]) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if (decimal_FieldValue[k] > decimal_maxValue[k])
											break;
									}
									if (decimal_maxValue[k] == 0 || decimal_FieldValue[k] == 0) {
										if (tempA.getValue().length() < tempB.getMaxValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if (tempA.getValue().length() > tempB.getMaxValue().length()) {
											break;
										}
										if (tempA.getValue().length() == tempB.getMaxValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
								} // for not null
							}
							// Both bounds share the value's first character. The position scan and
							// the length rules here are those used for transaction ranges in
							// filterNoTrans.
							if (decimal_FieldValue[0] == decimal_minValue[0] && decimal_FieldValue[0] == decimal_maxValue[0]) {
								boolean check = false;
								for (int k = 1; k < 100; k++) {
									if (decimal_minValue[k] != 0 && decimal_maxValue[k] != 0 && decimal_FieldValue[k] != 0) {
										if (decimal_FieldValue[k] > decimal_minValue[k] && decimal_FieldValue[k] < decimal_maxValue[k]) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if (decimal_FieldValue[k] > decimal_maxValue[k])
											break;
										if (decimal_FieldValue[k] == decimal_minValue[k] && decimal_FieldValue[k] < decimal_maxValue[k]) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if (decimal_FieldValue[k] == decimal_maxValue[k] && decimal_FieldValue[k] != decimal_minValue[k]) {
											check = true;
										}
										if (decimal_FieldValue[k] < decimal_minValue[k] && !check)
											break;
										
										if (decimal_FieldValue[k] < decimal_minValue[k] && check) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
									if (decimal_minValue[k] == 0 && decimal_maxValue[k] != 0) {
										if (tempA.getValue().length() < tempB.getMinValue().length())
											break;
										if (tempA.getValue().length() == tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if (tempA.getValue().length() > tempB.getMinValue().length()) {
											if (!confrontoRange(decimal_maxValue, decimal_FieldValue, k, tempB.getMaxValue(), tempA.getValue()))
												break;
											if (confrontoRange(decimal_maxValue, decimal_FieldValue, k, tempB.getMaxValue(), tempA.getValue())) {
												found = true;
												writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
														+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
												break;
											}
										}
									}
									if (decimal_maxValue[k] == 0 && decimal_minValue[k] != 0) {
										if (tempA.getValue().length() > tempB.getMaxValue().length())
											break;
										if (tempA.getValue().length() == tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if (tempA.getValue().length() < tempB.getMaxValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										
									}
									if (decimal_minValue[k] == 0 && decimal_maxValue[k] == 0) {
										if (tempA.getValue().length() > tempB.getMaxValue().length())
											break;
										if (tempA.getValue().length() == tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG,"Il range di Field Value " + tempB.getMinValue() + " | "
													+ tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
									
								} // for not null
							}
						}
					}
				}
			}
			
			// The branches that test i + 1 end the loop only on the last value, so earlier values
			// that take them fall through to the next value.
			if (found) {
				if (tempA.getProfileAOField().getEqCondition().longValue() == 0) { // equals
					condition = true;
					break;
				}
				if (tempA.getProfileAOField().getEqCondition().longValue() == 1) { // not
					// equals
					condition = false;
					break;
				}
				if (i + 1 == aList.size() && tempA.getProfileAOField().getEqCondition().longValue() == 2) { // only
					// equals
					// or
					// not
					// equals
					condition = false;
					break;
				}
				if (i + 1 == aList.size() && tempA.getProfileAOField().getEqCondition().longValue() == 3) { // only
					// equals
					// or
					// not
					// equals
					condition = true;
					break;
				}
			}
			
			if (!found) {
				if (i + 1 == aList.size() && tempA.getProfileAOField().getEqCondition().longValue() == 0) { // equals
					condition = false;
					break;
				}
				
				if (i + 1 == aList.size() && tempA.getProfileAOField().getEqCondition().longValue() == 1) { // not
					// equals
					condition = true;
					break;
				}
				if (tempA.getProfileAOField().getEqCondition().longValue() == 2) { // only
					// equals
					// or
					// not
					// equals
					condition = true;
					break;
				}
				if (tempA.getProfileAOField().getEqCondition().longValue() == 3) { // only
					// equals
					// or
					// not
					// equals
					condition = false;
					break;
				}
			}
			
		}
		
		return condition;
	}
	
	
	/**
	 * Narrows the transaction-matched candidates by authorization objects, fields and field
	 * values, and returns the entitlements to attach to the role. Each stage feeds the next: role
	 * rows filtered by candidate objects, ProfileAOs by those rows, fields of the surviving
	 * ProfileAOs, rows by those fields, then values. Profiles without any ProfileAO skip all of
	 * this and are added as they are.
	 */
	private List<Entitlement> compaRE() throws BackendException {
		
		// for FILTER
		List<ProfileAO> pAOList_tot = new ArrayList<ProfileAO>();
		List<ProfileAO> pAOList = new ArrayList<ProfileAO>();
		List<ProfileAOField> pAOFList_tot = new ArrayList<ProfileAOField>();
		List<ProfileAOField> pAOFList = new ArrayList<ProfileAOField>();
		List<ProfileAOFieldValue> pAOfvList = new ArrayList<ProfileAOFieldValue>();
		// RESULT SET
		List<Entitlement> result = new ArrayList<Entitlement>();
		
		// Loop on the riskEnt candidati (available in List<RiskProfile>
		// riskCandidatiConOA)
		// Filla la lista pAOList_tot con i profileAO che ancora
		// necessita - filtro AO_Entitlement
		
		
		writeLog(LogLevel.LOG_DEBUG,"Numero delle Transazioni contenute nei RE rimasti dell'applicazione (= # RE): "
				+ riskCandidatiConOA.size());
		
		writeLog(LogLevel.LOG_DEBUG,"LOAD DATA TIME: " + (System.currentTimeMillis() - time) / 1000. + " seconds");
		
		// Collects every ProfileAO of every candidate; the object filter below compares the role
		// rows against this whole list.
		for (RiskProfile rprofile : riskCandidatiConOA) {
			pAOList_tot.addAll(rprofile.getProfileAOs());
		}
		writeLog(LogLevel.LOG_DEBUG,"LOAD DATA TIME: " + (System.currentTimeMillis() - time) / 1000. + " seconds");
		
		// FILTER ON AO_ENTITLEMENT
		// Narrows the role rows first, so the later stages compare only objects that some
		// candidate uses.
		aoEntitlement = filtroAO_Entitlement(aoList_tot, pAOList_tot);
		
		writeLog(LogLevel.LOG_DEBUG,"Numero di righe in AO_Entitlement dopo il filtro: " + aoEntitlement.size());
		writeLog(LogLevel.LOG_DEBUG,"LOAD DATA TIME (dopo filtro AO_Entitlement): " + (System.currentTimeMillis() - time) / 1000. + " seconds");
		
		// FILTER ON ProfileAO
		pAOList = filtroProfileAO(pAOList_tot, aoEntitlement);
		
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro ProfileAO): " + (System.currentTimeMillis() - time) / 1000. + " seconds");
		
		// expansion of ProfileAOFileds
		for (ProfileAO profAO : pAOList) {
			// Only the fields of ProfileAOs that passed the object filter are expanded.
			pAOFList_tot.addAll(profAO.getProfileAOFields());
		}
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + (System.currentTimeMillis() - time) / 1000. + " seconds");
		
		pAOFList = filtroProfileAOField(pAOFList_tot, aoEntitlement);
		writeLog(LogLevel.LOG_DEBUG, "ELEMENTI CONTENUTI IN pAOFList: " + pAOFList.size());
		
		if (! checkLog){
			
			for (ProfileAOField profAOF : pAOFList){
				writeLog(LogLevel.LOG_DEBUG, "lista pAOFList: " + profAOF.getProfileAO().getRiskProfile().getName() + "  AO in ProfileAOField: " + profAOF.getProfileAO().getAuthObj().getName() +
						"  AO field: " + profAOF.getName() + "  Risk sui Field: " + profAOF.getProfileAO().getRiskCondition());
			}
		}
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro ProfileAOField): " + (System.currentTimeMillis() - time) / 1000. + " seconds");
		
		// fill the vector of ProfileAOFieldValues
		for (ProfileAOField profAOF : pAOFList) {
			// Values are appended field by field in pAOFList order, which gives
			// filtroProfileAOFieldValue_LivelloA the grouping by profile and object it relies on.
			pAOfvList.addAll(profAOF.getProfileAOFieldValues());
		}
		
		if (! checkLog){
			
			for (ProfileAOFieldValue fieldValue : pAOfvList){
				writeLog(LogLevel.LOG_DEBUG, "Profile: " + fieldValue.getProfileAOField().getProfileAO().getRiskProfile().getName()  + "  AO: " 
						 + fieldValue.getProfileAOField().getProfileAO().getAuthObj().getName() + "  AO Field: " + fieldValue.getProfileAOField().getName() +
						"  AO Field Values: " + fieldValue.getValue() + "  AO Field Values Condition: " + fieldValue.getProfileAOField().getEqCondition());
			}
		}
		
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + (System.currentTimeMillis() - time) / 1000. + " seconds");
		
		// Rows are narrowed again to those whose field survived, so the value stage sees only rows
		// that some remaining field uses.
		List<AO_Entitlement> aoListFinal = filtroAO_EntitlementFinal(aoEntitlement, pAOFList);
		writeLog(LogLevel.LOG_DEBUG, "Numero di righe in AO_Entitlement dopo filtro Final: " + aoListFinal.size());
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro AO_EntitlementFinal): " + (System.currentTimeMillis() - time) / 1000. + " seconds");
		
		if (! checkLog){
			
			for (AO_Entitlement aoEnt : aoListFinal){
				writeLog(LogLevel.LOG_DEBUG, "Oggetti autorizzativi in AO Entitlement: " + aoEnt.getAuthObj().getName() + "  AO Field:   " + aoEnt.getFieldName() + 
						"  SAP AUTH:   " + aoEnt.getSap_auth()  +  "  RANGE FROM:   " + aoEnt.getMinValue() + "  TO:   " + aoEnt.getMaxValue());
			}
		}
		
		List<ProfileAOFieldValue> pAOfvFinalList = filtroProfileAOFieldValue_LivelloA(pAOfvList, aoListFinal);
		writeLog(LogLevel.LOG_DEBUG, "Numero di righe in Profile AO Field Value (Final): " + pAOfvFinalList.size());
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro ProfileAOFieldValue): " + (System.currentTimeMillis() - time) / 1000. + " seconds");
		
		
		for (ProfileAOFieldValue fieldValue : pAOfvFinalList){
			writeLog(LogLevel.LOG_DEBUG, "Profile: " + fieldValue.getProfileAOField().getProfileAO().getRiskProfile().getName());
			
			// Each surviving value stands for its risk profile. The profile's id is looked up as
			// an Entitlement through checkID, and that entitlement is added to the result.
			Entitlement ent = new Entitlement();
			ent.setId(fieldValue.getProfileAOField().getProfileAO().getRiskProfile().getId());
			ent = (Entitlement) dao.getCntSQL().cmdHome.checkID(ent, true);
			result.add(ent);
		}
		
		// Candidates with no ProfileAO are added without object, field or value checks, since
		// nothing narrows them.
		for (RiskProfile riskProfile : riskCandidatiNoOA) {
			Entitlement ent = new Entitlement();
			ent.setId(riskProfile.getId());
			ent = (Entitlement) dao.getCntSQL().cmdHome.checkID(ent, true);
			result.add(ent);
			
		}
		
		if (! checkLog){
			
			for (Entitlement riskEntitlement : result){
				writeLog(LogLevel.LOG_DEBUG,"");
		    	writeLog(LogLevel.LOG_DEBUG,"Risk Entitlement (Entitlement) ottenuto per simple SOD: " + riskEntitlement.getName());
			}
			
		}
		
		if (! checkLog){
			
			for (ProfileAOFieldValue fieldValue : pAOfvFinalList){ 
		    	writeLog(LogLevel.LOG_DEBUG,"");
		    	writeLog(LogLevel.LOG_DEBUG,"Risk Entitlement ottenuto per simple SOD: " + fieldValue.getProfileAOField().getProfileAO().getRiskProfile().getName());

			}
		}
		
		return result;
	}
	
	
}
