/*
 * Stateless session bean that maintains the authorization objects of a risk profile, their fields
 * and the values of those fields. Each method delegates one operation to a new RiskEntitlementDAO.
 * Every method builds the DAO, opens a connection tagged with the last-modifying user, a generated
 * operation code and the application, makes one DAO call and closes the connection. Lookups open
 * the connection with false as the first argument, and changes open it with true. Transactions are
 * bean-managed, so the container does not demarcate transactions around these calls.
 */
package com.jaldefen.ccs.backend.business;

import com.jaldefen.ccs.backend.dao.RiskEntitlementDAO;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.FieldValueBean;
import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.ccs.common.interfaces.local.IRiskLocal;
import com.jaldefen.ccs.common.interfaces.remote.IRiskRemote;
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
 * Session Bean implementation class RiskEJB
 * 
 */
@Interceptors({ Interceptor.class, AuthInterceptor.class })
@Stateless(name = "ccs.RiskEJB")

@TransactionManagement(value = TransactionManagementType.BEAN)
public class RiskEJB extends CcsEJB implements IRiskLocal, IRiskRemote {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// insertAuthObjectIfNotExist is forwarded unchanged, so RiskEntitlementDAO decides what
	// happens when the object is absent.
	@Override
	public void addAuthObj(AuthObjBean authObjBean,
			RiskProfileBean profileBean, boolean insertAuthObjectIfNotExist,
			String token, String realm) throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		// setConnection sits before the try, so an exception it throws reaches the caller
		// directly, without ExceptionChecker or the BackendException wrapping. Every method below
		// uses the same layout.
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			dao.addAuthObj(authObjBean, profileBean, insertAuthObjectIfNotExist);
			dao.closeConnection();
		} catch (Exception ex) {
			// The DAO is handed to ExceptionChecker because closeConnection was skipped on this
			// path. The original exception is not passed to the BackendException constructor.
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	// Read-only lookup: the connection is opened with false, and the paged list from the DAO is
	// returned as it comes.
	@Override
	public BeanList<AuthObjBean> findAuthObj(AuthObjBean authObjBean,
			RiskProfileBean riskProfileBean, Paging paging, String token,
			String realm) throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			BeanList<AuthObjBean> bl = dao.findAuthObj(authObjBean,
					riskProfileBean, paging);
			// The connection is closed before the list is returned, so the caller gets the result
			// after the connection is released.
			dao.closeConnection();
			return bl;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}

	// Passes the whole list, together with the profile, to one DAO call on one connection.
	@Override
	public void removeAuthObj(BeanList<AuthObjBean> bl,
			RiskProfileBean riskProfileBean, String token, String realm)
			throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			dao.removeAuthObj(bl, riskProfileBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	// Read-only like findAuthObj. fieldBean, the owning object, the profile and paging are all
	// passed straight to dao.findField.
	@Override
	public BeanList<FieldBean> findField(FieldBean fieldBean,
			AuthObjBean authObjBean, RiskProfileBean riskProfileBean,
			Paging paging, String token, String realm) throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			BeanList<FieldBean> bl = dao.findField(fieldBean, authObjBean,
					riskProfileBean, paging);
			dao.closeConnection();
			return bl;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}

	@Override
	public BeanList<FieldValueBean> findFieldValue(FieldBean fieldBean,
			AuthObjBean authObjBean, RiskProfileBean riskProfileBean,
			Paging paging, String token, String realm) throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(false, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		// Declared outside the try but returned only from inside it, so the failure path never
		// returns it.
		BeanList<FieldValueBean> bl = null;
		try {
			bl = dao.findFieldValues(fieldBean, authObjBean, riskProfileBean,
					paging);
			dao.closeConnection();
			return bl;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}

	// Hands the field and its value list to insertAuthObjectField in one call, so the field and
	// its values go through the same connection.
	@Override
	public void addField(FieldBean fieldBean,
			BeanList<FieldValueBean> valueList, AuthObjBean authObjBean,
			RiskProfileBean riskProfileBean, String token, String realm)
			throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			dao.insertAuthObjectField(fieldBean, valueList, authObjBean,
					riskProfileBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}

	// Takes the same arguments as addField but calls the DAO's insertFieldValues rather than
	// insertAuthObjectField.
	@Override
	public void insertFieldValues(FieldBean fieldBean,
			BeanList<FieldValueBean> valueList, AuthObjBean authObjBean,
			RiskProfileBean riskProfileBean, String token, String realm)
			throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			dao.insertFieldValues(fieldBean, valueList, authObjBean,
					riskProfileBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}

	// Counterpart of insertFieldValues: the same four arguments go to deleteFieldValues.
	@Override
	public void deleteFieldValues(FieldBean fieldBean,
			BeanList<FieldValueBean> valueList, AuthObjBean authObjBean,
			RiskProfileBean riskProfileBean, String token, String realm)
			throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			dao.deleteFieldValues(fieldBean, valueList, authObjBean,
					riskProfileBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}

	// Delegates to the DAO's removeField with only the field, the object and the profile, without
	// any value list.
	@Override
	public void deleteField(FieldBean fieldBean, AuthObjBean authObjBean,
			RiskProfileBean riskProfileBean, String token, String realm)
			throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			dao.removeField(fieldBean, authObjBean, riskProfileBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}

	// Like deleteField, this passes only the field, the object and the profile, here to
	// dao.updateField.
	@Override
	public void updateField(FieldBean fieldBean, AuthObjBean authObjBean,
			RiskProfileBean riskProfileBean, String token, String realm)
			throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			dao.updateField(fieldBean, authObjBean, riskProfileBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}

	// The DAO's modifyAuthObj receives the object and the profile. The connection's application
	// tag comes from getApplication(), as in every other method.
	@Override
	public void modifyAuthObj(AuthObjBean authObjBean,
			RiskProfileBean riskProfile, ApplicationBean application,
			String token, String realm) throws BackendException {
		RiskEntitlementDAO dao = new RiskEntitlementDAO(getLogger(dbUser));
		dao.setConnection(true, dbUser, getReadToken().getLastModUser(),
				generateCod_Operation(), getApplication());
		try {
			dao.modifyAuthObj(authObjBean, riskProfile);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}
}
