/*
 * Base DAO that converts between web beans and persisted beans through a shared converter and
 * prepares per-session query state. checkAB converts a bean with AB2HB, checks it through
 * cntSQL.cmdHome.checkID and converts the result back with HB2AB. setCodOperation sets up the
 * temporary tables and view and keeps one TmpCodOperation row whose code is cached in
 * cntSQL.cod_operation. generateCod_Operation builds a code suitable for that method.
 */
package com.jaldefen.ccs.backend.dao;

import com.jaldefen.ccs.common.util.CCSConverterImpl;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.profilemanager.backend.dao.db.ICustomQuery;
import com.jaldefen.profilemanager.backend.hbean.TmpCodOperation;
import com.jaldefen.profilemanager.setting.GlobalSetting;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.Random;

public class CcsDAO extends DAO {
	/* Constants */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

	/**
	 * Built in the constructor with this DAO's logger and used by subclasses for every bean
	 * conversion.
	 */
	protected CCSConverterImpl ccsConverter;

	public CcsDAO(ILogger logger) {
		super(logger);
		ccsConverter = new CCSConverterImpl(logger);
	}

	/**
	 * atLeastOne is passed straight to checkID, so whether a lookup that finds nothing is allowed
	 * is decided there.
	 */
	public AbstractBean checkAB(AbstractBean bean, boolean atLeastOne) throws BackendException {
		Bean b = ccsConverter.AB2HB(bean);
		b = (Bean) cntSQL.cmdHome.checkID(b, atLeastOne);
		return ccsConverter.HB2AB(b);
	}

	public void setCodOperation(String cod_oper) {
		try {
			ICustomQuery customQuery = GlobalSetting.getCustomQuery();

			// make sure the temporary tables and view used by the queries exist
			customQuery.createTempTable(0, getCntSQL());
			customQuery.createTempTable(1, getCntSQL());
			customQuery.createTempTable(2, getCntSQL());
			customQuery.createTempTable(3, getCntSQL());
			customQuery.createTempTable(4, getCntSQL());
			customQuery.createTempTable(5, getCntSQL());
			customQuery.createTempTable(6, getCntSQL());
			customQuery.createTempTable(7, getCntSQL());
			customQuery.createTempTable(8, getCntSQL());
			customQuery.createTempTable(9, getCntSQL());
			customQuery.createTempTable(10, getCntSQL());
			customQuery.createTempTable(11, getCntSQL());
			customQuery.createTempTable(12, getCntSQL());
			customQuery.createTempTable(13, getCntSQL());

			// View 101 is created alongside the tables, before the code is checked, so even a null
			// or empty code still sets them up.
			customQuery.createTempView(101, getCntSQL());

			if (cod_oper == null || cod_oper.equals(""))
				return;

			// The match ignores case. When the code differs from the cached one, every stored
			// TmpCodOperation row is cleared, because the template carries no criteria. An equal
			// code keeps the existing rows and saves one more.
			if (!cod_oper.equalsIgnoreCase(cntSQL.cod_operation)) {
				cntSQL.cmdHome.deleteByCriteria(new TmpCodOperation());
			}
			TmpCodOperation tmpCodOper = new TmpCodOperation();
			tmpCodOper.setCode(cod_oper);
			cntSQL.cmdHome.getSession().save(tmpCodOper);
			// The flush writes the insert right away. evict then drops the object from the session
			// cache, so later changes to it are not tracked.
			cntSQL.cmdHome.getSession().flush();
			cntSQL.cmdHome.getSession().evict(tmpCodOper);
			cntSQL.cod_operation = cod_oper;
		} catch (Exception e) {
			logger.warn(e.getMessage(), e);
		}
	}

	/**
	 * The code is the application name, an underscore and a non-negative random number, for
	 * example "<app>_12345". When lastModUser is known it gets a further underscore and that user
	 * id.
	 */
	protected String generateCod_Operation() {
		Random rnd = Global.generateRandom();
		long number = rnd.nextLong();
		if (number < 0)
			number *= -1;
		String applKey = IdeasApplications.ACCESSRISKCONTROLS4SAP.getName();
		String key = applKey + "_" + number;
		if (getCntSQL() != null && getCntSQL().lastModUser != null) {
			String userid = getCntSQL().lastModUser;
			key = key + "_" + userid;
		}
		return key;
	}

}
