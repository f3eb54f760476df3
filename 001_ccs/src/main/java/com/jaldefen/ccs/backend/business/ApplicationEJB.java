/*
 * Stateless bean that serves application records, their connection properties, authorization
 * objects, transactions, risk profiles, warnings and users by handing each call to a data-access
 * object. Each public method that does not delegate follows the same sequence: it builds a new DAO
 * with a logger for the inherited dbUser, opens its connection with the read token's last
 * modifying user, an operation code and the application name, runs one DAO call, closes the
 * connection and returns the result. An exception inside the try block goes to
 * ExceptionChecker.check and is rethrown as BackendException(0). Two DAO classes share the name
 * ApplicationDAO: the imported one serves find, addProperties and findProperty, and the fully
 * qualified one serves the rest.
 */
package com.jaldefen.ccs.backend.business;

import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.ccs.common.interfaces.local.IApplicationLocal;
import com.jaldefen.ccs.common.interfaces.remote.IApplicationRemote;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.application.ApplicationDAO;
import com.jaldefen.profilemanager.backend.dao.application.ApplicationPropertyDAO;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.GroupBean;
import com.jaldefen.profilemanager.common.bean.HierarchyBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.UserBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.utility.CryptoUtil;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import common.errorhandling.PMSecurityException;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

@Stateless(name = "ccs.ApplicationEJB")
@TransactionManagement(TransactionManagementType.BEAN)
@Interceptors({Interceptor.class, AuthInterceptor.class})
public class ApplicationEJB extends CcsEJB implements IApplicationLocal, IApplicationRemote  {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n"
			+ "5725-T18\n"
			+ "(C)Copyright Northwind Software 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";
	
	/**
	 * Cerca le applicazioni
	 * 
	 * @param appBean
	 * @param paging
	 * @param token
	 * @param realm
	 * @return BeanList
	 * 
	 */

	public BeanList find (ApplicationBean appBean, Paging paging,String token , String realm)	throws PMSecurityException {
		// Same search with no property filter: the property argument goes through as null.
		return find (appBean , null, paging, token, realm);
		
	}
	
	/**
	 * Cerca le applicazioni
	 * 
	 * @param appBean
	 * @param propertyBean
	 * @param paging
	 * @return BeanList
	 * 
	 */
	public BeanList find (ApplicationBean appBean, PropertyBean propertyBean , Paging paging,String token , String realm) 
			throws PMSecurityException {

		// A new DAO is built on each call, with its own logger for dbUser, so no DAO is shared
		// between methods or calls.
		ApplicationDAO dao = 
		new ApplicationDAO(getLogger(dbUser));
		BeanList blAppl = null;
		try {
			// The first argument is false here and in every lookup. It is true in addProperties,
			// downloadSAPRole, insert, update, delete and the risk profile insert, modify and
			// delete methods. This method passes a null operation code.
			dao.setConnection(false, dbUser, getReadToken().getLastModUser() , null,getApplication());
			blAppl = dao.find(appBean , propertyBean, paging);
			dao.closeConnection();
		} catch (Exception ex) {
			// The original exception, the DAO and the logger go to ExceptionChecker.check. Unless
			// check throws itself, the caller always gets a new BackendException(0) without the
			// original exception attached.
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
		// A failed search never reaches this line because the catch rethrows, so a null here can
		// only come from the DAO.
		return blAppl;
	}
	
	public void addProperties(BeanList<PropertyBean> blPropertyBean, ApplicationBean applicationBean,
			String cod_oper, String token, String realm) throws BackendException {
		ApplicationPropertyDAO dao = 
		new ApplicationPropertyDAO(getLogger(dbUser));
		try {
			// Values are encrypted in place before the connection opens, so the caller's beans
			// hold the encrypted text afterwards, even if the later write fails. The key test
			// ignores case, so "password", "Password" and "PASSWORD" all match. A bean with a null
			// key name throws NullPointerException here, and the catch turns it into
			// BackendException(0).
			for(PropertyBean pBean : blPropertyBean){
				if(pBean.getPropertyKey_name().equalsIgnoreCase("password")){
					CryptoUtil cU = new CryptoUtil();
					// Null or empty values are left untouched and passed to the DAO as they are.
					if(pBean.getValue()!=null && !pBean.getValue().equals("")){
						String valueEncr = cU.encrypt(pBean.getValue());
						pBean.setValue(valueEncr);
						
					}
				}
			}
			// The write connection opens only after every matching value is encrypted. A failure
			// in encrypt stops before anything reaches the DAO.
			dao.setConnection(true, dbUser, getReadToken().getLastModUser() , null,getApplication());
			dao.addProperties(blPropertyBean ,applicationBean );
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);		
		}
		
		
	}

	public BeanList<PropertyBean> findProperty(PropertyBean propertyBean,
			ApplicationBean applicationBean, Paging paging, String token,String realm) throws BackendException {
		ApplicationPropertyDAO dao = 
			new ApplicationPropertyDAO(getLogger(dbUser));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser() , null,getApplication());
			// The paging argument is not forwarded; the DAO receives null for it.
			BeanList<PropertyBean> bl =  dao.findProperties(propertyBean, applicationBean, null);
			// Filtering runs before the connection is closed. If a key name is null,
			// buildProperties throws and the catch handles it like a DAO failure.
			BeanList<PropertyBean> blProp = buildProperties(bl);
			dao.closeConnection();
			return blProp;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public BeanList<AuthObjBean> findAuthObj(AuthObjBean aoBean, ApplicationBean applBean, Paging p,
			String token, String realm) throws BackendException {
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
				new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
			
			// The connection is opened before the try block, so an exception from getReadToken or
			// setConnection propagates as is, without ExceptionChecker or the BackendException
			// wrapping. The same holds in every method below that opens the connection outside
			// try. Lookups generate a fresh operation code on every call; callers cannot supply
			// one.
			dao.setConnection(false, dbUser, getReadToken().getLastModUser() , generateCod_Operation(),getApplication());
			
		try {
			BeanList<AuthObjBean> bl = dao.findAuthObj(aoBean, applBean, p);
			dao.closeConnection();
			return bl;			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
		
	}
	
	public BeanList<TransactionBean> findTransactions(TransactionBean transactionBean, ApplicationBean applBean, Paging p,
			String token, String realm) throws BackendException {
	com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(false, dbUser, getReadToken().getLastModUser() , generateCod_Operation(),getApplication());
		
		try {
			BeanList<TransactionBean> bl = dao.findTransactions(transactionBean, applBean, p);
			dao.closeConnection();
			return bl;			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}
	
	// Declared to throw Exception, but failures inside the try still leave as BackendException(0).
	// The boolean comes straight from the DAO.
	public boolean checkSAPConnection(ApplicationBean applBean, String token, String realm) throws Exception {
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(false, dbUser, getReadToken().getLastModUser() , generateCod_Operation(),getApplication());
			
		try {
			boolean b = dao.checkSAPConnection(applBean);
			dao.closeConnection();
			return b;			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}		
	
	public boolean downloadSAPRole(ApplicationBean applBean, EntitlementBean sapRole, String token, String realm) throws Exception {
		boolean ret = false;
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(true, dbUser, getReadToken().getLastModUser() , generateCod_Operation(),getApplication());
			
		try {
			// Only the role's name is passed on. A null sapRole raises NullPointerException, which
			// the catch wraps like any DAO error.
			ret = dao.downloadSingleRole(sapRole.getName(), applBean);
			dao.closeConnection();
			return ret;			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}
	
	public ApplicationBean insert(ApplicationBean appBean, String cod_oper, String token, String realm)
			throws BackendException {
		// A non-null operation code from the caller is passed through unchanged, and null makes
		// this method generate one. delete, update, modifyRiskProfile, insertRiskProfile and
		// deleteRiskProfile follow the same rule.
		if(cod_oper==null) cod_oper = generateCod_Operation();
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(true, dbUser, getReadToken().getLastModUser() , cod_oper,getApplication());
		ApplicationBean applBean =  null;
		try {
			applBean = dao.insertApplication(appBean);
			dao.closeConnection();
			return applBean;	
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public void delete(ApplicationBean appBean, String cod_oper, String token, String realm)
			throws BackendException {
		if(cod_oper==null) cod_oper = generateCod_Operation();
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(true, dbUser, getReadToken().getLastModUser() , cod_oper,getApplication());
		try {
			dao.deleteApplication(appBean);
			dao.closeConnection();		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public void update(ApplicationBean appBean, String cod_oper, String token, String realm)
			throws BackendException {
		if(cod_oper==null) cod_oper = generateCod_Operation();
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(true, dbUser, getReadToken().getLastModUser() , cod_oper,getApplication());
		try {
			dao.updateApplication(appBean);
			dao.closeConnection();		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}
	
	public BeanList<RiskProfileBean> findRiskProfile(RiskProfileBean riskProfileBean, Paging paging, String token, String realm) 
		throws BackendException {
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(false, dbUser, getReadToken().getLastModUser() , generateCod_Operation(),getApplication());
		BeanList<RiskProfileBean> blRiskProfile = null;
		try {
			blRiskProfile = dao.findRiskProfile(riskProfileBean, paging);
			dao.closeConnection();								
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}	
		return blRiskProfile;
	}
	
	public void modifyRiskProfile(RiskProfileBean riskProfileBean, String cod_oper, String token, String realm)
		throws BackendException {
		if(cod_oper==null) cod_oper = generateCod_Operation();
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(true, dbUser, getReadToken().getLastModUser() , cod_oper,getApplication());

		try {
			dao.modifyRiskProfile(riskProfileBean);
			dao.closeConnection();		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}
	
	public void insertRiskProfile(RiskProfileBean riskProfileBean,String codOper, String token, String realm) 
		throws BackendException {
		if(codOper==null) codOper = generateCod_Operation();
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(true, dbUser, getReadToken().getLastModUser() , codOper,getApplication());

		try {
			dao.insertRiskProfile(riskProfileBean);
			dao.closeConnection();		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}		
	}
	
	public void deleteRiskProfile(RiskProfileBean riskProfileBean,String codOper, String token, String realm) 
		throws BackendException {
		if(codOper==null) codOper = generateCod_Operation();
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		// The operation code given to the connection is codOper, generated here only when the
		// caller passed null.
		dao.setConnection(true, dbUser, getReadToken().getLastModUser() , codOper, getApplication());

		try {
			dao.deleteRiskProfile(riskProfileBean);
			dao.closeConnection();		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
		
	}
	
	public BeanList<WarningBean> findWarning(WarningBean warningBean, EntitlementBean itRoleBean, Paging p,
			String token, String realm) throws BackendException {
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = 
			new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		
		dao.setConnection(false, dbUser, getReadToken().getLastModUser() , generateCod_Operation(), getApplication());
		BeanList<WarningBean> bl = null;
		try {
			bl = dao.findWarning(warningBean, itRoleBean, p);
			dao.closeConnection();		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
		return bl;
		
	}
	
	// All filter beans and the hier flag pass straight to the DAO; this method adds only the
	// connection handling.
	public BeanList<UserBean> findUserByApplication(UserBean userBean, GroupBean groupBean, HierarchyBean hierarchyBean, ApplicationBean appBean,
							EnvironmentBean envBean, boolean hier, Paging p, String token, String realm) throws BackendException {
		
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
		
		BeanList<UserBean> bl = null;
		try {
			bl = dao.findUserByApplication(userBean, groupBean, hierarchyBean, appBean, envBean, hier, p);
			dao.closeConnection();		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
		
		return bl;
	}
	
	// Same parameters and flow as findUserByApplication, but it calls the DAO's
	// findUserIncompByApplication instead.
	public BeanList<UserBean> findUserIncompByApplication(UserBean userBean, GroupBean groupBean, HierarchyBean hierarchyBean, ApplicationBean appBean,
							EnvironmentBean envBean, boolean hier, Paging p, String token, String realm) throws BackendException {
		
		com.jaldefen.ccs.backend.dao.ApplicationDAO dao = new com.jaldefen.ccs.backend.dao.ApplicationDAO(getLogger(dbUser));
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
		BeanList<UserBean> bl = null;
		
		try {
			bl = dao.findUserIncompByApplication(userBean, groupBean, hierarchyBean, appBean, envBean, hier, p);
			dao.closeConnection();		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
		return bl;
		
	}
	
	/**
	 * Ritorna solo gli attributi di nostro interesse
	 * @param BeanList nomi property
	 * @return BeanList nomi property con values
	 */
	private BeanList<PropertyBean> buildProperties(BeanList<PropertyBean> bl){
		// Read from the system property on every call. Only the exact lowercase string "true"
		// turns the flag on; an unset property leaves it off.
		boolean isSNC = "true".equals(System.getProperty(IdeasEnvironments.FIPS_ENABLED.getName()));
		// The result is a new list. The kept beans are the same objects as in the input, in input
		// order, and duplicates are kept.
		BeanList<PropertyBean> blProp = new BeanList<PropertyBean>();		
		String pkName;
		
		// Key names are compared case-sensitively. Nine keys are kept whatever the flag says, and
		// any key not named below is dropped. For example, keys HOST_NAME, USER_ID and SNC_QOP
		// give HOST_NAME and USER_ID with the flag off, and HOST_NAME and SNC_QOP with it on.
		for (PropertyBean propertyBean : bl) {
			// A null key name throws NullPointerException at the first equals.
			pkName = propertyBean.getPropertyKey_name();

			if (pkName.equals("HOST_NAME")) {
				blProp.add(propertyBean);
			} else if (pkName.equals("SYSTEM_NUMBER")) {
				blProp.add(propertyBean);
			} else if (pkName.equals("SAP_CLIENT")) {
				blProp.add(propertyBean);
			} else if (pkName.equals("LANGUAGE")) {
				blProp.add(propertyBean);
			} else if (pkName.equals("GATEWAY_HOST")) {
				blProp.add(propertyBean);
			} else if (pkName.equals("PACKET_SIZE")) {
				blProp.add(propertyBean);
			} else if (pkName.equals("VERSION")) {
				blProp.add(propertyBean);
			} else if (pkName.equals("TRACE")) {
				blProp.add(propertyBean);
			} else if (pkName.equals("CPIC_TRACE")) {
				blProp.add(propertyBean);
			} else if (isSNC) {
				// With the flag on, USER_ID and PASSWORD are dropped and only these four extra
				// keys are added.
				if (pkName.equals("SNC_MYNAME")) {
					blProp.add(propertyBean);
				} else if (pkName.equals("SNC_PARTNERNAME")) {
					blProp.add(propertyBean);
				} else if (pkName.equals("SNC_QOP")) {
					blProp.add(propertyBean);
				} else if (pkName.equals("X509CERT")) {
					blProp.add(propertyBean);
				}
			} else {
				// This branch is an exact match on "PASSWORD", unlike the case-insensitive test in
				// addProperties, so a key stored as "password" is dropped.
				if (pkName.equals("USER_ID")) {
					blProp.add(propertyBean);
				} else if (pkName.equals("PASSWORD")) {
					blProp.add(propertyBean);
				}
			}
		}
		return blProp;
	}



}
