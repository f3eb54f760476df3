/*
 * Declares the service calls on a single role: its transactions, its auth objects and their
 * fields, its properties and warnings, a transaction check, and searches for roles and
 * incompatible entitlements. Find calls take a sample bean plus Paging and return BeanLists, and
 * add and remove calls take BeanLists so that several items change in one call. Every call takes
 * token and realm last and declares BackendException.
 */
package com.jaldefen.ccs.common.interfaces;

import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.toolkit.common.BackendException;

import java.util.ArrayList;

public interface ISapRole {

	/*
	 * Inizio stringa Copyright
	 */

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n"
			+ "5725-T18\n"
			+ "(C)Copyright Example Holdings 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

	public BeanList<TransactionBean> findTransactions(TransactionBean find,
			EntitlementBean role, Paging paging, String token,
			String realm) throws BackendException;

	/**
	 * Adding and removing take a whole list of transactions for one role.
	 */
	public void addTransactions(BeanList<TransactionBean> transactionBeanList,
			EntitlementBean roleBean, String token, String realm)
			throws BackendException;

	public void removeTransactions(
			BeanList<TransactionBean> transactionBeanList,
			EntitlementBean roleBean, String token, String realm)
			throws BackendException;

	/* AuthObj */

	public BeanList<AuthObjBean> findAuthObj(AuthObjBean find,
			EntitlementBean role, Paging paging, String token,
			String realm) throws BackendException;

	/**
	 * A FieldBean, inizialFields, is passed along with the auth objects being added.
	 */
	public void addAuthObj(BeanList<AuthObjBean> authObjBeans,
			EntitlementBean roleBean, FieldBean inizialFields,
			String token, String realm) throws BackendException;

	public void removeAuthObj(BeanList<AuthObjBean> authObjBeans,
			EntitlementBean roleBean, String token, String realm)
			throws BackendException;

	/* Field */

	public BeanList<FieldBean> findFields(FieldBean requiredFields,
			AuthObjBean authObjBean, EntitlementBean roleBean, Paging paging,
			String token, String realm) throws BackendException;

	/* Properties */

	public BeanList<PropertyBean> findProperty(EntitlementBean ent,
			Paging paging, String token, String realm)
			throws BackendException;

	/**
	 * insertProperty, modifyProperty and deleteProperty each take a BeanList of properties
	 * together with the role.
	 */
	public void insertProperty(EntitlementBean ent,
			BeanList<PropertyBean> properties, String token,
			String realm) throws BackendException;
	/* CheckTrans */
	
	public boolean checkTrans(EntitlementBean entitlementBean,String token, String realm)
		throws BackendException;

	/**
	 * Warnings of one role, filtered by warningBean and paged.
	 */
	public BeanList<WarningBean> findWarning(WarningBean warningBean,
			EntitlementBean entitlement, Paging paging, String token,
			String realm) throws BackendException;

	/**
	 * Returns raw String arrays for one application rather than beans; the layout of each array is
	 * set by the implementation.
	 */
	public ArrayList<String[]> findWarningStat(
			ApplicationBean currentApplication, String token,
			String realm) throws BackendException;

	/**
	 * Takes an untyped BeanList and no role argument.
	 */
	void deleteWarning(BeanList beanList, String token, String realm) throws BackendException;

	public void modifyProperty(BeanList<PropertyBean> inputBeanlist,
			EntitlementBean root, String token, String realm) throws BackendException;

	void deleteProperty(BeanList<PropertyBean> inputBeanlist,
			EntitlementBean root, String token, String realm) throws BackendException;

	/**
	 * findSapRole returns paged beans, while findSapRoleId below returns only ids and takes no
	 * Paging.
	 */
	public BeanList<EntitlementBean> findSapRole(EntitlementBean sapRoleBean,Paging paging, String token, String realm)  throws BackendException;
	
	public ArrayList<Long> findSapRoleId(EntitlementBean entitlementBean,
			String token, String realm)  throws BackendException;

    /**
     * Searches from one entitlement, with paging.
     */
    public BeanList<EntitlementBean> findEntitlementIncomp(EntitlementBean entBean, Paging paging, String token, String realm) 
    	    throws BackendException;
	
}
