/*
 * Stateless bean that looks up authorization objects, their fields and the transactions linked to
 * them, each through a DAO built for the call. Each method creates the DAO with a logger for
 * dbUser, opens its connection with false and a freshly generated operation code, runs one query,
 * closes the connection and returns the list. Authorization objects come from the ccs
 * ApplicationDAO, through the same DAO method that ApplicationEJB.findAuthObj calls; fields and
 * transactions come from AuthObjDAO. Exceptions raised inside a try block go to
 * ExceptionChecker.check and surface as BackendException(0).
 */
package com.jaldefen.ccs.backend.business;

import com.jaldefen.ccs.backend.dao.ApplicationDAO;
import com.jaldefen.ccs.backend.dao.AuthObjDAO;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.interfaces.local.AuthObjLocal;
import com.jaldefen.ccs.common.interfaces.remote.AuthObjRemote;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Interceptor and AuthInterceptor run around every business method. Transactions are bean-managed,
 * so the container starts none.
 */
@Stateless(name = "ccs.AuthObjEJB")
@TransactionManagement(TransactionManagementType.BEAN)
@Interceptors({Interceptor.class, AuthInterceptor.class})
public class AuthObjEJB extends CcsEJB implements AuthObjLocal, AuthObjRemote {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n"
			+ "5725-T18\n"
			+ "(C)Copyright Northwind Software 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";
	
	public BeanList<AuthObjBean> findAuthObj(AuthObjBean aoBean, ApplicationBean applBean, Paging p, String token,String realm) throws BackendException {
		
		ApplicationDAO dao = new ApplicationDAO(getLogger(dbUser));
		// setConnection runs before the try, so a failure while opening the connection propagates
		// without the BackendException wrapping. The same holds in the two methods below.
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
		try {
			BeanList<AuthObjBean> bl = dao.findAuthObj(aoBean, applBean, p);
			dao.closeConnection();
			
			return bl;			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);			
		}
	}

	public BeanList<FieldBean> findFields(FieldBean fb, AuthObjBean aoBean, ApplicationBean applBean, Paging paging, String token,
			String realm) throws BackendException {
		AuthObjDAO dao = new AuthObjDAO(getLogger(dbUser));
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
		try {
			// Unlike ApplicationEJB.findProperty, this method forwards the paging argument to the
			// DAO.
			BeanList<FieldBean> bl = dao.findFields(fb, aoBean, applBean, paging);
			dao.closeConnection();
			
			return bl;			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);			
		}
	}

	public BeanList<TransactionBean> findTransactions(TransactionBean trans, AuthObjBean aoBean, ApplicationBean applBean,
			Paging p, String token, String realm) throws BackendException {
		AuthObjDAO dao = new AuthObjDAO(getLogger(dbUser));
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
		try {
			// This lookup filters by both the transaction bean and the authorization object,
			// whereas ApplicationEJB.findTransactions queries ApplicationDAO without an
			// authorization object.
			BeanList<TransactionBean> bl = dao.findTransactions(trans, aoBean, applBean, p);
			dao.closeConnection();
			
			return bl;			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);			
		}
	}

}
