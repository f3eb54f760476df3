/*
 * Stateless session bean that looks up, adds and removes tasks for an entitlement within an
 * environment, handing each call to a newly built EntitlementDAO. Every method follows the same
 * sequence: build the DAO with the dbUser logger, open its connection tagged with the caller's
 * last-modifying user and the current application, run one DAO call, then close the connection.
 * Any exception goes through ExceptionChecker together with the DAO and is replaced by
 * BackendException(0). The class-level interceptors run around each business method, and the
 * annotations list the applications and auths tied to each call.
 */
package com.jaldefen.ccs.backend.business;

import com.jaldefen.ccs.common.interfaces.local.EntitlementLocal;
import com.jaldefen.ccs.common.interfaces.remote.EntitlementRemote;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.backend.dao.EntitlementDAO;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.rpd.common.bean.TaskBean;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.jaldefen.toolkit.business.interceptors.AuthorizedBy;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * EntitlementEJB is a StateLess EJB
 */

@AuthorizedApplicationsBy(applications = {IdeasApplications.ACCESSGOVERNANCECORE,
		IdeasApplications.ACCESSRISKCONTROLS, IdeasApplications.ACCESSCERTIFIER, IdeasApplications.ACCESSRISKCONTROLS4SAP,  IdeasApplications.EASYONBOARDING, IdeasApplications.ACCESSREQUESTS
})

@Interceptors({ Interceptor.class, AuthInterceptor.class })

@Stateless(name = "ccs.EntitlementEJB")

@TransactionManagement(value = TransactionManagementType.BEAN)
public class EntitlementEJB extends CcsEJB implements EntitlementLocal, EntitlementRemote
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	// Marked with a single wildcard auth entry, whereas addTask and removeTask each list two named
	// modify auths.
	@Override
	@AuthorizedBy(auths = {"*"})
	public BeanList<TaskBean> findTask(TaskBean taskBean,EntitlementBean entBean,EnvironmentBean envBean, Paging paging, String token, String realm)throws BackendException 
	{
		// This method never returns this initial null itself, because the failure path throws; a
		// null result can come only from dao.findTask.
		BeanList<TaskBean> blTask= null;
		EntitlementDAO dao = new EntitlementDAO(getLogger(dbUser));
		try
		{
			// The connection is opened inside the try, so a failure here also goes through
			// ExceptionChecker. The operation code is null here, while the sibling beans pass
			// generateCod_Operation().
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),null,getApplication());
			
			blTask= dao.findTask(taskBean,entBean,envBean,paging);
					
			// closeConnection is reached only on success; on failure the DAO goes to
			// ExceptionChecker instead.
			dao.closeConnection();
			return blTask;
		} catch (Exception ex)
		{
			ExceptionChecker.check( ex, dao, getLogger(dbUser));
			// The caught exception is not passed to the BackendException constructor, so callers
			// receive only this generic error.
			throw new BackendException(0);
		}		
	}
	
	// The whole BeanList goes to the DAO in one call, so how each task is handled is decided by
	// EntitlementDAO.
	@Override
	@AuthorizedBy(auths = {"RPD/MODIFY_TASK","EASYONBOARDING/MODIFY_ONBOARDING"})
	public void addTask(BeanList<TaskBean> blTask,EntitlementBean eBean,EnvironmentBean envBean, String token, String realm)throws BackendException 
	{
		EntitlementDAO dao = new EntitlementDAO(getLogger(dbUser));
		try
		{
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),null,getApplication());
			
			dao.addTask(blTask,eBean,envBean); 
					
			dao.closeConnection();			
			// The STOP line, tagged with the last-modifying user, is logged only after the
			// connection has closed without error.
			getLogger(dbUser).info("STOP " + getReadToken().getLastModUser());

		} catch (Exception ex)
		{
			ExceptionChecker.check( ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}		

	}
	
	// Mirrors addTask, with the same auths, connection setup and error handling, but delegates to
	// dao.removeTask.
	@Override
	@AuthorizedBy(auths = {"RPD/MODIFY_TASK","EASYONBOARDING/MODIFY_ONBOARDING"})
	public void removeTask(BeanList<TaskBean> blTask,EntitlementBean eBean,EnvironmentBean envBean, String token, String realm)throws BackendException 
	{
		EntitlementDAO dao = new EntitlementDAO(getLogger(dbUser));
		try
		{
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),null,getApplication());
			
			dao.removeTask(blTask,eBean,envBean); 
					
			dao.closeConnection();			
			getLogger(dbUser).info("STOP " + getReadToken().getLastModUser());

		} catch (Exception ex)
		{
			ExceptionChecker.check( ex, dao, getLogger(dbUser));
			throw new BackendException(0);
		}		

	}
  

	
}
