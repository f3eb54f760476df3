/*
 * Base class for the backend beans, tying the inherited EJB support to one IdeasApplications
 * entry. The logger, application key and converter use that entry, and the application name comes
 * from LocalCfg. Subclasses call getLogger(dbUser) and getApplication() each time they open a DAO
 * connection.
 */
package com.jaldefen.ccs.backend.business;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.common.util.CCSConverterImpl;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

public class CcsEJB extends EJB{


	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n"
			+ "5725-T18\n"
			+ "(C)Copyright Northwind Software 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";
	
	/**
	 * A new converter is built on every call, with a logger for the current dbUser.
	 */
	protected ABConverter getConverter() {
		return new CCSConverterImpl(getLogger(dbUser));
	}

	public void init(String dbUser) {
	}

	/**
	 * The log is looked up by the given user and this application, so every subclass logs under
	 * the same application.
	 */
	public ILogger getLogger(String dbUser) {
		return Log.getLog(dbUser, IdeasApplications.ACCESSRISKCONTROLS4SAP);
	}

	public String getApplicationKey() {
		return IdeasApplications.ACCESSRISKCONTROLS4SAP.getName();
	}


	public String getApplication() {
		return LocalCfg.getAppName();
	}

}
