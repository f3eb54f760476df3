/*
 * Provides data access for SAP authorization objects, their fields and the transactions linked to
 * them. Each method converts beans with a CCSConverterImpl, resolves the application through
 * checkID(..., true), and queries or saves through cntSQL.cmdHome.
 */
package com.jaldefen.ccs.backend.dao;

import com.jaldefen.ccs.backend.Cnm;
import com.jaldefen.ccs.backend.hbean.AO_Field;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.AuthObjTransaction;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.util.CCSConverterImpl;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

import common.errorhandling.PMSecurityException;

import java.util.List;

public class AuthObjDAO extends SQLH {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5725-T18\n(C)Copyright Acme Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	public AuthObjDAO(ILogger logger) {
		super(logger);
	}

	/**
	 * Lists fields, restricted to the application and, when given, the auth object. The field
	 * filter is converted into a fresh AO_Field. A null conversion result is replaced by an empty
	 * one so the query still runs.
	 */
	public BeanList<FieldBean> findFields(FieldBean fb,AuthObjBean aoBean, ApplicationBean applBean, Paging paging) throws PMSecurityException {
		CCSConverterImpl converter = new CCSConverterImpl(logger);
		Application appl = (Application) converter.AB2HB(applBean);
		AuthObj ao = (AuthObj) converter.AB2HB(aoBean);
		AO_Field aoF = (AO_Field)converter.AB2HB(fb,new AO_Field());
		if(aoF==null)aoF=new AO_Field();
		appl = (Application)cntSQL.cmdHome.checkID(appl, true);
		aoF.setApplication(appl);
		if(ao!=null)
			aoF.setAuthObj(ao);
		List<AO_Field> list = cntSQL.cmdHome.findByCriteria(aoF, paging);
		BeanList<FieldBean> bl = converter.list2BeanList(list);
		return bl;
	}

	/**
	 * The transactions of the application linked to the auth object (AuthObjTransaction).
	 */
	public BeanList<TransactionBean> findTransactions(TransactionBean transactionBean, AuthObjBean aoBean, ApplicationBean applBean, Paging p) throws PMSecurityException {
		// Queries the link object AuthObjTransaction, carrying the transaction filter, the
		// application and the auth object. The results are read as Transaction rows, matching
		// objReturn "transaction".
		CCSConverterImpl converter = new CCSConverterImpl(logger);
		if (transactionBean == null) {
			transactionBean = new TransactionBean();
		}
		Transaction trans = (Transaction) converter.AB2HB(transactionBean);
		Application appl = (Application) converter.AB2HB(applBean);
		appl = (Application) cntSQL.cmdHome.checkID(appl, true);
		trans.setApplication(appl);
		AuthObjTransaction aoT = new AuthObjTransaction();
		aoT.setApplication(appl);
		aoT.setAuthObj((AuthObj) converter.AB2HB(aoBean));
		aoT.setTransaction(trans);
		aoT.setObjReturn("transaction");
		List<Transaction> list = cntSQL.cmdHome.findByCriteria(aoT, p);
		BeanList<TransactionBean> bl = null;
		// A conversion failure reaches the caller.
		try {
			bl = converter.list2BeanList(list);
		} catch (BackendException e) {
			throw e;
		}
		return bl;
	}


	/**
	 * Adds a field to an auth object in the application of the given SAP role, and throws
	 * DBMSException(310) when any argument is null. The auth object is looked up by name and
	 * created as LOADED_BY_USER when its key is null. Conversion here uses the converter inherited
	 * from SQLH rather than a local instance.
	 */
	public void insertAuthObject(EntitlementBean sapRole, AuthObjBean authObjBean, FieldBean fieldBean) throws BackendException {
		if (authObjBean == null) {
			throw new DBMSException(310);
		}
		if (sapRole == null) {
			throw new DBMSException(310);
		}
		if (fieldBean == null) {
			throw new DBMSException(310);
		}    

		Application appl = new Application();
		appl.setId(sapRole.getApplication_id());
		appl.setName(sapRole.getApplication_name());
		appl = (Application) cntSQL.cmdHome.checkID(appl, true);		

		AuthObj ao = new AuthObj();
		ao.setApplication(appl);
		ao.setName(authObjBean.getName());
		ao = (AuthObj) cntSQL.cmdHome.checkID(ao, false);
		if (ao.getKey() == null) {
			ao.setType(Cnm.LOADED_BY_USER);
			ao = (AuthObj) cntSQL.cmdHome.saveORupdate(ao);
		}

		AO_Field aoF = (AO_Field) converter.AB2HB(fieldBean,new AO_Field());
		if(aoF==null) aoF=new AO_Field();
		aoF.setApplication(appl);
		if (ao != null)
			aoF.setAuthObj(ao);

		// The field is saved on every call, with no lookup beforehand.
		aoF = (AO_Field) cntSQL.cmdHome.saveORupdate(aoF);
	}
}
