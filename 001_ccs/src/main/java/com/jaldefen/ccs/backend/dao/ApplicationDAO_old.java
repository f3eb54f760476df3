/*
 * Provides data access for applications and the records hung on them: SAP auth objects,
 * transactions, risk profiles and warnings. It relies on the converter (ccsConverter) and command
 * home (cntSQL.cmdHome) inherited from CcsDAO. Finder methods turn the incoming bean into a
 * persistent object and replace its application with the one returned by checkID. They then run
 * findByCriteria with paging and convert the result list back into a BeanList. Inserting, renaming
 * and deleting an application also maintain a group of rule-engine flows matched by name: one
 * named after the application and one per prefix in flowProcessesPrefix. The SAP connection check
 * and the single-role download both build a Properties object from the application's stored
 * properties.
 */
package com.jaldefen.ccs.backend.dao;

import com.jaldefen.ccs.backend.batchctrl.sapload.RoleDataCtrlNEW;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.backend.hbean.Warning;
import com.jaldefen.ccs.backend.hbean.risk.RiskProfile;
import com.jaldefen.ccs.backend.utility.sap3.SapDataParser;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.application.ApplicationPropertyDAO;
import com.jaldefen.profilemanager.backend.dao.procedure.PMQueries;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.ApplicationProperty;
import com.jaldefen.profilemanager.backend.hbean.FunctionalityType;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.rpd.backend.dao.DomainDAO;
import com.jaldefen.rpd.common.bean.DomainBean;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.ruleengine.backend.dao.RuleDAONew;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.toolkit.common.BackendException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ApplicationDAO_old  extends CcsDAO{

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5725-T18\n(C)Copyright Acme Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	/**
	 * Prefixes put in front of the application name to form the SAP-download flow names, e.g.
	 * "SAP_DOWNLOAD_ADD_ROLE_" plus "ERP" gives "SAP_DOWNLOAD_ADD_ROLE_ERP". Insert, update and
	 * delete all loop over this list, so a prefix added here is handled by all three.
	 */
	private ArrayList<String> flowProcessesPrefix = new ArrayList<String>();

	public ApplicationDAO_old(ILogger logger) {
		super(logger);		
		flowProcessesPrefix.add("BEFORE_ALL_SAP_DOWNLOAD_");
		flowProcessesPrefix.add("AFTER_ALL_SAP_DOWNLOAD_");
		flowProcessesPrefix.add("SAP_DOWNLOAD_ADD_ROLE_");
		flowProcessesPrefix.add("SAP_DOWNLOAD_REMOVE_ROLE_");
		flowProcessesPrefix.add("SAP_DOWNLOAD_SINGLE_ROLE_");
	}

	/**
	 * A null filter becomes an empty bean, so only the application restricts the search. The
	 * application is swapped for the object checkID returns before it is set on the filter.
	 */
	public BeanList<AuthObjBean> findAuthObj(AuthObjBean aoBean, ApplicationBean applBean, Paging p) throws BackendException {
		if(aoBean==null)
			aoBean = new AuthObjBean();
		Application appl = (Application) ccsConverter.AB2HB(applBean);
		// trasformo in HB
		appl = (Application) cntSQL.cmdHome.checkID(appl, true);
		AuthObj ao = (AuthObj) ccsConverter.AB2HB(aoBean);
		ao.setApplication(appl);
		List list = cntSQL.cmdHome.findByCriteria(ao, p);
		BeanList<AuthObjBean> bl = ccsConverter.list2BeanList(list);
		return bl;
	}

	/**
	 * Same path as findAuthObj: a null filter becomes an empty bean, and the application returned
	 * by checkID is set on the transaction filter before the paged query.
	 */
	public BeanList<TransactionBean> findTransactions(TransactionBean transactionBean, ApplicationBean applBean, Paging p) throws BackendException {
		if(transactionBean==null)
			transactionBean = new TransactionBean();
		Application appl = (Application) ccsConverter.AB2HB(applBean);
		// trasformo in HB
		appl = (Application) cntSQL.cmdHome.checkID(appl, true);
		Transaction trans = (Transaction) ccsConverter.AB2HB(transactionBean);
		trans.setApplication(appl);
		List list = cntSQL.cmdHome.findByCriteria(trans, p);
		BeanList<TransactionBean> bl = ccsConverter.list2BeanList(list);
		return bl;
	}

	/**
	 * Loads every stored property of the application, initialises a SapDataParser with them, opens
	 * it and returns the result of check(). The inner finally closes the connection even when open
	 * or check throws. Any exception, including one from init, is logged and rethrown as a
	 * BackendException that carries only the original message.
	 */
	public boolean checkSAPConnection(ApplicationBean applBean) throws BackendException {
		Application appl = (Application) ccsConverter.AB2HB(applBean);
		// trasformo in HB
		appl = (Application) cntSQL.cmdHome.checkID(appl, true);
		ApplicationProperty aP = new ApplicationProperty();
		aP.setApplication(appl);
		List<ApplicationProperty> list = cntSQL.cmdHome.findByCriteria(aP);
		Properties prop = new Properties();
		for (int i = 0; i < list.size(); i++) {
			ApplicationProperty element = list.get(i);
			String name = element.getPropertyKey().getName();
			String value = element.getValue();
			if (name != null && value != null) {
				// Keys are upper-cased, and entries whose key name or value is null are skipped.
				// If two stored keys differ only in case, the one later in the list overwrites the
				// earlier.
				prop.put(name.toUpperCase(), element.getValue());
			}
		}
		logger.debug("step1 - Inizio instanza sapConnection");
		SapDataParser sapConn = new SapDataParser();
		try {
			logger.debug("step2 - Fine instanza sapConnection");
			sapConn.init(prop);
			logger.debug("step2 - Fine fine init");
			boolean result;
			try {
				logger.debug("step2 - Inizio Open Connection");
				sapConn.open();
				logger.debug("step2 - Fine Open Connection");
				result = sapConn.check();
			} finally {
				logger.debug("step2 - Inizio Close Connection");
				sapConn.close();
				logger.debug("step2 - Fine Close Connection");
			}
			return result;
		} catch (Exception e) {
			logger.error("", e);
			throw new BackendException(e.getMessage());
		}
	}
	
	
	
	/*
	 * Gestione Applicazioni
	 */

	public static final String[] APPLICATION_PROPERTIES_KEYS = {"SAP_CLIENT","USER_ID", "PASSWORD", "LANGUAGE", "HOST_NAME", "SYSTEM_NUMBER", "PACKET_SIZE" };

	/**
	 * Creates an application and its supporting records, in an order where each step needs the id
	 * assigned by the profile-manager insert. First come the application row and then seven empty
	 * properties from APPLICATION_PROPERTIES_KEYS. Next are the main flow and one flow per prefix,
	 * then a RISK_ENTITLEMENT functionality type, and finally the ALL domain of the working
	 * environment if it is missing. Flows record the new id as text in attr1, e.g. id 42 becomes
	 * "42".
	 */
	public ApplicationBean insertApplication(ApplicationBean aBean) throws Exception {
		// impostare l'enableSOD a 0
		if(aBean!=null){
			// Every new application starts with SOD disabled (0). A null bean skips this step and
			// is handed on as is.
			aBean.setEnableSOD(0L);
		}
		com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO pmApplDao = new com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO(logger);
		pmApplDao.setDAO(this);
		aBean = pmApplDao.insertApplication(aBean);
		BeanList<PropertyBean> blProperty = new BeanList<PropertyBean>();
		for( String key : APPLICATION_PROPERTIES_KEYS) {
			PropertyBean p = new PropertyBean();
			p.setPropertyKey_name(key);
			// Each key gets an empty string rather than null. checkSAPConnection and
			// downloadSingleRole skip only null values, so these empty values do reach the SAP
			// parser.
			p.setValue("");
			blProperty.add(p);
		}
		ApplicationPropertyDAO applPropDao = new ApplicationPropertyDAO(logger);
		applPropDao.setDAO(pmApplDao);
		applPropDao.addProperties(blProperty, aBean);
		FlowBean flowBean = new FlowBean();
		flowBean.setFlowEventType_name("<Empty>");
		flowBean.setFlowContext_id(FlowContext.ADVANCED.getValue());
		flowBean.setName(aBean.getName());
		flowBean.setAttr1(aBean.getId()+"");
		RuleDAONew rDao = new RuleDAONew(logger);
		rDao.setDAO(this);
		// The id on the bean returned by checkAB decides the outcome. A null id or one below 1
		// means no stored flow matched, so the flow is inserted. A repeated insert under the same
		// name therefore reuses the existing flows.
		flowBean= (FlowBean)rDao.checkAB(flowBean, false);
		if(flowBean.getId()==null || flowBean.getId()<1L)
			rDao.insertFlow(flowBean);
		for(String prefix :flowProcessesPrefix) {
			FlowBean flowSAP = new FlowBean();
			flowSAP.setFlowEventType_name("<Empty>");
			flowSAP.setFlowContext_id(FlowContext.ADVANCED.getValue());
			flowSAP.setName(prefix+aBean.getName());
			flowSAP.setAttr1(aBean.getId()+"");
			flowSAP= (FlowBean)rDao.checkAB(flowSAP, false);
			if(flowSAP.getId()==null || flowSAP.getId()<1L)
				rDao.insertFlow(flowSAP);
		}
		//creare una funzionalita' di default per la nuova applicazione
		Application a = new Application();
		// Re-reads the application by the id just assigned, so that the functionality type is
		// linked to the stored row.
		a.setId(aBean.getId());
		a = (Application)cntSQL.cmdHome.checkID(a, true);

		FunctionalityType permissionType = new FunctionalityType();
		permissionType.setApplication(a);
		permissionType.setName("RISK_ENTITLEMENT");
		permissionType.setDescription("RISK_ENTITLEMENT");
		// Unlike the flow and domain steps, this save runs with no prior existence check.
		permissionType = (FunctionalityType) cntSQL.cmdHome.saveORupdate(permissionType);
		//creare un dominio di default per la nuova applicazione
		EnvironmentBean envBean = new EnvironmentBean();
		envBean.setWorking(1L);
		// The working environment is the one with working=1. ALL is looked up inside it by name
		// and inserted only when checkAB returns no id of 1 or more. The inserted bean carries
		// only the name, and the environment is passed separately.
		envBean = (EnvironmentBean)checkAB(envBean, true);
		DomainBean tmpDomainBean = new DomainBean();
		tmpDomainBean.setName("ALL");
		tmpDomainBean.setEnvironment_id(envBean.getId());
		tmpDomainBean = (DomainBean)checkAB(tmpDomainBean, false);
		if (tmpDomainBean.getId() == null || tmpDomainBean.getId() < 1L) {
			DomainBean domainBean = new DomainBean();
			domainBean.setName("ALL");		
			DomainDAO domainDao = new DomainDAO(logger);
			domainDao.setDAO(this);
			domainDao.insertDomain(domainBean,envBean);
		}
		return aBean;		
	}

	/**
	 * Renames the application together with its flows. The old name has to be read from the stored
	 * row first, because flows are found by name. Each flow is looked up under the old name, plus
	 * its prefix where it has one, then given the new name and updated. Only after that is the
	 * application row itself updated, so the old name is still there while the flows are matched.
	 */
	public void updateApplication(ApplicationBean aBean) throws Exception{
		Application tmp = new Application();
		tmp.setId(aBean.getId());
		tmp = (Application)cntSQL.cmdHome.checkID(tmp, true);		
		String oldName =  tmp.getName();		
		FlowBean flowBean = new FlowBean();
		flowBean.setFlowEventType_name("<Empty>");
		flowBean.setFlowContext_id(FlowContext.ADVANCED.getValue());
		flowBean.setName(oldName);
		RuleDAONew rDao = new RuleDAONew(logger);
		rDao.setDAO(this);
		flowBean= (FlowBean)rDao.checkAB(flowBean, false);
		flowBean.setName(aBean.getName());
		rDao.updateFlow(flowBean);	
		for(String prefix :flowProcessesPrefix) {
			FlowBean flowSAP = new FlowBean();
			flowSAP.setFlowEventType_name("<Empty>");
			flowSAP.setFlowContext_id(FlowContext.ADVANCED.getValue());
			flowSAP.setName(prefix+oldName);
			flowSAP= (FlowBean)rDao.checkAB(flowSAP, false);
			flowSAP.setName(prefix+aBean.getName());
			rDao.updateFlow(flowSAP);
		}
		com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO pmApplDao = new com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO(logger);
		pmApplDao.setDAO(this);
		pmApplDao.updateApplication(aBean);
	}

	/**
	 * Reads the stored name first, because the flows are deleted by name and the final delete
	 * removes the row that holds it. Flows are matched by name, the "<Empty>" event type and the
	 * ADVANCED context, with no separate lookup.
	 */
	public void deleteApplication(ApplicationBean aBean) throws Exception{
		Application tmp = new Application();
		tmp.setId(aBean.getId());
		tmp = (Application)cntSQL.cmdHome.checkID(tmp, true);		
		FlowBean flowBean = new FlowBean();
		flowBean.setFlowEventType_name("<Empty>");
		flowBean.setFlowContext_id(FlowContext.ADVANCED.getValue());
		flowBean.setName(tmp.getName());
		RuleDAONew rDao = new RuleDAONew(logger);
		rDao.setDAO(this);
		rDao.deleteFlow(flowBean);	
		for(String prefix :flowProcessesPrefix) {
			FlowBean flowSAP = new FlowBean();
			flowSAP.setFlowEventType_name("<Empty>");
			flowSAP.setFlowContext_id(FlowContext.ADVANCED.getValue());
			flowSAP.setName(prefix+tmp.getName());
			rDao.deleteFlow(flowSAP);
		}
		com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO pmApplDao = new com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO(logger);
		pmApplDao.setDAO(this);
		pmApplDao.deleteApplication(aBean);
	}	

	/**
	 * Downloads one SAP role into the application. Properties are built as in checkSAPConnection,
	 * and RoleDataCtrlNEW is initialised with this DAO and those properties before
	 * downloadSingleRole runs. Only when that call returns true does any stored IT role of the
	 * same name in the application get deleted and committed. A new Entitlement is then processed
	 * through startSingleRole and postSapDownloadSingleRole. A false result leaves stored roles
	 * untouched. Exceptions are logged and rethrown unchanged.
	 */
	public boolean downloadSingleRole(String sapRoleName, ApplicationBean applBean) throws Exception {
		String dbUser = cntSQL.dbUser;
		Application application = null;
		try {
			application = (Application) ccsConverter.AB2HB(applBean);
		} catch (BackendException e1) {
			throw e1;
		}
		application = (Application) cntSQL.cmdHome.checkID(application, true);

		ApplicationProperty aP = new ApplicationProperty();
		aP.setApplication(application);
		List<ApplicationProperty> list = getCntSQL().cmdHome.findByCriteria(aP);
		Properties prop = new Properties();
		for (int i = 0; i < list.size(); i++) {
			ApplicationProperty element = list.get(i);
			String name = element.getPropertyKey().getName();
			String value = element.getValue();
			if (name != null && value != null)
				prop.put(name.toUpperCase(), element.getValue());
		}
		boolean esito=false;
		try {
			RoleDataCtrlNEW roleData = new RoleDataCtrlNEW(application, dbUser, logger);
			roleData.init(null, this);
			roleData.initSAP(prop, null);			
			esito=roleData.downloadSingleRole(sapRoleName);
			if(esito) {
				// La prima cosa da fare e' di cancellare il ruolo se presente!
				Entitlement role = new Entitlement();
				role.setType(EntitlementType.ITROLE.getCode());
				role.setName(sapRoleName);											
				application = (Application)cntSQL.cmdHome.checkID(application, true);
				role.setApplication(application);
				// A null key after this lookup means no IT role of that name exists in the
				// application, so the delete is skipped.
				role = (Entitlement) getCntSQL().cmdHome.checkID(role, false);
				// se esiste il ruolo lo cancello e poi faccio comunque un inserimento
				if (role.getKey()!=null){
					getCntSQL().cmdHome.delete(role);
					// The delete is committed on its own, before the replacement role is built.
					getCntSQL().cmdHome.commit();
				}
				// Inserisco il ruolo
				Entitlement role2 = new Entitlement();
				role2.setType(EntitlementType.ITROLE.getCode());
				role2.setName(sapRoleName);
				role2.setApplication(application);
				roleData.startSingleRole(role2, 0);
				roleData.postSapDownloadSingleRole(role2);
			}
			return esito;
		} catch (Exception e) {
			logger.error(e);
			throw e;
		}
	}

	/*
	 * Gestione Risk Profile
	 */

	public BeanList<RiskProfileBean> findRiskProfile(RiskProfileBean riskProfileBean, Paging paging) throws BackendException {
		// A null filter becomes an empty bean, which adds no criteria of its own. Unlike the other
		// finders, no application is resolved here.
		logger.debug("START ");
		String dbUser = cntSQL.dbUser;
		if (riskProfileBean == null) {
			riskProfileBean = new RiskProfileBean();
		}
		RiskProfile riskProfile = (RiskProfile) ccsConverter.AB2HB(riskProfileBean);
		List<?> list = cntSQL.cmdHome.findByCriteria(riskProfile, paging);	
		BeanList<RiskProfileBean> result = ccsConverter.list2BeanList(list);
		logger.debug("STOP ");
		return result;
	}

	/**
	 * Null input returns without doing anything. The object returned by checkID is discarded, so
	 * the converted bean is what saveORupdate receives.
	 */
	public void modifyRiskProfile(RiskProfileBean riskProfileBean) throws Exception {
		logger.debug("START ");
		String dbUser = cntSQL.dbUser;
		if (riskProfileBean == null) {
			return;
		}		
		RiskProfile modifiedBean = (RiskProfile) ccsConverter.AB2HB(riskProfileBean);
		cntSQL.cmdHome.checkID(modifiedBean, true);
		cntSQL.cmdHome.saveORupdate(modifiedBean);
		logger.debug("STOP ");
	}

	/**
	 * Resolves the application and the functionality type with checkID(..., true). The transaction
	 * is looked up with false and saved when its key comes back null, so a missing transaction is
	 * created on the fly. The profile's value is copied from the transaction name, e.g.
	 * transaction "SU01" gives value "SU01". The profile is saved only when its looked-up id is
	 * below 1. Whether new or existing, it is then linked to the ALL domain and passed to
	 * entitlementFlatHierAlign.
	 */
	public void insertRiskProfile(RiskProfileBean riskProfileBean) throws Exception {
		logger.debug("START ");
		String dbUser = cntSQL.dbUser;
		if (riskProfileBean == null) {
			return;
		}
		RiskProfile riskProfile = (RiskProfile) ccsConverter.AB2HB(riskProfileBean);
		Application a = riskProfile.getApplication();
		a = (Application) cntSQL.cmdHome.checkID(a, true);
		riskProfile.setApplication(a);
		FunctionalityType fT = riskProfile.getFunctionalityType();
		fT.setApplication(a);
		fT = (FunctionalityType) cntSQL.cmdHome.checkID(fT,true);
		riskProfile.setFunctionalityType(fT);
		Transaction t = riskProfile.getTransaction();
		t.setApplication(a);
		t = (Transaction) cntSQL.cmdHome.checkID(t,false);
		if(t.getKey()==null) {
			t= (Transaction) cntSQL.cmdHome.saveORupdate(t);
			logger.debug("NEW TRANSACTION ADDED, TRANSACTION ID="+t.getId());			
		}
		riskProfile.setTransaction(t);
		riskProfile.setValue(t.getName());
		riskProfile= (RiskProfile) cntSQL.cmdHome.checkID(riskProfile,false);
		if (riskProfile.getId()<1L) {			
			riskProfile = (RiskProfile) cntSQL.cmdHome.saveORupdate(riskProfile);
			logger.debug("RISKPROFILE ID="+riskProfile.getId());
		}
		else
			logger.debug("RISKPROFILE ID="+riskProfile.getId()+ " NAME: "+riskProfile.getName()+" already exists");
		// Inserire il profilo nel dominio ALL, se esiste
		EnvironmentBean envBean = new EnvironmentBean();
		envBean.setWorking(1L);
		envBean = (EnvironmentBean)checkAB(envBean, true);
		DomainBean tmpDomainBean = new DomainBean();
		tmpDomainBean.setName("ALL");
		tmpDomainBean.setEnvironment_id(envBean.getId());
		tmpDomainBean = (DomainBean)checkAB(tmpDomainBean, false);
		// Unlike insertApplication, this never creates ALL. The profile is attached only when ALL
		// already exists in the working environment.
		if(tmpDomainBean.getId()!=null && tmpDomainBean.getId()>0L){
			DomainBean domainBean = new DomainBean();
			domainBean.setName("ALL");
			DomainDAO domainDao = new DomainDAO(logger);
			domainDao.setDAO(this);
			EntitlementBean eBean = new EntitlementBean();
			// Only the id is set, so addProfile receives the risk profile as a bare entitlement
			// reference.
			eBean.setId(riskProfile.getId());
			BeanList<EntitlementBean> blProfile = new BeanList<EntitlementBean>();
			blProfile.add(eBean );
			domainDao.addProfile(blProfile , domainBean, envBean );
		}
		PMQueries pmQuery = new PMQueries(logger); 
		pmQuery.setDAO(this);
		pmQuery.entitlementFlatHierAlign(riskProfile.getId(), null);
		logger.debug("STOP ");
	}

	public void deleteRiskProfile(RiskProfileBean riskProfileBean) throws Exception {
		logger.debug("START ");
		String dbUser = cntSQL.dbUser;
		if (riskProfileBean == null) {
			return;
		}
		RiskProfile riskProfile = (RiskProfile) ccsConverter.AB2HB(riskProfileBean);
		riskProfile = (RiskProfile) cntSQL.cmdHome.checkID(riskProfile, true);
		cntSQL.cmdHome.delete(riskProfile);
		logger.debug("STOP ");
	}

	/**
	 * Builds a warning filter for one entitlement, taking the application from the converted
	 * entitlement. warningBean must not be null. Code and verifiedBy are applied only when
	 * non-empty, and verified only when above 0. Severity is applied only when it is set and not
	 * -1 or 0. For example, severity 3 filters on 3, while 0 leaves severity unrestricted.
	 */
	public BeanList<WarningBean> findWarning(WarningBean warningBean, EntitlementBean itRoleBean, Paging p) throws BackendException {
		Entitlement itR = (Entitlement)ccsConverter.AB2HB(itRoleBean); 
		Warning warning = new Warning();
		warning.setEntitlement(itR);
		warning.setApplication(itR.getApplication());
		String tmp = warningBean.getCode();
		if(tmp!=null && tmp.compareTo("")!=0)
			warning.setCode(tmp);
		// Severity is turned into text for the checks and parsed back into a Long. For digit
		// strings, compareToIgnoreCase behaves like compareTo.
		tmp = warningBean.getSeverity() == null ? null : warningBean.getSeverity() + "";
		if(tmp!=null && tmp.compareTo("")!=0 && tmp.compareToIgnoreCase("-1")!=0 && tmp.compareToIgnoreCase("0")!=0)
			warning.setSeverity(new Long(tmp));
		tmp = warningBean.getVerifiedBy(); 
		if(tmp!=null && tmp.compareTo("")!=0)
			warning.setVerifiedBy(tmp);
		Long lg = warningBean.getVerified();
		if(lg!=null && lg>0L)
			warning.setVerified(lg);
		List<?> list = cntSQL.cmdHome.findByCriteria(warning, p);
		BeanList<WarningBean> bl = ccsConverter.list2BeanList(list);
		return bl;		
	}

}
