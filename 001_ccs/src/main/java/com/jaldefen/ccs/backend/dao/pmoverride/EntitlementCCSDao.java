/*
 * Finds the one entitlement whose child entitlements in entitlement_hier are exactly the given
 * set. Each bean's id is staged as a TmpJoin row through the session, and duplicate or null keys
 * are dropped. The session is then flushed and a native SQL query is run on the session's
 * connection. The parent id it returns is turned back into an EntitlementBean. CmdHome is
 * configured once, when the class loads, and both writeToAccount overloads have empty bodies.
 */
package com.jaldefen.ccs.backend.dao.pmoverride;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.dao.db.DBType;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.backend.hbean.TmpJoin;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.toolkit.common.BackendException;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;

public class EntitlementCCSDao extends EntitlementDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n"; //$NON-NLS-1$

	static {
		// This static block runs once, when the class is first loaded, so CmdHome is set up before
		// any constructor or query in this DAO runs.
		CmdHome.setCmdHome(LocalCfg.getCfgHiberFile(), LocalCfg.getAppName());
	}

	public EntitlementCCSDao(ILogger logger) {
		super(logger);
	}

	/**
	 * These empty bodies mean that account writes made through this DAO have no effect.
	 */
	@SuppressWarnings("unused")
	@Override
	public void writeToAccount(int evento, String cosa, String achi) throws BackendException {}

	@SuppressWarnings("unused")
	@Override
	public void writeToAccount(int evento, String cosa, String achi, String chi, String cod_oper) throws BackendException {}
	
	public EntitlementBean findExactClusterRole (BeanList<EntitlementBean> listITRBean) throws Exception {
		
		// A null or empty list returns null before anything is staged in the session.
		if(listITRBean == null || listITRBean.isEmpty())
			return null;

		//CONTROLLO COME SE STESSI AGGIUNGENDO UNA NUOVA ENTITY
		HashSet <Serializable> unique = new HashSet <Serializable> ();
		// Only distinct non-null keys are counted. For example, three beans where two share a key
		// give unique.size() == 2, and that value is used in both HAVING clauses.
		for(int i = 0;i < listITRBean.size();i++){
			EntitlementBean itrBean = listITRBean.get(i);
			Entitlement itr = (Entitlement)converter.AB2HB(itrBean);
			itr = (Entitlement)cntSQL.cmdHome.checkID(itr,true);
			Serializable key = itr.getKey();
			if(key == null || unique.contains(key))continue;
			unique.add(key);
			// If the session already holds a TmpJoin row for this id, it is evicted before save.
			// Otherwise a new row is built from the id.
			TmpJoin tj = (TmpJoin)cntSQL.cmdHome.getSession().get(TmpJoin.class, itr.getId());
			if(tj == null){
				tj = new TmpJoin(itr.getId());
			}
			else cntSQL.cmdHome.getSession().evict(tj);
			cntSQL.cmdHome.getSession().save(tj);
		}
		
		String sql   = null;
		
		// On PostgreSQL, Tmp_Join is read without the schema prefix. Only parents with as many
		// children as distinct keys qualify. The number of their children found in Tmp_Join must
		// also equal the count of distinct keys.
		if(Global.isDBType(DBType.POSTGRE))
			sql ="select eH.parent from "+cntSQL.dbUser + ".entitlement_hier eH, Tmp_Join tj, (select t.parent from "+cntSQL.dbUser + ".entitlement_hier t group by t.parent having count(1) = ?) t where eH.Child = tj.code and eh.parent = t.parent group by eH.parent having count(1) = "+unique.size();
		else sql ="select eH.parent from "+cntSQL.dbUser + ".entitlement_hier eH, "+cntSQL.dbUser + ".Tmp_Join tj, (select t.parent from "+cntSQL.dbUser + ".entitlement_hier t group by t.parent having count(1) = ?) t where eH.Child = tj.code and eh.parent = t.parent group by eH.parent having count(1) = "+unique.size();

		// The rows staged above are written before the query reads Tmp_Join.
		cntSQL.cmdHome.getSession().flush();
		// The statement runs on the session's own connection, so it reads the TmpJoin rows that
		// were just flushed.
		PreparedStatement pS = cntSQL.cmdHome.getSession().connection().prepareStatement(sql);
		Long idEnt = null;
		try {
			// The bound parameter limits the subquery to parents with exactly N children. The
			// outer clause, built with the same N, then requires that all N of them were found in
			// Tmp_Join.
			pS.setInt(1, unique.size());
			ResultSet rS = pS.executeQuery();

			// If several parents match, the last row read wins. If none match, idEnt stays null
			// and the method returns null.
			while (rS.next()) {
				idEnt = rS.getLong(1);
			}
		} finally {
			pS.close();
		}
		//Prendo l'entitlement associato a quell'id
		EntitlementBean eBean = null;
		if(idEnt!=null){
			// An entity is built from the id alone and resolved through checkID before it is
			// converted back to a bean.
			Entitlement eResult = new Entitlement(idEnt, null, null);
			eResult = (Entitlement)cntSQL.cmdHome.checkID(eResult,true);
			eBean = (EntitlementBean)converter.HB2AB(eResult);
		}
		
		return eBean;
	}

}
