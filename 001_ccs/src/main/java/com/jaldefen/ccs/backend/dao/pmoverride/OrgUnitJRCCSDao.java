/*
 * Extends OrgUnitJRDAO and replaces both writeToAccount overloads with empty bodies, so account
 * writes through this DAO do nothing. The constructor only passes the logger to the parent class.
 */
package com.jaldefen.ccs.backend.dao.pmoverride;

import com.jaldefen.logger.ILogger;
import com.jaldefen.profilemanager.backend.dao.orgunit.OrgUnitJRDAO;
import com.jaldefen.toolkit.common.BackendException;

public class OrgUnitJRCCSDao extends OrgUnitJRDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n"; //$NON-NLS-1$
	public OrgUnitJRCCSDao(ILogger logger) {
		super(logger);
	}

	/**
	 * This empty override also covers the five-argument overload below.
	 */
	@Override
	public void writeToAccount(int evento, String cosa, String achi) throws BackendException {}

	@SuppressWarnings("unused")
	@Override
	public void writeToAccount(int evento, String cosa, String achi, String chi, String cod_oper) throws BackendException {}

}
