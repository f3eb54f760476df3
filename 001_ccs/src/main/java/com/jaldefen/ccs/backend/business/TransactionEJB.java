/*
 * Stateless EJB for SAP transaction data: it reads a transaction's authorization objects and
 * fields, and inserts or modifies a transaction. Each call uses a fresh TransactionDAO that is
 * opened, used once and closed. The same interceptors and bean-managed transactions apply as on
 * the role bean. Here setConnection runs before the try block, so an exception while opening the
 * connection bypasses ExceptionChecker and reaches the caller as thrown.
 */
package com.jaldefen.ccs.backend.business;

import com.jaldefen.ccs.backend.dao.TransactionDAO;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.interfaces.local.TransactionLocal;
import com.jaldefen.ccs.common.interfaces.remote.TransactionRemote;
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
 * Classe Enterprise Java Bean Stateless 'TransactionEJB'.
 */
@Stateless(name = "ccs.TransactionEJB")
@Interceptors( { Interceptor.class, AuthInterceptor.class })
@TransactionManagement(TransactionManagementType.BEAN)
public class TransactionEJB extends CcsEJB implements TransactionLocal, TransactionRemote {

	// Licence notice constant; no method in this class reads it.
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * Recere l'insieme di Autorization Object di una transazione SAP.
	 */
	public BeanList<AuthObjBean> findAuthObj(AuthObjBean aoBean, TransactionBean transactionBean, ApplicationBean applBean, Paging p, String token, String realm) throws BackendException {
		
		TransactionDAO dao = new TransactionDAO(getLogger(dbUser));
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());

		try {
			// The application bean and paging go to the DAO together with the transaction and the
			// object filter.
			BeanList<AuthObjBean> bl = dao.findAuthObj(aoBean, transactionBean, applBean, p);
			dao.closeConnection();

			return bl;
		} catch (Exception ex) {
			// Any failure inside the try, including one from closeConnection, goes with the DAO to
			// ExceptionChecker.check and is then rethrown as BackendException(0).
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	/**
	 * Recupera i campi autentificativi di una transazione SAP
	 */
	public BeanList<FieldBean> findFields( FieldBean fb, AuthObjBean aoBean, TransactionBean transBean, ApplicationBean applBean, Paging paging, String token, String realm) throws BackendException {
		
		TransactionDAO dao = new TransactionDAO(getLogger(dbUser));
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
		
		try {
			BeanList<FieldBean> bl = dao.findFields(fb, aoBean, transBean, applBean, paging);
			dao.closeConnection();

			return bl;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	/**
	 * Modifica una transazione SAP
	 */
	public TransactionBean modify(TransactionBean transBean, String token, String realm) throws BackendException {
		TransactionDAO dao = new TransactionDAO(getLogger(dbUser));
		// Modification opens the connection with true, while the two find methods pass false.
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
		
		try {
			// The caller receives whatever bean dao.modify returns, not the argument itself.
			TransactionBean tBean = dao.modify(transBean);
			dao.closeConnection();

			return tBean;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	/**
	 * Inserisce una nuova transazione SAP
	 */
	public TransactionBean insert(TransactionBean transBean, String token, String realm) throws BackendException {
		TransactionDAO dao = new TransactionDAO(getLogger(dbUser));
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
		
		try {
			// As with modify, the result returned is the bean produced by dao.insert.
			TransactionBean tBean = dao.insert(transBean);
			dao.closeConnection();

			return tBean;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}
}
