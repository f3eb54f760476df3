/*
 * Declares the service calls for applications: finding applications and their properties, auth
 * objects, transactions, risk profiles, warnings and users, plus creating, updating and deleting
 * applications, checking a connection and downloading a role. Results come back as BeanLists, and
 * most find calls take a Paging. The two application finds declare PMSecurityException, the
 * connection check and the role download declare plain Exception, and the rest declare
 * BackendException, so callers handle different checked exceptions from method to method.
 */
package com.jaldefen.ccs.common.interfaces;

import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.GroupBean;
import com.jaldefen.profilemanager.common.bean.HierarchyBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.UserBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.toolkit.common.BackendException;

import common.errorhandling.PMSecurityException;

/**
 * Operations on applications. Every method takes the caller's credentials as its last arguments,
 * and the write methods also take an operation code.
 */
public interface IApplication 
    {

    /*
     * Inizio stringa Copyright
     */

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n"
            + "5725-T18\n"
            + "(C)Copyright Example Holdings 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

    /**
     * Same search as the next overload, but without a PropertyBean filter.
     */
    public BeanList find(ApplicationBean bean, Paging paging, String  token, String realm) 
                    throws PMSecurityException;  
      
    /**
     * The extra PropertyBean narrows applications by property as well as by the fields of bean.
     */
    public BeanList find(ApplicationBean bean,PropertyBean pb, Paging paging, String token, String realm)
                    throws PMSecurityException;
      
    /**
     * Takes a whole BeanList of properties for one application in a single call.
     */
    public void addProperties(BeanList<PropertyBean> properties, ApplicationBean bean, String codOper,String  token, String realm)
                    throws BackendException;
    
 	public BeanList<PropertyBean> findProperty(PropertyBean propertyBean,ApplicationBean application, Paging paging, String token, String realm)
				    throws BackendException;
	
    public BeanList<AuthObjBean> findAuthObj(AuthObjBean aob, ApplicationBean applicationBean,Paging paging, String token, String realm)
                    throws BackendException;
    
    public BeanList<TransactionBean> findTransactions(TransactionBean filter, ApplicationBean applicationBean, Paging paging,String  token, String realm)
                    throws BackendException;
    
    /**
     * Reports the outcome as a boolean and may also throw any Exception, not only
     * BackendException.
     */
    public boolean checkSAPConnection(ApplicationBean bean,String  token, String realm) 
                    throws Exception;
    
    /**
     * Takes both the application and a role bean and returns a boolean; like the connection check,
     * it may throw any Exception.
     */
    public boolean downloadSAPRole(ApplicationBean applicationBean, EntitlementBean roleBean,String  token, String realm)
                    throws Exception;

    /* Risk Analysis Framework*/
    
   
    public BeanList<RiskProfileBean> findRiskProfile(RiskProfileBean filter, Paging paging,String  token, String realm)
                    throws BackendException;
    
    /**
     * Risk profiles are not scoped by an application here: the find takes only a filter and
     * paging, and these write calls take only the profile and codOper.
     */
    public void modifyRiskProfile(RiskProfileBean riskProfile,String codOper, String token,String realm)
                    throws BackendException;
    
    public void insertRiskProfile(RiskProfileBean riskProfile,String codOper, String token,String realm)
                    throws BackendException;
    
    public void deleteRiskProfile(RiskProfileBean riskProfileBean,String codOper, String token, String realm) 
                    throws BackendException;
    	

    
    /* Gestione delle applicazioni */
    
    public ApplicationBean insert(ApplicationBean bean,String codOper, String token,String realm)
                        throws BackendException;

    /**
     * Unlike insert, which returns an ApplicationBean, delete and update return nothing.
     */
    public void delete (ApplicationBean bean,String codOper, String token, String realm)
                        throws BackendException;

    public void update (ApplicationBean bean,String codOper, String token, String realm)
                        throws BackendException;
    
    /* metodi warnings */

    public BeanList<WarningBean> findWarning(WarningBean warningBean, EntitlementBean entitlement,Paging paging, String token, String realm)
    				throws BackendException;
    
    /**
     * Users of one application, narrowed by group, hierarchy and environment, with a boolean
     * filter flag and paging.
     */
    public BeanList<UserBean> findUserByApplication(UserBean bean, GroupBean group,HierarchyBean hierarchy,
	                                ApplicationBean application, EnvironmentBean environment, boolean filter, Paging paging,
	                                String token, String realm) throws BackendException;
    
    /**
     * Takes exactly the same parameters as findUserByApplication; only the method name differs.
     */
    public BeanList<UserBean> findUserIncompByApplication(UserBean bean, GroupBean group,HierarchyBean hierarchy,
	                                ApplicationBean application, EnvironmentBean environment, boolean filter, Paging paging, 
	                                String token, String realm) throws BackendException;
}
