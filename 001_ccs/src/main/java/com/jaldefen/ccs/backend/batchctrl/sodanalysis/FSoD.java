/*
 * Works out which of an application's risk profiles are satisfied by the child roles of one parent
 * role, and links those profiles to the parent as permission children. start() runs the steps in a
 * fixed order: it deletes the parent's old permission links and runs a single-role analysis on
 * each unanalysed child role. It then loads the children's permissions, transactions and
 * authorization-object rows, groups the application's risk profiles by upper-cased transaction
 * name, and keeps the profiles whose transaction a child transaction matches. Those profiles are
 * narrowed through their ProfileAO, field and field-value levels against the sorted role rows, and
 * the survivors are saved as links. Each step reads fields written by the step before it, so the
 * call order in start must be kept. The timer field is static and shared by every instance.
 */
package com.jaldefen.ccs.backend.batchctrl.sodanalysis;

import com.jaldefen.ccs.backend.dao.sodreverse.utility.ComparatorAO_Entitlement;
import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.TransactionRole;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAO;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOField;
import com.jaldefen.ccs.backend.hbean.risk.ProfileAOFieldValue;
import com.jaldefen.ccs.backend.hbean.risk.RiskProfile;
import com.jaldefen.ccs.backend.utility.ComparatorProfileAO;
import com.jaldefen.ccs.backend.utility.ComparatorProfileAOField;
import com.jaldefen.ccs.common.util.CCSNames;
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
 * Holds the working lists of one analysis in instance fields, so an instance runs one role at a
 * time: init once per application, then start per parent role.
 */
public class FSoD {
	
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM"+ "\n"+ "5725-T18" + "\n" + "(C)Copyright IBM Corp. 2014-2016." + "\n" +"US Government Users Restricted Rights -" + " " + "Use, duplication or" + "\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n" + "\n";

	
	/**
	 * Replaced in the constructor by the toolkit default logger when the caller passes null.
	 */
	private ILogger logger;
	/**
	 * Static switch: while true the logger is set to INFO and every debug dump guarded by
	 * !checkLog is skipped.
	 */
	static boolean checkLog = true;
	
	static String lastModUser = "JUnit";
	static String codOper = null;
	static String appl = "CCS";
	
	/**
	 * Used for every query; start and the steps it calls commit and roll back through it, so
	 * callers share its transaction.
	 */
	public DAO dao;
	
	static long time0;
	/**
	 * Static start timestamp written by start(); every "LOAD DATA TIME" log measures from it,
	 * across all instances.
	 */
	static long time;
	
	
	/**
	 * Application risk profiles of type 1 that have at least one ProfileAO and, once reListRole is
	 * loaded, are not already a permission of a child role.
	 */
	List<RiskProfile> reListAppFull;
	
	/**
	 * reListAppFull grouped by upper-cased transaction name; filterNoTrans removes each key it
	 * matches, so a group is moved to the candidates at most once.
	 */
	HashMap<String, List<RiskProfile>> reListApp;
	
	/**
	 * Role AO rows whose authorization object id appears in any candidate ProfileAO; written by
	 * compaRE and read by the field filters.
	 */
	List<AO_Entitlement> aoEntitlement;
	
	/**
	 * Profiles whose transaction matched a child role transaction; filterNoTrans writes it and
	 * compaRE reads it.
	 */
	List<RiskProfile> riskCandidati;
	List<RiskProfile> riskCandidatiNoOA;
	List<RiskProfile> riskCandidatiConOA;
	List<RiskProfile> reListApp_temp2;
	
	/**
	 * ITROLE children of the current parent role, reloaded by findEntitlementChild.
	 */
	List<Entitlement> childHibList;
	/**
	 * Distinct PERMISSION children of those roles; filterNoRESod drops any application profile
	 * whose id is in this list.
	 */
	List<Entitlement> reListRole;
	/**
	 * Child role transactions, made unique by name, that filterNoTrans matches against reListApp
	 * keys.
	 */
	List<TransactionRole> trList;
	/**
	 * All AO rows of the child roles, sorted with ComparatorAO_Entitlement; the later filters find
	 * groups by comparing neighbouring rows, so this order is what they depend on.
	 */
	List<AO_Entitlement> aoList_tot;
	List<AO_Entitlement> aoList;
	
	/**
	 * Parent role of the current run, set by start and read by findEntitlementChild.
	 */
	Entitlement unionRole;
	
	
	/**
	 * Set by init and used by start to reload risk profiles and to initialise the per-child SoD.
	 */
	private Application application;
	
	/**
	 * With checkLog true the level is set to INFO; otherwise it is set to ALL and one error line
	 * names this class as the logger in use.
	 */
	public FSoD(DAO dao, ILogger logger) {
		this.dao = dao;
		this.logger = logger;
		if (this.logger == null) {
			this.logger = Log.getLog(null, IdeasApplications.ACCESSRISKCONTROLS4SAP);
		}
		
		if(checkLog) {
			this.logger.setLevel(Level.INFO);
		}else{
			this.logger.setLevel(Level.ALL);
			writeLog(LogLevel.LOG_ERROR, "Log4j appender not provided. Using: " + this.getClass().getName());
		}
	}
	
	/**
	 * Selects the logger method used by writeLog.
	 */
	public enum LogLevel
	{
		LOG_DEBUG,
		LOG_INFO,
		LOG_WARNING,
		LOG_ERROR;
	}
	
	/**
	 * Maps each level to the logger method of the same severity, so LOG_WARNING goes to warn.
	 */
	public void writeLog(LogLevel loglevel, String output)
	{
		switch(loglevel) {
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
	
	/**
	 * Must run before start: it stores the application and builds reListApp, at a point where
	 * reListRole is still null unless an earlier start has filled it, so the role filter is
	 * skipped.
	 */
	public void init(Application application) throws Exception {
		this.application = application;
		
		// findRiskEnt already sets the field; the assignment stores the same map again.
		reListApp = findRiskEnt(application, true);
	}
	
	/**
	 * Bulk-deletes, in HQL, every hierarchy row under jr whose child is a PERMISSION and commits
	 * at once, so the deletion persists even if later steps of start fail.
	 */
	private void deleteProfile(Entitlement jr) throws Exception {
		writeLog(LogLevel.LOG_INFO, "[ExecuteAll] - executeJobRole: " + jr.getName());

		try {
			String sqlH = "delete from com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier where parent = :jr and childType = :type";
			Query q = dao.getCntSQL().cmdHome.getSession().createQuery(sqlH);
    		q.setEntity("jr", jr);
    		q.setLong("type", EntitlementType.PERMISSION.getCode());
    		
    		// executeUpdate returns the number of deleted rows, which is logged.
    		int i = q.executeUpdate();
    		dao.commit();
    		
			writeLog(LogLevel.LOG_INFO, "[FSOD] - deleteProfile: " + i);
		} catch (Exception e) {
			logger.error(e);
			// Any failure, whether in the query or in the commit, is logged with its cause and
			// replaced by DBMSException(0), so callers see only that exception type.
			throw new DBMSException(0);
		}
	}
	
	/**
	 * Runs a single-role SoD on each ITROLE child whose attr1 is "0" and commits once after all
	 * children.
	 */
	private void checkChildSAP(Entitlement jr) throws Exception {
		EntitlementHier eH = new EntitlementHier();
		eH.setParent(jr);
		eH.setChildType(EntitlementType.ITROLE.getCode());
		eH.setObjReturn("child");
		List<Entitlement> entChildren = dao.getCntSQL().cmdHome.findByCriteria(eH);
		
		// One SoD instance is initialised once with the application and reused for every child.
		SoD singleRoleSoD = new SoD(dao, this.logger);
		singleRoleSoD.init(this.application);
		
		for (Entitlement child : entChildren) {
			// The child is replaced by the instance checkID returns before attr1 is read.
			child = (Entitlement) dao.getCntSQL().cmdHome.checkID(child, true);
			
			if (child.getAttr1().equalsIgnoreCase("0")) {
				singleRoleSoD.start(child, false);
			}
		}
		
		dao.commit();
	}
	
	/**
	 * Saves one parent-to-child hierarchy row per risk entitlement, marks the role as analysed and
	 * realigns its flat hierarchy. The list may hold the same entitlement more than once, since
	 * compaRE adds one per surviving field value.
	 */
	private void refreshRole(List<Entitlement> riskEntitlement, Entitlement jr) throws Exception {
		
		// Parent and child types are copied from the entitlements, so each saved row carries the
		// type of the profile it links.
		for (Entitlement rE : riskEntitlement) {
			EntitlementHier eH = new EntitlementHier();
			eH.setParent(jr);
			eH.setParentType(jr.getType());
			eH.setChild(rE);
			eH.setChildType(rE.getType());
			dao.getCntSQL().cmdHome.saveORupdate(eH);
		}
		
		
		// start compares attr1 numerically with 1, so "1" makes later unforced starts skip this
		// role.
		jr.setAttr1("1");
		PMQueries pmQuery = new PMQueries(logger);
		pmQuery.setDAO(this.dao);
		// Realigns the flattened hierarchy for this role id only, after the new rows are saved.
		pmQuery.entitlementFlatHierAlign(jr.getId(), null);		
	}
	
	/**
	 * Runs only when forced or when attr1 parses to a number below 1; for example "0" runs and "1"
	 * is skipped. A non-numeric attr1 makes Long.parseLong throw NumberFormatException.
	 */
	public void start(Entitlement unionRole, boolean forceSodAnalysis) throws Exception {
		// Resets the shared static timer that all later timing logs read.
		time = System.currentTimeMillis();
		
		this.unionRole = unionRole;
		
		if (forceSodAnalysis || Long.parseLong(this.unionRole.getAttr1()) < 1) {
			
			writeLog(LogLevel.LOG_INFO, "");
			writeLog(LogLevel.LOG_INFO, "START...");
			
			// deleteProfile and checkChildSAP run outside the try, so their exceptions reach the
			// caller; exceptions in the later steps roll back what is not yet committed and reach
			// the caller too. By then the deletion is already committed and attr1 is unchanged, so
			// the next start() redoes the role.
			deleteProfile(this.unionRole);
			
			checkChildSAP(this.unionRole);
			
			try{
					
				writeLog(LogLevel.LOG_INFO, "START TIME AFTER deleteProfile and checkChildSAP: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
			
				writeLog(LogLevel.LOG_DEBUG, "init: "+this.unionRole.getId()+" - "+unionRole.getName());

				// findEntitlementChild must come before findRiskEnt, because it fills reListRole
				// and so enables filterNoRESod; filterNoTrans then consumes reListApp, and compaRE
				// reads riskCandidati and aoList_tot.
				findEntitlementChild();
				
				// The return value is ignored; the fields reListAppFull and reListApp carry the
				// result.
				findRiskEnt(this.application, true);
				
				// Fills riskCandidati by removing matched groups from reListApp.
				filterNoTrans();
				List<Entitlement> riskProfileList = this.compaRE();
				refreshRole(riskProfileList, unionRole);
				
				writeLog(LogLevel.LOG_INFO, "END TIME: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		
				if(!checkLog){
					for (Entitlement riskEntitlement : riskProfileList) {
						writeLog(LogLevel.LOG_DEBUG, "");
						writeLog(LogLevel.LOG_DEBUG, "Risk Entitlement ottenuto per Full SOD: " +riskEntitlement.getId()+" "+ riskEntitlement.getName());
						writeLog(LogLevel.LOG_DEBUG, "");
					}
				}
				
				if(this.unionRole.getFamily().getId() == CCSNames.FAMILY_COLLECTIVE_ROLE){
					writeLog(LogLevel.LOG_INFO, "# di Risk Entitlement contenuti nel ruolo collettivo " + unionRole.getId() + " " +unionRole.getName() + ": " + riskProfileList.size());
				}
				if(this.unionRole.getFamily().getId() == CCSNames.FAMILY_CLUSTER_ROLE){
					writeLog(LogLevel.LOG_INFO, "# di Risk Entitlement contenuti nel ruolo cluster " + unionRole.getId() + " " +unionRole.getName() + ": " + riskProfileList.size());
				}
				
				dao.commit();
				dao.rollback(false);
			}catch (Exception e){
				logger.error(e);
				dao.rollback(false);
				throw e;
			}
		}
	}

	/**
	 * Loads, for each ITROLE child of unionRole, its PERMISSION children, its transactions and its
	 * AO rows, then sorts the AO rows and removes duplicates from the other two lists. All three
	 * result fields are recreated on each call.
	 */
	private void findEntitlementChild() throws Exception {
		
		EntitlementHier entitlementHier = new EntitlementHier();
		entitlementHier.setParent(this.unionRole);
		entitlementHier.setChildType(EntitlementType.ITROLE.getCode());
		entitlementHier.setObjReturn("child");		
		
		
		// Queries by example: the hierarchy bean supplies parent and child type, and "child"
		// selects the child side as the returned object.
		childHibList = dao.getCntSQL().cmdHome.findByCriteria(entitlementHier);
		
		
		writeLog(LogLevel.LOG_DEBUG, "Ruoli SAP contenuti nel ruolo collettivo: " + childHibList.size());
		
		// These collect across all children, so the same permission or transaction can appear once
		// per child until the dedupe below.
		List<Entitlement> reListRole_temp = new ArrayList<Entitlement>();
		List<TransactionRole> trList_temp = new ArrayList<TransactionRole>();
		reListRole = new ArrayList<Entitlement>();
		trList = new ArrayList<TransactionRole>();
		aoList_tot = new ArrayList<AO_Entitlement>();
		for (Entitlement child : childHibList) {
			
			EntitlementHier entitlementHierSAP = new EntitlementHier();
			entitlementHierSAP.setParent(child);
			
			
			entitlementHierSAP.setChildType(EntitlementType.PERMISSION.getCode());
			entitlementHierSAP.setObjReturn("child");
			reListRole_temp.addAll(dao.getCntSQL().cmdHome.findByCriteria(entitlementHierSAP));
			writeLog(LogLevel.LOG_DEBUG, "" + child.getName() + " LOAD DATA TIME (RISK): " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
			
			TransactionRole tEnt = new TransactionRole();
			tEnt.setEntitlement(child);
			trList_temp.addAll(dao.getCntSQL().cmdHome.findByCriteria(tEnt));
			writeLog(LogLevel.LOG_DEBUG, "" + child.getName() + " LOAD DATA TIME (TRANSAZIONI): " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");

			AO_Entitlement aoEnt = new AO_Entitlement();
			aoEnt.setEntitlement(child);
			// Each child's rows come back ordered by AOName and sap_auth, but the concatenation of
			// several children is not ordered, hence the full sort after the loop.
			aoEnt.addOrder("AOName", Bean.ASC);
			aoEnt.addOrder("sap_auth", Bean.ASC);
			aoList_tot.addAll(dao.getCntSQL().cmdHome.findByCriteria(aoEnt));
			writeLog(LogLevel.LOG_DEBUG, "" + child.getName() + " LOAD DATA TIME (AO_ENT): " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		}
		
		// Sorts a copy in an array and refills the same list object, so aoList_tot keeps its
		// identity.
		AO_Entitlement[] tmp = new AO_Entitlement[aoList_tot.size()];
		aoList_tot.toArray(tmp);
		Arrays.sort(tmp, 0 ,tmp.length, new ComparatorAO_Entitlement());
		aoList_tot.clear();
		for (AO_Entitlement ao_Entitlement : tmp) {
			aoList_tot.add(ao_Entitlement);
		}
		
		// Keeps the last copy of each id.
		reListRole = duplicateRE(reListRole_temp);
		writeLog(LogLevel.LOG_DEBUG, "FILTRO RE DUPLICATI NEL RUOLO: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		// Transactions are made unique by name.
		trList = duplicateTR(trList_temp);
		writeLog(LogLevel.LOG_DEBUG, "FILTRO TRANSAZIONI DUPLICATE NEL RUOLO: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		writeLog(LogLevel.LOG_DEBUG, "Risk Entitlement contenuti nel ruolo collettivo: " + reListRole.size());
		writeLog(LogLevel.LOG_DEBUG, "Transazioni contenute nel ruolo collettivo: " + trList.size());
		writeLog(LogLevel.LOG_DEBUG, "Numero di righe in AO_Entitlement corrispondenti ai ruoli SAP contenuti nel ruolo collettivo: " + aoList_tot.size());
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
	}
	
	/**
	 * With search true it reloads type-1 profiles for the application and filters them; with false
	 * it only regroups the current reListAppFull. Grouping upper-cases the transaction name, so
	 * "fb01" and "FB01" share the key "FB01". Both callers pass true.
	 */
	private HashMap<String, List<RiskProfile>> findRiskEnt(Application application, boolean search) throws Exception {
		
		// The role filter runs only when reListRole is loaded, which is not the case during init.
		if(search){			
			RiskProfile re = new RiskProfile();
			re.setType(1L);
			re.setApplication(application);
			reListAppFull = dao.getCntSQL().cmdHome.findByCriteria(re);
			writeLog(LogLevel.LOG_DEBUG, "numero dei potenziali Risk Entitlement contenuti nell'applicazione: " + reListAppFull.size());
			writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
			
			reListAppFull = filterNoAuthObj(reListAppFull);
			writeLog(LogLevel.LOG_DEBUG, "numero dei potenziali Risk Entitlement contenuti nell'applicazione dopo il FILTRO NOAUTHOBJ: " + reListAppFull.size());
			writeLog(LogLevel.LOG_DEBUG, "OVVERO numero dei RE dell'app che contengono Oggetti Autorizzativi");
			
			if(reListRole != null){
				reListAppFull = filterNoRESod(reListAppFull);

				writeLog(LogLevel.LOG_DEBUG, "numero dei potenziali Risk Entitlement contenuti nell'applicazione dopo i FILTRI NOAUTHOBJ e SOD: " + reListAppFull.size());
			} 
		}
		// A new map is built on every call, which replaces the groups a previous filterNoTrans
		// emptied.
		reListApp = new HashMap<String, List<RiskProfile>>();
		
		// Counts every profile grouped, so it equals reListAppFull.size().
		int nRiskCandidati=0;
		for (RiskProfile riskProfile : reListAppFull) {
			List<RiskProfile> tmp = null;
			nRiskCandidati++;
			// The put below stores a new list for a first key and stores the same list again for
			// an existing key.
			if(!reListApp.containsKey(riskProfile.getTransaction_name().toUpperCase())) 
				tmp = new ArrayList<RiskProfile>();
			else 
				tmp = reListApp.get(riskProfile.getTransaction_name().toUpperCase());
			tmp.add(riskProfile);
			reListApp.put(riskProfile.getTransaction_name().toUpperCase(),tmp);
		}
		
		writeLog(LogLevel.LOG_DEBUG, "numero dei potenziali Risk Entitlement contenuti nell'applicazione dopo i FILTRI NOAUTHOBJ e SOD: " + nRiskCandidati);
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		return reListApp;
	}
	
	
	/**
	 * Keeps only profiles with at least one ProfileAO, since the later AO filters have nothing to
	 * compare for the others.
	 */
	private List<RiskProfile> filterNoAuthObj(List<RiskProfile> dList){
		List<RiskProfile> sList = new ArrayList<RiskProfile>();
		for (RiskProfile riskProfile : dList) {
			if(!riskProfile.getProfileAOs().isEmpty())
				sList.add(riskProfile);
		}
		return sList;
	}

	/**
	 * Drops each profile whose id equals the id of a permission in reListRole, by a nested scan
	 * over both lists. The field reset at the end is overwritten because the caller assigns the
	 * returned list to reListAppFull.
	 */
	private List<RiskProfile> filterNoRESod(List<RiskProfile> reListA){
		boolean inRole = false;
		List<RiskProfile> reListAppFull_temp = new ArrayList<RiskProfile>();
		for(int i=0; i < reListA.size(); i++){
			inRole= false;
			RiskProfile e1 = reListA.get(i);
			for(int j=0; j < reListRole.size(); j++  ){
				Entitlement e2 = reListRole.get(j);
				// Ids are compared with ==, so the result depends on what getId returns.
				if(e1.getId()==e2.getId()) {
					inRole= true;
					break;
				}
			}
			if (!inRole){
				reListAppFull_temp.add(e1);
			}
		}
		
		// Leaves the field empty between the return and the caller's assignment.
		reListAppFull = new ArrayList<RiskProfile>();
		return reListAppFull_temp;
	}
	
	
	/**
	 * For each distinct role transaction, moves every matching reListApp group into the candidate
	 * list. A name with "|" and different bounds is matched as a range by character codes; any
	 * other name, including "X|X", goes to searchRENoRange. Because matched keys are removed, a
	 * profile group joins riskCandidati at most once even if several transactions match it.
	 */
	private void filterNoTrans(){
		List<RiskProfile> reListF_temp = new ArrayList<RiskProfile>();
		riskCandidati = new ArrayList<RiskProfile>();
		
		int indexRange = 0;
		for(int i=0; i < trList.size(); i++) {

			TransactionRole tr = trList.get(i);
		
			indexRange = 0;
			boolean range = false;

			// a transaction name "FROM|TO" describes a range of transactions
			indexRange = tr.getName().indexOf("|");
			// Only the first "|" splits the name into the lower bound (before) and the upper bound
			// (after).
			if(indexRange != -1){
				range = true;
			} 
			
			// A range whose two bounds are equal is not treated as a range and falls through to
			// searchRENoRange.
			if(range && !(tr.getName().substring(0, indexRange).equals(tr.getName().substring(indexRange+1, tr.getName().length())))){
					
				if(range && !(tr.getName().substring(0, indexRange).equals(tr.getName().substring(indexRange+1, tr.getName().length())))){
					
				
				String tempstringSx = tr.getName().substring(0, indexRange);
				String tempstringDx = tr.getName().substring(indexRange+1, tr.getName().length());
				
				// Codes are compared as numbers position by position; a position past the end of a
				// string stays 0, which later checks read as "this string has ended".
				short decimalSx[] = new short[100];
				short decimalDx[] = new short[100];
				
				// character codes of the bounds; '*' becomes the lowest (33) or highest (122) value
				for(int k=0; k<100; k++){
					if((tempstringSx.length()>k)||(tempstringDx.length()>k)){
						if(tempstringSx.length()>k){
							if (tempstringSx.charAt(k)=='*') decimalSx[k]=33;
							if (tempstringSx.charAt(k)!='*')	decimalSx[k] = (short)tempstringSx.charAt(k);
						}
						if(tempstringDx.length()>k){
							if (tempstringDx.charAt(k)=='*') decimalDx[k]=122;
							if (tempstringDx.charAt(k)!='*')	decimalDx[k] = (short)tempstringDx.charAt(k);
						}	
					}
					else break;
				}
				
				// An empty bound only logs an error; matching still continues with zero codes.
				if(decimalSx[0] == 0 || decimalDx[0] == 0){
					writeLog(LogLevel.LOG_ERROR, "ERRORE, UNA O ENTRAMBE LE STRINGHE SONO VUOTE!!!");
					writeLog(LogLevel.LOG_ERROR, "VAI NEL METODO ''FILTRO TRANSAZIONI'' E CONTROLLA IL RIEMPIMENTO DEI VETTORI CON IL RANGE");
				}
				
				// The keys are copied to an array because the loop removes entries; removing while
				// iterating the keySet would throw ConcurrentModificationException.
				String[] iter = new String[reListApp.size()];   
				reListApp.keySet().toArray(iter);   
				for( String tempstringRE : iter) {
						
						short decimalRE[] = new short[100];
						
						// Keys longer than 100 characters would throw
						// ArrayIndexOutOfBoundsException here.
						for(int k=0; k<tempstringRE.length(); k++){
							decimalRE[k] = (short)tempstringRE.charAt(k);
						}
						
							// The four first-character cases exclude each other, so a key is
							// removed at most once per transaction. Here the key's first code lies
							// strictly between the bounds' first codes, for example lower 65, key
							// 66, upper 67.
							if((decimalSx[0] < decimalRE[0]) && (decimalRE[0] < decimalDx[0])){
								reListF_temp.addAll(reListApp.remove(tempstringRE));
								writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
							}
							
							
							// Key starts like the lower bound only: it matches when at the first
							// differing position its code is higher, or when the lower bound ends
							// first or at the same length.
							if((decimalRE[0] == decimalSx[0]) && (decimalRE[0] < decimalDx[0])){					
								for(int k=1; k<100; k++){
									
									if(decimalSx[k]!=0 && decimalRE[k]!=0) {
										if(decimalRE[k]<decimalSx[k]) break;
										if(decimalRE[k]>decimalSx[k]) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
									}
									
									if(decimalSx[k]==0 || decimalRE[k]==0) {
										if(tempstringRE.length()<tempstringSx.length())
											break;
										
										if(tempstringRE.length()>tempstringSx.length()) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
										
										if(tempstringRE.length()==tempstringSx.length()) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
									}
								}
							}
						
							// Key starts like the upper bound only: it matches when at the first
							// differing position its code is lower, or when the key is shorter or
							// the same length.
							if((decimalRE[0] == decimalDx[0]) && (decimalRE[0] > decimalSx[0])){
								
							
									for(int k=1; k<100; k++){
										if((decimalDx[k]!=0) && (decimalRE[k]!=0)) {
											if(decimalRE[k]<decimalDx[k]) {
												reListF_temp.addAll(reListApp.remove(tempstringRE));
												writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
												break;
											}
											if(decimalRE[k]>decimalDx[k]) break;
										}

										if(decimalDx[k]==0 || decimalRE[k]==0) {
											if(tempstringRE.length()<tempstringDx.length()) {
												reListF_temp.addAll(reListApp.remove(tempstringRE));
												writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
												break;
											}
											
											if(tempstringRE.length()>tempstringDx.length()) break;
											
											if(tempstringRE.length()==tempstringDx.length()) {
												reListF_temp.addAll(reListApp.remove(tempstringRE));
												writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
												break;
											}
										}
									}
							}
							
							// Both bounds and the key share the first character. For example, with
							// range "FB01|FB05" and key "FB03", positions 1 and 2 equal both
							// bounds, and at position 3 the code of '3' lies between those of '1'
							// and '5', so the key matches.
							if((decimalRE[0] == decimalSx[0]) && (decimalRE[0] == decimalDx[0])) {
								
								// check records that the key has followed the upper bound at a
								// position where the bounds differ; after that, a code below the
								// lower bound still counts as inside the range.
								boolean check= false;
								for(int k=1; k<100; k++){

									if(decimalSx[k]!=0 && decimalDx[k]!=0 && decimalRE[k]!=0 ) {


										if ((decimalRE[k]>decimalSx[k])&&(decimalRE[k]<decimalDx[k])) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
										if(decimalRE[k]>decimalDx[k]) break;
										if(decimalRE[k]==decimalSx[k] && decimalRE[k]<decimalDx[k]) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
										if((decimalRE[k]==decimalDx[k]) && decimalRE[k]!=decimalSx[k]) check = true;
										if(decimalRE[k]<decimalSx[k] && check==false) break;
										if((decimalRE[k]<decimalSx[k]) && check==true) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
									}
									
									// Lower bound ended at k while the upper continues: an
									// equal-length key matches, and a longer key is checked
									// against the upper bound alone by confrontoRange.
									if(decimalSx[k]==0 && decimalDx[k]!=0 ) {
										if(tempstringRE.length()<tempstringSx.length()) {
											break;
										}
										if(tempstringRE.length()==tempstringSx.length()) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
										if(tempstringRE.length()>tempstringSx.length()) {
											boolean confrontoRange = confrontoRange(decimalDx ,decimalRE, k, tempstringDx, tempstringRE);
											if(confrontoRange){
												reListF_temp.addAll(reListApp.remove(tempstringRE));
												writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
												break;
											}else break;
										}
									}
									
									// Upper bound ended at k while the lower continues: a key
									// longer than the upper bound is out; one as long as the lower
									// bound or shorter than the upper matches.
									if(decimalDx[k]==0 && decimalSx[k]!=0) {
										if(tempstringRE.length()>tempstringDx.length()) {
											break;
										}
										if(tempstringRE.length()==tempstringSx.length()) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
										
										if(tempstringRE.length()<tempstringDx.length()) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
									}
										
									// Both bounds ended at k: the key matches only when its length
									// equals the lower bound's length.
									if(decimalSx[k]==0 && decimalDx[k]==0 ) {
										if(tempstringRE.length()>tempstringDx.length()) {
											break;
										}
										if(tempstringRE.length()==tempstringSx.length()) {
											reListF_temp.addAll(reListApp.remove(tempstringRE));
											writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tempstringRE);
											break;
										}
									}
								}								
							}
						}
				}
			}else{
				
				// Non-range names and ranges with equal bounds both go through exact or star
				// matching.
				searchRENoRange(tr, reListF_temp);
			}
		}
		
		// The temporary list becomes the candidate set read by compaRE.
		riskCandidati = reListF_temp;
		
		riskCandidatiConOA = new ArrayList<RiskProfile>();
		riskCandidatiNoOA = new ArrayList<RiskProfile>();
		
		writeLog(LogLevel.LOG_DEBUG, "Risk Entitlement potenziali per la simple SoD al livello delle Transazioni: "+riskCandidati.size());
		writeLog(LogLevel.LOG_DEBUG, "cio\ufffd numero dei potenziali Risk Entitlement contenuti nell'applicazione dopo il FILTRO TRANSAZIONI:");
		writeLog(LogLevel.LOG_DEBUG, "OVVERO numero dei RE dell'applicazione che trovano corrispondenza nel ruolo SAP");
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro NoTrans e filtro duplicateRE): " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		
		writeLog(LogLevel.LOG_DEBUG, " # dei RE che non contengono AO dopo filtro NoTrans: "+riskCandidatiNoOA.size());
		writeLog(LogLevel.LOG_DEBUG, "# dei RE che contengono AO dopo filtro NoTrans: "+riskCandidatiConOA.size());
	}
	
/**
 * Without '*', the name from getTransName (not getName) is looked up as one key in the upper-cased
 * map and removed on a hit. With '*', every key starting with the text before the first '*' is
 * removed, for example "FB*" takes "FB01" and "FB50". Matched groups are appended to reListF_temp.
 */
private void searchRENoRange(TransactionRole tr, List<RiskProfile> reListF_temp) {
		
		int indexStar=0;
		boolean star = false;
		String tempstring = "";
		indexStar = tr.getName().indexOf("*");
		if(indexStar != -1){
			
			// Only the text before the first '*' is kept, so anything after it is ignored.
			if(indexStar != 0) tempstring = tr.getName().substring(0, indexStar);
			
			star = true;
		} 
		
		if(star && (tempstring==null)){
			
			String[] iter = new String[reListApp.size()];   
			reListApp.keySet().toArray(iter);   
			for( String keyTmp : iter) {
				reListF_temp.addAll(reListApp.remove(keyTmp));
				writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + keyTmp);
			}
		}
		
		// Stops after an exact hit, since only one key can equal the name.
		if(star == false && (reListApp.containsKey(tr.getTransName()))){
			reListF_temp.addAll(reListApp.remove(tr.getTransName()));
			writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + tr.getTransName());
			return;
		}
	
		// The keys are copied to an array first because matches are removed from the map during
		// the loop.
		if(star && (tempstring!=null)){
				
			String[] iter = new String[reListApp.size()];   
			reListApp.keySet().toArray(iter);   
			for( String keyTmp : iter) {
				if(keyTmp.indexOf(tempstring)==0){
					reListF_temp.addAll(reListApp.remove(keyTmp));
					writeLog(LogLevel.LOG_DEBUG, "La Transazione " + tr.getName() + " ha ''pescato'' il Risk Entitlement " + keyTmp);
				}
			}
		}
	}

// compares character codes from position m on; true if riskent is not above stringa
private boolean confrontoRange(short[] stringa, short[] riskent, int m, String str, String risk) {
		
		// If every compared position is equal and nonzero through position 99, the loop ends with
		// check still false.
		boolean check = false;
		
		for(int i=m; i<100; i++){
			
			if(stringa[i]!=0 && riskent[i]!=0 ) {


				if(riskent[i]>stringa[i]) {
					check = false;
					break;
				}
				
				
				if(riskent[i]<stringa[i]) {
					check = true;
					break;
				}
			}
			
			// A zero code means one of the strings has ended at i: a longer risk string counts as
			// above the bound, a shorter or equal-length one as not above.
			if((stringa[i]==0) || (riskent[i]==0)) {

				if(risk.length()>str.length()) {
					check = false;
					break;
				}
				if(risk.length()<str.length()) {
					check = true;
					break;
				}
				
				if(risk.length()==str.length()) {
					check = true;
					break;
				}

				}
			}
		return check;
	}

/**
 * Keeps an element only when no later element has the same id, so the last copy survives; for
 * example [A, B, A] becomes [B, A]. Runs in quadratic time.
 */
private List<Entitlement> duplicateRE(List<Entitlement> dList){
		
		List<Entitlement> sList = new ArrayList<Entitlement>();
		boolean duplicate = false;

		for (int i=0; i<dList.size(); i++){
			duplicate = false;
			
			Entitlement e1 = dList.get(i);
			
			// Only later elements are checked, which is why the last occurrence is the one kept.
			for(int j=i+1; j<dList.size();j++){
				Entitlement e2 = dList.get(j);
				
				if(e1.getId()==e2.getId()){
					duplicate = true;
					break;
				}
			}
			
			if(!duplicate){
				sList.add(e1);
			}
		}
		
	return sList;

	}

	/**
	 * Same last-copy rule as duplicateRE, but keyed on the transaction name.
	 */
	private List<TransactionRole> duplicateTR(List<TransactionRole> dList){
		
		List<TransactionRole> sList = new ArrayList<TransactionRole>();
		boolean duplicate = false;

		for (int i=0; i<dList.size(); i++){
			duplicate = false;
			
			TransactionRole tr1 = dList.get(i);
			
			for(int j=i+1; j<dList.size();j++){
				TransactionRole tr2 = dList.get(j);
				
				// An element with a null name is never treated as a duplicate.
				if(tr1.getName()!=null && tr1.getName().equals(tr2.getName())){
					duplicate = true;
					break;
				}
			}
			
			if(!duplicate){
				sList.add(tr1);
			}
		}
		
	return sList;

	}

	
	/**
	 * Keeps each role AO row whose authorization object id matches that of any ProfileAO, in the
	 * sorted order of aList.
	 */
	private List<AO_Entitlement> filtroAO_Entitlement(List<AO_Entitlement> aList, List<ProfileAO> bList) {
		
		List<AO_Entitlement> sList = new ArrayList<AO_Entitlement>();
		for (AO_Entitlement aoEntitlement : aList) {
			for (ProfileAO profileAO : bList) {
				if(aoEntitlement.getAuthObj().getId() == profileAO.getAuthObj().getId()){
					sList.add(aoEntitlement);
					break;
				}
			}
		}
		return sList;
	}
	

	/**
	 * Sorts the ProfileAOs and keeps those whose object occurs in the role rows. For a profile
	 * with riskCondition 1, its AOs are kept only if every one occurs; for riskCondition 0, each
	 * occurring AO is kept alone. For example, a condition-1 profile with AOs X and Y and a role
	 * holding only X yields nothing, and with both held it yields [X, Y].
	 */
	private List<ProfileAO> filtroProfileAO(List<ProfileAO> aList, List<AO_Entitlement> bList) {
		List<ProfileAO> result = new ArrayList<ProfileAO>();
		ProfileAO[] tmp = new ProfileAO[aList.size()];
		aList.toArray(tmp);
		Arrays.sort(tmp, 0 ,tmp.length, new ComparatorProfileAO());
		
		// pchange[i] is true when element i starts a different risk profile name than element i-1;
		// it is set only when both names are non-null.
		boolean[] pchange = new boolean[tmp.length];
		
		for (int i=0; i < tmp.length-1; i++){
			ProfileAO tempA = tmp[i];
			ProfileAO tempB = tmp[i+1];
			if ((tempA.getRiskProfile().getName()!=null && tempB.getRiskProfile().getName()!=null) && (!tempA.getRiskProfile().getName().equals(tempB.getRiskProfile().getName()))){
				pchange[i+1] = true;
			}
		}
		
		// check1 means the current AO is absent from the role rows; check2 means an AO of the
		// current condition-1 profile was absent, which blocks the rest of that profile.
		boolean check1 = false;
		boolean check2 = false;
		List<ProfileAO> tempList = new ArrayList<ProfileAO>();
		
		for (int i=0; i < tmp.length; i++){
			ProfileAO temp1 = tmp[i];
			check1 = true;
			for (AO_Entitlement temp2 : bList)
			{

					if (temp1.getAuthObj().getId() == temp2.getAuthObj().getId()){
						
						check1 = false;
						break;
					}
			}
			
			// Non-last elements look ahead to pchange[i+1]: when a profile ends with every AO
			// found, its buffered AOs move to the result.
			if (i+1 != tmp.length){
				if (temp1.getRiskProfile().getRiskCondition() == 1){
					if(!check1 && !check2 && !pchange[i+1]) {
						tempList.add(temp1);
					}
					if(!check1 && !check2 && pchange[i+1]){
						tempList.add(temp1);
						result.addAll(tempList);
						tempList.clear();
					}
					if(check1 && !pchange[i+1]){ 
						check2 = true;
						tempList.clear();
					}
					if(pchange[i+1]){ 
						check2 = false;
						tempList.clear();
					}
				}
				// Condition-0 profiles add each found AO directly, with no buffering.
				if (temp1.getRiskProfile().getRiskCondition() == 0 && !check1){
					result.add(temp1);
				}
			}else if (i+1 == tmp.length){
				if(!pchange[i] && temp1.getRiskProfile().getRiskCondition() == 1){
					if(!check1 && !check2) {
						tempList.add(temp1);
						result.addAll(tempList);
						tempList.clear();
					}
					if(check1 && !check2) 
						tempList.clear();
				}
				if((!pchange[i] && temp1.getRiskProfile().getRiskCondition() == 0 && !check1) || 
						(pchange[i] && !check1))
					result.add(temp1);
			}
			
		}
		
		return result;
	}
	
	
	/**
	 * Sorts the fields and works per group of fields that share a risk profile and an AO. At the
	 * end of each group, it compares the field names with role rows of the same AO name, one
	 * sap_auth group at a time. A ProfileAO with riskCondition 1 needs all its fields in a group;
	 * one with 0 needs any one. Passing groups wait in tempListPAOF_2 and reach the result at the
	 * next profile or AO boundary.
	 */
	private List<ProfileAOField> filtroProfileAOField(List<ProfileAOField> aList, List<AO_Entitlement> bList) {
		List<ProfileAOField> result = new ArrayList<ProfileAOField>();
		
		ProfileAOField[] tmp = new ProfileAOField[aList.size()];
		aList.toArray(tmp);
		Arrays.sort(tmp, 0 ,tmp.length, new ComparatorProfileAOField());
		
		// Group-start flags built by comparing neighbours, so they hold only if the sort keeps
		// each profile and AO contiguous and bList is ordered by AOName and then sap_auth.
		boolean[] changeProfile = new boolean[aList.size()];
		boolean[] changeAO_RE = new boolean[aList.size()];
		boolean[] changeAO_R = new boolean[bList.size()];
		boolean[] changeSap = new boolean[bList.size()];
		
		for (int i=0; i < tmp.length-1; i++){
			ProfileAOField tempA = tmp[i];
			ProfileAOField tempB = tmp[i+1];
			
			if (!(tempA.getProfileAO().getRiskProfile().getName().equals(tempB.getProfileAO().getRiskProfile().getName())))
				changeProfile[i+1] = true;
			
			if(tempA.getProfileAO().getAuthObj().getId() != tempB.getProfileAO().getAuthObj().getId())
				changeAO_RE[i+1] = true;
		}
		
		
		// Role rows with a null sap_auth never start a new sap_auth group.
		for (int i=0; i < bList.size()-1; i++){
			AO_Entitlement tempA = bList.get(i);
			AO_Entitlement tempB = bList.get(i+1);
			
			if (!(tempA.getAOName().equals(tempB.getAOName())))
				changeAO_R[i+1] = true;
			
			if (tempA.getSap_auth()!=null && tempB.getSap_auth()!=null){
				if(!(tempA.getSap_auth().equals(tempB.getSap_auth())))
					changeSap[i+1] = true;
			}
		}
		
		// checkProfile skips the remaining fields of the current risk profile, and checkAO those
		// of the current AO; each is reset at its own boundary.
		boolean checkField1 = false;
		boolean checkField2 = false;
		boolean checkFieldFinal = false;
		boolean checkFieldOR = false;
		boolean checkProfile = false;
		boolean checkAO = false;
		List<ProfileAOField> tempListPAOF_1 = new ArrayList<ProfileAOField>();
		List<AO_Entitlement> tempListAOEnt = new ArrayList<AO_Entitlement>();
		List<ProfileAOField> tempListPAOF_2 = new ArrayList<ProfileAOField>();
		
		for (int i=0; i < tmp.length; i++){
			ProfileAOField temp1 = tmp[i];
			
				
			// On entering a new profile or AO, the buffered fields that passed are flushed to the
			// result.
			if(changeProfile[i]==true){
				checkProfile = false;
				if(tempListPAOF_2.size()>0) {
					result.addAll(tempListPAOF_2);
					tempListPAOF_2.clear();
				}
			}
			if(changeAO_RE[i]==true){
				checkAO = false;
				if(tempListPAOF_2.size()>0) {
					result.addAll(tempListPAOF_2);
					tempListPAOF_2.clear();
				}
			}
			// Fields with a null name are never collected, so every field that reaches the result
			// has a name.
			if(temp1.getName() != null && (checkProfile==false && checkAO==false)){
				tempListPAOF_1.add(temp1);
				// Comparison starts only when the current element is the last field of its group.
				if (i+1 == tmp.length || changeAO_RE[i+1] || changeProfile[i+1]) {

					for (int j=0; j < bList.size(); j++){
						AO_Entitlement temp2 = bList.get(j);
						if(temp2.getFieldName()!=null)
						if(temp2.getSap_auth()!=null){
							if (temp1.getProfileAO().getAuthObj().getName().equals(temp2.getAOName())){
								tempListAOEnt.add(temp2);

								if (j+1 == bList.size() || changeAO_R[j+1] || changeSap[j+1]) {
									for(int k=0; k<tempListPAOF_1.size(); k++){
										ProfileAOField tempA = tempListPAOF_1.get(k);
										
										for(int m=0; m<tempListAOEnt.size(); m++){
											AO_Entitlement tempB = tempListAOEnt.get(m);
											// checkField1 ends false if the field name equals any
											// row's field name in the sap_auth group, and true if
											// none matched.
											if (tempA.getName().equals(tempB.getFieldName())){
												checkField1 = false;
												break;
											}else if (!tempA.getName().equals(tempB.getFieldName())){
												checkField1 = true;
											}

										}
										// Condition 1 keeps the group only when its last field is
										// reached with no miss; the first missing field marks the
										// group as failed.
										if (tempA.getProfileAO().getRiskCondition() == 1){

											if (k==tempListPAOF_1.size()-1 && checkField1==false && checkField2==false) {
												tempListPAOF_2.addAll(tempListPAOF_1);
												checkFieldFinal = false;
											}
											
											if (checkField1 == true) {
												checkField2 = true;
												checkFieldFinal = true;
												break;
											}
										}
										// Condition 0 takes the first field found as a pass and
										// the first missing one as a fail for this sap_auth group.
										if (tempA.getProfileAO().getRiskCondition() == 0){
											if (checkField1 == false) {
												checkFieldOR = true;
												checkFieldFinal = false;
												break;
											}else if(checkField1==true){
												checkFieldFinal = true;
												break;
											}
										}
									}
								
									tempListAOEnt.clear();

									// An OR pass buffers the whole field group and stops the row
									// scan; at the last element it is flushed at once, since no
									// later boundary will do it.
									if(checkFieldOR == true){
										tempListPAOF_2.addAll(tempListPAOF_1);
										checkFieldOR = false;
										if (i+1 == tmp.length){
											result.addAll(tempListPAOF_2);
											tempListPAOF_2.clear();
										}
										break;
									}

									if(checkFieldFinal == false)
										break;
									
									if(checkField2 == true)
										checkField2 = false;
								}
							}
						}
						// Reached only when the scan ran through every row without breaking out,
						// so the group passed nowhere. The risk profile's own riskCondition then
						// decides whether the rest of the profile (1) or just this AO (0) is
						// skipped; both drop the pending buffer.
						if(j+1 == bList.size()){
							if(temp1.getProfileAO().getRiskCondition()==1 && checkFieldFinal==true && temp1.getProfileAO().getRiskProfile().getRiskCondition()==1) {
								checkProfile=true;
								
								tempListPAOF_2.clear();
							}

							if(temp1.getProfileAO().getRiskCondition()==1 && checkFieldFinal==true && temp1.getProfileAO().getRiskProfile().getRiskCondition()==0) {
								checkAO=true;
								
								tempListPAOF_2.clear();
							}

							if(temp1.getProfileAO().getRiskCondition()==0 && checkFieldOR==false && temp1.getProfileAO().getRiskProfile().getRiskCondition()==1) {
								checkProfile=true;
								
								tempListPAOF_2.clear();
							}

							if(temp1.getProfileAO().getRiskCondition()==0 && checkFieldOR==false && temp1.getProfileAO().getRiskProfile().getRiskCondition()==0) {
								checkAO=true;
								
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
	 * Keeps the role rows whose field name and AO name both match a surviving ProfileAOField. Rows
	 * without a field name match none.
	 */
	private List<AO_Entitlement> filtroAO_EntitlementFinal(List<AO_Entitlement> aList, List<ProfileAOField> bList) {
		
		List<AO_Entitlement> sList = new ArrayList<AO_Entitlement>();
		for(int i=0; i<aList.size(); i++){
			AO_Entitlement temp1 = aList.get(i);
			for(int j=0; j<bList.size(); j++){
				ProfileAOField temp2 = bList.get(j);
				// getName is safe to call only because filtroProfileAOField admits fields that
				// have a name.
				if(temp2.getName().equals(temp1.getFieldName()))
					if(temp1.getAOName().equals(temp2.getProfileAO().getAuthObj().getName())){
					sList.add(temp1);
					break;
				}
			}
		}
		return sList;
	}
	
	
	/**
	 * Groups values by risk profile and AO, in the order compaRE built them, and tests each group
	 * against every sap_auth group of role rows with the same AO name through LivelloB. A profile
	 * with riskCondition 1 is kept when its last group passes, while any failed group skips the
	 * rest of the profile. One with 0 is kept at the first passing group. At most one value, the
	 * last of the deciding group, is added per profile.
	 */
	private List<ProfileAOFieldValue> filtroProfileAOFieldValue_LivelloA(List<ProfileAOFieldValue> aList, List<AO_Entitlement> bList) {
		List<ProfileAOFieldValue> sList = new ArrayList<ProfileAOFieldValue>();
		
		// Boundary flags come from comparing neighbours by name, so values must arrive contiguous
		// per profile and AO.
		boolean[] changeProfile = new boolean[aList.size()];
		boolean[] changeAO_RE = new boolean[aList.size()];
		boolean[] changeAO_R = new boolean[bList.size()];
		boolean[] changeSap = new boolean[bList.size()];
		
		for (int i=0; i < aList.size()-1; i++){
			ProfileAOFieldValue tempA = aList.get(i);
			ProfileAOFieldValue tempB = aList.get(i+1);
			
			if (!(tempA.getProfileAOField().getProfileAO().getRiskProfile().getName().equals(tempB.getProfileAOField().getProfileAO().getRiskProfile().getName())))
				changeProfile[i+1] = true;
			
			if(!(tempA.getProfileAOField().getProfileAO().getAuthObj().getName().equals(tempB.getProfileAOField().getProfileAO().getAuthObj().getName())))
				changeAO_RE[i+1] = true;

		}
		
		for (int i=0; i < bList.size()-1; i++){
			AO_Entitlement tempA = bList.get(i);
			AO_Entitlement tempB = bList.get(i+1);
			
			if (!(tempA.getAOName().equals(tempB.getAOName())))
				changeAO_R[i+1] = true;
			
				if(!(tempA.getSap_auth().equals(tempB.getSap_auth())))
					changeSap[i+1] = true;
			
		}
		
		List<ProfileAOFieldValue> tempListPAOfv = new ArrayList<ProfileAOFieldValue>();
		List<AO_Entitlement> tempListAOEnt = new ArrayList<AO_Entitlement>();
		boolean check = false;
		boolean checkProfile = false;
		boolean azzera = false;
		boolean jumpProfile = false;
		for (int i=0; i < aList.size(); i++){
			
			ProfileAOFieldValue temp1 = aList.get(i);
			
			
			// The buffer is cleared at the start of the element after a group boundary, once the
			// finished group has been tested.
			if(azzera){
				tempListPAOfv.clear();
				azzera=false;
			}
			
			if(changeProfile[i]){
				jumpProfile=false;
			}
			
			// jumpProfile, set once a profile's outcome is known, skips its remaining values until
			// changeProfile marks the next profile.
			if(jumpProfile==false){
				
				if(azzera==false)
					tempListPAOfv.add(temp1);

				checkProfile = false;
				if (i+1 == aList.size() || changeProfile[i+1]) {
					checkProfile=true;
				}

				// At the end of a profile-and-AO group the rows are scanned; check becomes true as
				// soon as any sap_auth group satisfies LivelloB.
				if (i+1 == aList.size() || changeAO_RE[i+1] || changeProfile[i+1]) {
					azzera = true;
					check = false;
					
					for (int j=0; j < bList.size(); j++){
						AO_Entitlement temp2 = bList.get(j);

						if (temp1.getProfileAOField().getProfileAO().getAuthObj().getName().equals(temp2.getAOName())){
							tempListAOEnt.add(temp2);

							
							// Rows are collected until the next sap_auth or AO-name boundary, so
							// each LivelloB call sees one sap_auth group.
							if(j+1 == bList.size() || changeSap[j+1] || changeAO_R[j+1]) {
								if(filtroProfileAOFieldValue_LivelloB(tempListPAOfv, tempListAOEnt)){
									check = true;
									tempListAOEnt.clear();
									break;
								}else if(filtroProfileAOFieldValue_LivelloB(tempListPAOfv, tempListAOEnt)==false) {
									check = false;
									tempListAOEnt.clear();
								}
							}
						}

					}
					// checkProfile is true only at the profile's last value, so condition-1
					// profiles are added only after all their groups passed.
					if(check==true){
						
						if(checkProfile==true && temp1.getProfileAOField().getProfileAO().getRiskProfile().getRiskCondition()==1)
							sList.add(temp1);


						if(temp1.getProfileAOField().getProfileAO().getRiskProfile().getRiskCondition()==0){
							sList.add(temp1);
							jumpProfile = true;
						}
						
					}
					// A failed group ends a condition-1 profile, while a condition-0 profile goes
					// on to try its next AO.
					if(check==false){
						if(temp1.getProfileAOField().getProfileAO().getRiskProfile().getRiskCondition()==1 ) jumpProfile = true;
						if(checkProfile==true && temp1.getProfileAOField().getProfileAO().getRiskProfile().getRiskCondition()==0) {}
					}	
				}

			}
			
		}
		return sList;
	}
	
	/**
	 * Splits one AO's values into runs by field name and tests each run with findFieldValue
	 * against the role rows bearing the same field name. When the ProfileAO has riskCondition 1,
	 * every run must pass and the first failure returns false; with 0, the first passing run
	 * returns true. For example, with runs for fields F1 and F2 under condition 1, both must pass.
	 */
	private boolean filtroProfileAOFieldValue_LivelloB(List<ProfileAOFieldValue> aList, List<AO_Entitlement> bList) {
		boolean condition = false;
		
		boolean[] changeAOField_RE = new boolean[aList.size()];
		boolean[] changeAOField_R = new boolean[bList.size()];
		
		for (int i=0; i < aList.size()-1; i++){
			ProfileAOFieldValue tempA = aList.get(i);
			ProfileAOFieldValue tempB = aList.get(i+1);
			
			if (!(tempA.getProfileAOField().getName().equals(tempB.getProfileAOField().getName())))
				changeAOField_RE[i+1] = true;

		}
		
		for (int i=0; i < bList.size()-1; i++){
			AO_Entitlement tempA = bList.get(i);
			AO_Entitlement tempB = bList.get(i+1);
			
			if (!(tempA.getFieldName().equals(tempB.getFieldName())))
				changeAOField_R[i+1] = true;

		}
		
		boolean check = false;
		boolean azzera = false;
		List<ProfileAOFieldValue> tempListA = new ArrayList<ProfileAOFieldValue>();
		List<AO_Entitlement> tempListB = new ArrayList<AO_Entitlement>();
		for (int i=0; i < aList.size(); i++){	
			ProfileAOFieldValue temp1 = aList.get(i);

			
			if(azzera){
				
				tempListA.clear();
				azzera=false;
			}
			
			if(azzera==false)
				tempListA.add(temp1);


			// A run ends at the last value or where the next value has another field name.
			if (i+1 == aList.size() || changeAOField_RE[i+1]) {
				azzera = true;
				check = false;

				
				for (int j=0; j < bList.size(); j++){
					AO_Entitlement temp2 = bList.get(j);
					
					if (temp1.getProfileAOField().getName().equals(temp2.getFieldName())){
						tempListB.add(temp2);
					}else continue;

					// Whatever findFieldValue returns, the scan stops, so only the first
					// contiguous block of rows with this field name is tested.
					if(j+1 == bList.size() || changeAOField_R[j+1]) {
						if(findFieldValue(tempListA, tempListB)){
							
							check = true;
							tempListB.clear();
							break;
						}
						else if (findFieldValue(tempListA, tempListB)==false){
							
							check = false;
							tempListB.clear();
							break;
						}
					}
					
				}
				// For condition 1, true is kept only once the last run has passed.
				if(check==true){
					if (i+1 == aList.size() && temp1.getProfileAOField().getProfileAO().getRiskCondition()==1){
						condition = true;
					}
					if(temp1.getProfileAOField().getProfileAO().getRiskCondition()==0){
						condition = true;
						break;
					}
				}
				
				if(check==false){
					if(temp1.getProfileAOField().getProfileAO().getRiskCondition()==1 ){
						condition = false;
						break;
					}
					if (i+1 == aList.size() && temp1.getProfileAOField().getProfileAO().getRiskCondition()==0){
						condition = false;
					}
				}
				
			}
		}
		return condition;
	}
	
	/**
	 * Returns whether the values of one field satisfy the role rows, combining per-value matches
	 * through the field's eqCondition. A row matches by its single value (max absent or equal to
	 * min), exactly or by the prefix before '*', or by the min/max range using the same
	 * character-code comparison as filterNoTrans.
	 */
	private boolean findFieldValue(List<ProfileAOFieldValue> aList, List<AO_Entitlement> bList) {
		int indexStar=0;
		boolean star = false;
		
		
		boolean found = false;
		boolean condition = false;
		for (int i=0; i < aList.size(); i++){
			
			ProfileAOFieldValue tempA = aList.get(i);
			found = false;
			for (int j=0; j < bList.size(); j++){
				AO_Entitlement tempB = bList.get(j);
				
				// A value of "*" counts as found, but only when bList has at least one row, since
				// the test is inside the row loop.
				if(tempA.getValue()!=null && tempA.getValue().equals("*")){
					found = true;
					break;
				}
				
				// Rows without a min value never match.
				if (tempB.getMinValue()!=null){
					
					// A null max or one equal to min makes the row a single value rather than a
					// range.
					if((tempB.getMaxValue()==null) || ((tempB.getMinValue().equals(tempB.getMaxValue())))){
						
						indexStar=0;
						star=false;
						String tempstring = "";
						indexStar = tempB.getMinValue().indexOf("*");
						if(indexStar != -1){
							
							// Only the text before the first '*' in the row value is used as a
							// prefix.
							if(indexStar != 0) tempstring = tempB.getMinValue().substring(0, indexStar);
							
							star = true;
						}			
						if(star==false && (tempA.getValue()!=null && tempA.getValue().equals(tempB.getMinValue()))){
							found = true;
							break;
						}							
						if((star==true && (tempstring!=null) && ((tempA.getValue()!=null && tempA.getValue().indexOf(tempstring)==0)))){		
							found = true;
							break;
						}
						if((star==true && (tempstring==null) && (tempA.getValue()!=null))){
							found = true;
							break;
						}
					}
					
					// Range rows compare codes exactly as in filterNoTrans, with min and max as
					// the bounds.
					if(tempB.getMaxValue()!=null && !(tempB.getMinValue().equals(tempB.getMaxValue()))){
						
						short decimal_minValue[] = new short[100];
						short decimal_maxValue[] = new short[100];
						// character codes of the bounds; '*' becomes the lowest (33) or highest (122) value
						for(int k=0; k<100; k++){
							if((tempB.getMinValue().length()>k)||(tempB.getMaxValue().length()>k)){
								if(tempB.getMinValue().length()>k){
									if (tempB.getMinValue().charAt(k)=='*') decimal_minValue[k]=33;
									if (tempB.getMinValue().charAt(k)!='*')	decimal_minValue[k] = (short)tempB.getMinValue().charAt(k);
								}
								if(tempB.getMaxValue().length()>k){
									if (tempB.getMaxValue().charAt(k)=='*') decimal_maxValue[k]=122;
									if (tempB.getMaxValue().charAt(k)!='*')	decimal_maxValue[k] = (short)tempB.getMaxValue().charAt(k);
								}	
							}
							else break;
						}
						
						if(decimal_minValue[0] == 0 || decimal_maxValue[0] == 0){
							writeLog(LogLevel.LOG_ERROR, "ERRORE, UNA O ENTRAMBE LE STRINGHE SONO VUOTE!!!");
							writeLog(LogLevel.LOG_ERROR, "VAI NEL METODO ''findFieldValue'' E CONTROLLA IL RIEMPIMENTO DEI VETTORI CON IL RANGE");
						}
						
						// Values longer than 100 characters would throw
						// ArrayIndexOutOfBoundsException in the copy below; a null value is never
						// found by a range.
						short decimal_FieldValue[] = new short[100];
						if(tempA.getValue()!=null){
							for(int k=0; k<tempA.getValue().length(); k++){
								decimal_FieldValue[k] = (short)tempA.getValue().charAt(k);
							}

							if((decimal_minValue[0] < decimal_FieldValue[0]) && (decimal_FieldValue[0] < decimal_maxValue[0])){
								found = true;
								writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
								break;
							}
							
							if((decimal_FieldValue[0] == decimal_minValue[0]) && (decimal_FieldValue[0] < decimal_maxValue[0])){					
								for(int k=1; k<100; k++){
									if(decimal_minValue[k]!=0 && decimal_FieldValue[k]!=0) {
										if(decimal_FieldValue[k]<decimal_minValue[k]) break;
										if(decimal_FieldValue[k]>decimal_minValue[k]) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
									
									if(decimal_minValue[k]==0 || decimal_FieldValue[k]==0) {
										if(tempA.getValue().length()<tempB.getMinValue().length())
											break;
										
										if(tempA.getValue().length()>tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										
										if(tempA.getValue().length()==tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
								}
							}
							
							if((decimal_FieldValue[0] == decimal_maxValue[0]) && (decimal_FieldValue[0] > decimal_minValue[0])){
								
								for(int k=1; k<100; k++){
									if((decimal_maxValue[k]!=0) && (decimal_FieldValue[k]!=0)) {
										if(decimal_FieldValue[k]<decimal_maxValue[k]) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if(decimal_FieldValue[k]>decimal_maxValue[k]) {
											break;
										}
									}

									if(decimal_maxValue[k]==0 || decimal_FieldValue[k]==0) {
										if(tempA.getValue().length()<tempB.getMaxValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										
										if(tempA.getValue().length()>tempB.getMaxValue().length()) break;
										
										if(tempA.getValue().length()==tempB.getMaxValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
								}
							}
							
							if((decimal_FieldValue[0] == decimal_minValue[0]) && (decimal_FieldValue[0] == decimal_maxValue[0])) {
								
								boolean check= false;
								for(int k=1; k<100; k++){
									if(decimal_minValue[k]!=0 && decimal_maxValue[k]!=0 && decimal_FieldValue[k]!=0 ) {

										if ((decimal_FieldValue[k]>decimal_minValue[k])&&(decimal_FieldValue[k]<decimal_maxValue[k])) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if(decimal_FieldValue[k]>decimal_maxValue[k]) break;
										if(decimal_FieldValue[k]==decimal_minValue[k] && decimal_FieldValue[k]<decimal_maxValue[k]) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if((decimal_FieldValue[k]==decimal_maxValue[k]) && decimal_FieldValue[k]!=decimal_minValue[k]) check = true;
										if((decimal_FieldValue[k]<decimal_minValue[k]) && check==false) break;
										if((decimal_FieldValue[k]<decimal_minValue[k]) && check==true) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
									
									if(decimal_minValue[k]==0 && decimal_maxValue[k]!=0 ) {
										if(tempA.getValue().length()<tempA.getValue().length()) {
											break;
										}
										if(tempA.getValue().length()==tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										if(tempA.getValue().length()>tempB.getMinValue().length()) {
											boolean confrontoRange = confrontoRange(decimal_maxValue ,decimal_FieldValue, k, tempB.getMaxValue(), tempA.getValue());
											if(confrontoRange){
												found = true;
												writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
												break;
											}else break;
										}
									}
									
									if(decimal_maxValue[k]==0 && decimal_minValue[k]!=0) {
										if(tempA.getValue().length()>tempB.getMaxValue().length()) {
											break;
										}
										if(tempA.getValue().length()==tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
										
										if(tempA.getValue().length()<tempB.getMaxValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
									
									if(decimal_minValue[k]==0 && decimal_maxValue[k]==0 ) {
										if(tempA.getValue().length()>tempB.getMaxValue().length()) {
											break;
										}
										if(tempA.getValue().length()==tempB.getMinValue().length()) {
											found = true;
											writeLog(LogLevel.LOG_DEBUG, "Il range di Field Value " + tempB.getMinValue() + " | " + tempB.getMaxValue() + " ha ''pescato'' il Field Value " + tempA.getValue());
											break;
										}
									}
								}
							}
						}
					}
				}
			}
			
			// eqCondition 0 returns true at the first found value, and 1 returns false at it. For
			// 2 and 3, a found value decides only when it is the last one: 2 gives false, 3 gives
			// true.
			if(found){
				if (tempA.getProfileAOField().getEqCondition()==0){
					condition = true;
					break;
				}
				if(tempA.getProfileAOField().getEqCondition()==1) {
					condition = false;
					break;
				}
				if((i+1 == aList.size()) && (tempA.getProfileAOField().getEqCondition()==2)){
					condition = false;
					break;
				}
				if((i+1 == aList.size()) && (tempA.getProfileAOField().getEqCondition()==3)){
					condition = true;
					break;
				}
			}
			
			// For a value not found, 2 returns true and 3 returns false at once. For 0 and 1 the
			// miss decides only at the last value: 0 gives false, 1 gives true. For example, with
			// eqCondition 0 and values [A, B] where only B matches, A is skipped and B returns
			// true.
			if(!found){
				if((i+1 == aList.size()) && (tempA.getProfileAOField().getEqCondition()==0)){
					condition = false;
					break;
				}
				if((i+1 == aList.size()) && (tempA.getProfileAOField().getEqCondition()==1)) {
					condition = true;
					break;
				}
				if((tempA.getProfileAOField().getEqCondition()==2)){
					condition = true;
					break;
				}
				if((tempA.getProfileAOField().getEqCondition()==3)){
					condition = false;
					break;
				}
			}
		
		}
	
		return condition;
	}

	
	/**
	 * Narrows riskCandidati through the AO, field and field-value filters in order, each step
	 * passing its survivors to the next. Each field value that survives is mapped back to its risk
	 * profile and loaded as an Entitlement.
	 */
	private List<Entitlement> compaRE() throws BackendException{
		List<ProfileAO> pAOList_tot = new ArrayList<ProfileAO>();
		List<ProfileAO> pAOList = new ArrayList<ProfileAO>();
		List<ProfileAOField> pAOFList_tot = new ArrayList<ProfileAOField>();
		List<ProfileAOField> pAOFList = new ArrayList<ProfileAOField>();
		List<ProfileAOFieldValue> pAOfvList = new ArrayList<ProfileAOFieldValue>();
		List<Entitlement> result = new ArrayList<Entitlement>();
		
		writeLog(LogLevel.LOG_DEBUG, "Numero delle Transazioni contenute nei RE rimasti dell'applicazione (= # RE): "+riskCandidatiConOA.size() );
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		
		// Gathers every ProfileAO of every candidate profile into one list for the AO-level
		// filters.
		for (RiskProfile rprofile : riskCandidati )
			pAOList_tot.addAll(rprofile.getProfileAOs());
		
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		
		// Keeps only role rows whose object occurs in some candidate ProfileAO; the result stays
		// in the shared field for the field-level filters.
		aoEntitlement = filtroAO_Entitlement(aoList_tot , pAOList_tot);
		writeLog(LogLevel.LOG_DEBUG, "Numero di righe in AO_Entitlement dopo il filtro: "+ aoEntitlement.size());
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro AO_Entitlement): " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		// AO-level pass: applies each profile's riskCondition to which of its objects the role
		// holds.
		pAOList = filtroProfileAO(pAOList_tot, aoEntitlement);
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro ProfileAO): " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		
		for (ProfileAO profAO : pAOList) {
			pAOFList_tot.addAll(profAO.getProfileAOFields());
		}
		
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		
		// Field-level pass over the fields of the ProfileAOs that survived, against the same
		// filtered role rows.
		pAOFList = filtroProfileAOField(pAOFList_tot, aoEntitlement);
		writeLog(LogLevel.LOG_DEBUG, "ELEMENTI CONTENUTI IN pAOFList: "+ pAOFList.size());
		if(!checkLog){	
			for (ProfileAOField profAOF : pAOFList) {
					writeLog(LogLevel.LOG_DEBUG, "lista pAOFList: " + profAOF.getProfileAO().getRiskProfile().getName() + "  AO in ProfileAOField: "+ profAOF.getProfileAO().getAuthObj().getName() + "  AO field: "+profAOF.getName() + "  Risk sui Field: "+profAOF.getProfileAO().getRiskCondition());
			}
		}
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro ProfileAOField): " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		
		// Values are appended in field order, which is what filtroProfileAOFieldValue_LivelloA
		// relies on to find its groups.
		for (ProfileAOField profAOF : pAOFList) {
			pAOfvList.addAll(profAOF.getProfileAOFieldValues());
		}
		
		if(!checkLog){
			for (ProfileAOFieldValue fieldValue : pAOfvList) {
					writeLog(LogLevel.LOG_DEBUG, "Profile: " + fieldValue.getProfileAOField().getProfileAO().getRiskProfile().getName() + "  AO: " + fieldValue.getProfileAOField().getProfileAO().getAuthObj().getName() + "  AO Field: "+fieldValue.getProfileAOField().getName() + "  AO Field Values: " + fieldValue.getValue()+ "  AO Field Values Condition: " + fieldValue.getProfileAOField().getEqCondition());
			}
		}
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME: " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		
		// Restricts the role rows to those matching a surviving field before the value comparison.
		List<AO_Entitlement> aoListFinal = filtroAO_EntitlementFinal(aoEntitlement,pAOFList);
		writeLog(LogLevel.LOG_DEBUG, "Numero di righe in AO_Entitlement dopo filtro Final: "+ aoListFinal.size());
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro AO_EntitlementFinal): " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		if(!checkLog){
			for (AO_Entitlement aoEnt : aoListFinal) {
					writeLog(LogLevel.LOG_DEBUG, "Oggetti autorizzativi in AO Entitlement: " + aoEnt.getAuthObj().getName() + "  AO Field:   "+aoEnt.getFieldName() + "  SAP AUTH:   "+aoEnt.getSap_auth() + "  RANGE FROM:   "+aoEnt.getMinValue() + "  TO:   " +aoEnt.getMaxValue());
			}
		}
		
		// Value-level pass: keeps at most one value per risk profile that passes.
		List<ProfileAOFieldValue> pAOfvFinalList = filtroProfileAOFieldValue_LivelloA(pAOfvList, aoListFinal);
		writeLog(LogLevel.LOG_DEBUG, "Numero di righe in Profile AO Field Value (Final): "+ pAOfvFinalList.size());
		writeLog(LogLevel.LOG_DEBUG, "LOAD DATA TIME (dopo filtro ProfileAOFieldValue): " + ((System.currentTimeMillis() - time)/ 1000.0) + " seconds");
		

		for (ProfileAOFieldValue fieldValue : pAOfvFinalList) {
			writeLog(LogLevel.LOG_DEBUG, "Profile: " + fieldValue.getProfileAOField().getProfileAO().getRiskProfile().getName());
			// Builds an Entitlement holding only the risk profile's id and lets checkID return the
			// stored one, so this depends on each risk profile id also identifying an entitlement.
			Entitlement ent = new Entitlement();
			ent.setId(fieldValue.getProfileAOField().getProfileAO().getRiskProfile().getId());
			ent = (Entitlement) dao.getCntSQL().cmdHome.checkID(ent, true);
			result.add(ent);
		}
		
		if(!checkLog){
		for (Entitlement riskEntitlement : result) {
			writeLog(LogLevel.LOG_DEBUG, "" );
			writeLog(LogLevel.LOG_DEBUG, "Risk Entitlement (Entitlement) ottenuto per Full SOD: " +riskEntitlement.getName());
		}
		}
		
		if(!checkLog){
			for (ProfileAOFieldValue fieldValue : pAOfvFinalList) {
				writeLog(LogLevel.LOG_DEBUG, "" );
				writeLog(LogLevel.LOG_DEBUG, "Risk Entitlement ottenuto per Full SOD: " +fieldValue.getProfileAOField().getProfileAO().getRiskProfile().getName());
			}
		}
		
		return result;
	}
}
