/*
 * Stateless EJB that gives local and remote clients access to SAP role data. Each method that
 * touches the database creates a fresh DAO and opens its connection with the last-modifying user
 * from the read token. It then runs one or two DAO calls, closes the connection and returns the
 * DAO result. The Interceptor and AuthInterceptor classes wrap every call, and transactions are
 * bean-managed. Failures go through ExceptionChecker.check and reach the caller as
 * BackendException with code 0. The role searches first turn the family name into a family id, and
 * may send the query to ConflictDAO when severity filters are set.
 */
package com.jaldefen.ccs.backend.business;

import com.jaldefen.ccs.backend.dao.SapRoleDAO;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.ccs.common.interfaces.local.SapRoleLocal;
import com.jaldefen.ccs.common.interfaces.remote.SapRoleRemote;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementPropertyDAO;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.rpd.backend.dao.ConflictDAO;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import java.util.ArrayList;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Classe Enterprise Java Bean Stateless 'SapRoleEJB'.
 */
@Stateless(name = "ccs.SapRoleEJB")
@Interceptors( { Interceptor.class, AuthInterceptor.class })
@TransactionManagement(TransactionManagementType.BEAN)
public class SapRoleEJB extends CcsEJB implements SapRoleLocal, SapRoleRemote {
	
	// Licence notice kept as a public constant; none of the methods here read it.
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Restituisce l'insieme degli Authorization Object di un SAP Role.
	 */
	public BeanList<AuthObjBean> findAuthObj( AuthObjBean aoBean, EntitlementBean itRBean, Paging p, String token, String realm) throws BackendException {

		// A new DAO per call means this stateless bean keeps no connection state between
		// invocations; the logger is built for the inherited dbUser.
		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try {
			// In this class the read methods pass false as the first argument and the insert and
			// remove methods pass true; the operation code comes from generateCod_Operation on
			// every call.
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplicationKey());

			BeanList<AuthObjBean> bl = dao.findAuthObj(aoBean, itRBean, p);

			// closeConnection is reached only on the success path; if the DAO call throws, control
			// jumps straight to the catch block.
			dao.closeConnection();

			return bl;
		} catch (Exception ex) {
			// ExceptionChecker.check receives both the exception and the DAO; if it returns
			// normally, the next line still throws, so callers only ever see BackendException(0),
			// never the original exception type.
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	/**
	 * Restituisce i campi autorizzativi di un Authorization object (se specificato) oppure di tutto il role.
	 */
	public BeanList<FieldBean> findFields( FieldBean fb, AuthObjBean aoBean, EntitlementBean itRBean, Paging paging, String token, String realm) throws BackendException {

		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplicationKey());

			BeanList<FieldBean> bl = dao.findFields(fb, aoBean, itRBean, paging);

			dao.closeConnection();

			return bl;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public BeanList<TransactionBean> findTransactions(
			TransactionBean trans, EntitlementBean itRBean, Paging p, String token, String realm) throws BackendException {
		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplicationKey());

			// Same read pattern as findAuthObj: one query, then close; the Paging argument goes
			// unchanged to the DAO, and no paging is applied in this method.
			BeanList<TransactionBean> bl = dao.findTransactions(trans, itRBean, p);

			dao.closeConnection();

			return bl;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public void addTransactions(BeanList<TransactionBean> transBL, EntitlementBean itRBean, String token, String realm) throws BackendException {
		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplicationKey());

			// insertTransaction runs before addTransactions on the same connection, opened with
			// true, and both receive the whole list; if either throws, closeConnection is skipped
			// and the catch block takes over.
			dao.insertTransaction(transBL);
			dao.addTransactions(transBL, itRBean);

			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}		
	}

	public void removeTransactions(BeanList<TransactionBean> bl, EntitlementBean sapRole, String token, String realm) throws BackendException {
		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplicationKey());

			// Removal is a single DAO call that takes the list and the role, with no insert step
			// first.
			dao.removeTransactions(bl, sapRole);					
			dao.closeConnection();

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}			
	}

	public void addAuthObj(BeanList<AuthObjBean> bl, EntitlementBean sapRole, FieldBean fBean, String token, String realm) throws BackendException {
		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try {

			// From here on the methods pass getApplication() instead of getApplicationKey() as the
			// last setConnection argument.
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());

			// insertAuthObject(bl) runs before addAuthObject, which also gets the role and one
			// FieldBean; that same FieldBean goes with the whole list.
			dao.insertAuthObject(bl);						
			dao.addAuthObject(bl, sapRole, fBean);						
			dao.closeConnection();

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}			
	}

	public void removeAuthObj(BeanList<AuthObjBean> bl, EntitlementBean sapRole, String token, String realm) throws BackendException {
		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try{
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());

			// Unlike addAuthObj, removal needs only the list and the role, and no FieldBean.
			dao.removeAuthObject(bl, sapRole);						
			dao.closeConnection();

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public BeanList<WarningBean> findWarning(WarningBean warningBean, EntitlementBean itRoleBean, Paging p, String token, String realm) throws BackendException {

		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());

			BeanList<WarningBean> bl = dao.findWarning(warningBean, itRoleBean, p);

			dao.closeConnection();

			return bl;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public ArrayList<String[]> findWarningStat(ApplicationBean applBean, String token, String realm) throws BackendException {
		
		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try {

			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());						
			
			// Returns the DAO's rows as String arrays for the given application, with no reshaping
			// done here.
			ArrayList<String[]> results = dao.findWarningStats(applBean);

			dao.closeConnection();

			return results;

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}

	}

	public void deleteWarning(BeanList warningBeanList, String token, String realm) throws BackendException {
		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));

		try {

			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());			

			// The BeanList is untyped and goes to the DAO as received.
			dao.deleteWarning(warningBeanList);			
			dao.closeConnection();

		} catch (Exception ex) {

			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public BeanList<PropertyBean> findProperty(EntitlementBean itrB, Paging paging, String token, String realm) throws BackendException {
		// The property methods use EntitlementPropertyDAO instead of SapRoleDAO, with the same
		// open, call, close sequence.
		EntitlementPropertyDAO dao = new EntitlementPropertyDAO(getLogger(dbUser));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
			// The first argument is null, so only the role and the paging are handed to the
			// lookup.
			BeanList<PropertyBean> blItRole = dao.findProperties(null, itrB, paging);
			dao.closeConnection();
			return blItRole;
		} catch(Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public void insertProperty(EntitlementBean itrB, BeanList<PropertyBean> props, String token, String realm) throws BackendException {

		EntitlementPropertyDAO dao = new EntitlementPropertyDAO(getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
			// The DAO takes the properties first and the role second, the reverse of this method's
			// own parameter order.
			dao.addProperties(props, itrB);
			dao.closeConnection();
		}catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public void modifyProperty(BeanList<PropertyBean> blProp, EntitlementBean itrB, String token, String realm) throws BackendException {
		// nessuna operazione
	}

	public void deleteProperty(BeanList<PropertyBean> bl, EntitlementBean itRoleBean, String token, String realm) throws BackendException {
		EntitlementPropertyDAO dao = new EntitlementPropertyDAO(getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
			dao.removeProperties(bl, itRoleBean);
			dao.closeConnection();
		}catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	public boolean checkTrans(EntitlementBean itrB, String token, String realm) throws BackendException {
		SapRoleDAO dao = new SapRoleDAO(getLogger(dbUser));
		try{
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
			// The boolean comes straight from SapRoleDAO.checkTrans for the given role.
			boolean result = dao.checkTrans(itrB);

			dao.closeConnection();
			return result;

		}catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	/**
	 * Ricerca i SAP Role definiti in PM
	 */
	@SuppressWarnings("deprecation")
	public BeanList<EntitlementBean> findSapRole(EntitlementBean entitlementBean, Paging paging, String token, String realm) throws BackendException {

		// trasformazione del parametro da String a long (estraneo alla business logic)
		if (entitlementBean.getEntitlementFamily_name() != null && entitlementBean.getEntitlementFamily_name().equalsIgnoreCase("SAP Role"))
			entitlementBean.setEntitlementFamily_id(CCSNames.FAMILY_SAP_ROLE);
		else if (entitlementBean.getEntitlementFamily_name() != null && entitlementBean.getEntitlementFamily_name().equalsIgnoreCase("Collective Role"))
			entitlementBean.setEntitlementFamily_id(CCSNames.FAMILY_COLLECTIVE_ROLE);
		else if (entitlementBean.getEntitlementFamily_name() != null && entitlementBean.getEntitlementFamily_name().equalsIgnoreCase("Cluster Role"))
			entitlementBean.setEntitlementFamily_id(CCSNames.FAMILY_CLUSTER_ROLE);
		else if (entitlementBean.getEntitlementFamily_name() != null)
			throw new BackendException(0);

		// The family name above is matched case-insensitively; for example, "collective role" sets
		// FAMILY_COLLECTIVE_ROLE. A null name leaves the family id as the caller set it, and any
		// other name, such as "Composite", throws BackendException(0) before a connection is
		// opened. The type is then overwritten with the ITROLE code, and both changes stay on the
		// caller's bean after the method returns.
		entitlementBean.setType(EntitlementType.ITROLE.getCode());

		EntitlementDAO dao = new EntitlementDAO(getLogger(dbUser));
		try {
			// No operation code is generated here: null is passed instead, and the first argument
			// is true, as in the inserting methods.
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(),null, getApplication());

			BeanList<EntitlementBean> result;
			// se l'utente utilizza i parametri di ricerca per severita' di segregation of duties va utilizzato il DAO di conflict			
			if (entitlementBean == null || entitlementBean.getIncompLow() == null && entitlementBean.getIncompMedium() == null && entitlementBean.getIncompHigh() == null) {
				result = dao.findEntitlement(entitlementBean, paging);								
			} else {
				ConflictDAO cDAO = new ConflictDAO(getLogger(dbUser));
				// ConflictDAO gets no setConnection call of its own; it takes the value of
				// dao.getCntSQL() through setCntSQL, and only dao is closed below.
				cDAO.setCntSQL(dao.getCntSQL());
				result = cDAO.findEntitlement(entitlementBean, null, paging);
			}				

			dao.closeConnection();
			return result;

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}
	
	/**
	 * Ricerca i SAP Role definiti in PM ritornandone l'ID
	 */
	@SuppressWarnings("deprecation")
	public ArrayList<Long> findSapRoleId(EntitlementBean entitlementBean, String token, String realm) throws BackendException {
		
		// trasformazione del parametro da String a long (estraneo alla business logic)
		if (entitlementBean.getEntitlementFamily_name() != null && entitlementBean.getEntitlementFamily_name().equalsIgnoreCase("SAP Role"))
			entitlementBean.setEntitlementFamily_id(CCSNames.FAMILY_SAP_ROLE);
		else if (entitlementBean.getEntitlementFamily_name() != null && entitlementBean.getEntitlementFamily_name().equalsIgnoreCase("Collective Role"))
			entitlementBean.setEntitlementFamily_id(CCSNames.FAMILY_COLLECTIVE_ROLE);
		else if (entitlementBean.getEntitlementFamily_name() != null && entitlementBean.getEntitlementFamily_name().equalsIgnoreCase("Cluster Role"))
			entitlementBean.setEntitlementFamily_id(CCSNames.FAMILY_CLUSTER_ROLE);
		else if (entitlementBean.getEntitlementFamily_name() != null)
			throw new BackendException(0);

		// The family-name mapping and the forced ITROLE type match findSapRole, but there is no
		// paging and no severity routing: the result is just the list of matching ids.
		entitlementBean.setType(EntitlementType.ITROLE.getCode());

		EntitlementDAO dao = new EntitlementDAO(getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(),null, getApplication());

			ArrayList<Long> result = dao.findEntitlementId(entitlementBean);						

			dao.closeConnection();
			return result;

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}

	/**
	 * Ricerca i SAP Role in incompatibilita' con lo SAP Role in input.
	 */
	@SuppressWarnings("deprecation")
	public BeanList<EntitlementBean> findEntitlementIncomp(EntitlementBean entitlementBean, Paging paging, String token, String realm) throws BackendException {

		// trasformazione del parametro da String a long (estraneo alla business logic)
		if (entitlementBean.getEntitlementFamily_name() != null && entitlementBean.getEntitlementFamily_name().equalsIgnoreCase("SAP Role"))
			entitlementBean.setEntitlementFamily_id(CCSNames.FAMILY_SAP_ROLE);
		else if (entitlementBean.getEntitlementFamily_name()!= null && entitlementBean.getEntitlementFamily_name().equalsIgnoreCase("Collective Role"))
			entitlementBean.setEntitlementFamily_id(CCSNames.FAMILY_COLLECTIVE_ROLE);
		else if (entitlementBean.getEntitlementFamily_name()!= null && entitlementBean.getEntitlementFamily_name().equalsIgnoreCase("Cluster Role"))
			entitlementBean.setEntitlementFamily_id(CCSNames.FAMILY_CLUSTER_ROLE);
		else if (entitlementBean.getEntitlementFamily_name() != null)
			throw new BackendException(0);

		// Unlike findSapRole, the type is not forced to ITROLE here, and the search always goes to
		// ConflictDAO, whatever the severity filters hold.
		ConflictDAO dao = new ConflictDAO(getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());

			// The second argument is null, as in the severity branch of findSapRole.
			BeanList<EntitlementBean> result = dao.findEntitlement(entitlementBean, null, paging);

			dao.closeConnection();
			return result;
		} catch (Exception ex) {

			ExceptionChecker.check(ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}
	}
	
	
}
