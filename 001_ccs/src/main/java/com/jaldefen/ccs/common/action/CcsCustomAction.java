/*
 * Static helpers that work on entitlements (roles) through a DAO passed in by the caller. They
 * record warnings, read a role's risk level, transactions and auth objects, move an entitlement
 * into another application, and read user names from a remote user download. The lookup and move
 * helpers each build their own DAO object with a null constructor argument and then bind it to the
 * caller's DAO with setDAO, so the work runs through the DAO the caller passes in. The class keeps
 * no state of its own, and in moveEntitlementByAppl the flush must come before the direct SQL
 * updates.
 */
package com.jaldefen.ccs.common.action;

import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.dao.SapRoleDAO;
import com.jaldefen.ccs.backend.hbean.Warning;
import com.jaldefen.ccs.backend.utility.sap3.SapDataParser;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.UserBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.rpd.backend.dao.risk.CheckRiskDAO;
import com.jaldefen.rpd.common.risk.RiskInfo;

import java.sql.PreparedStatement;
import java.util.Properties;

public class CcsCustomAction 
    {

    /*
     * Inizio stringa Copyright
     */

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n" + "5725-T18\n" + "(C)Copyright Example Holdings 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

    /*parte relativa agli oggetti di analisi del delta e dei warning*/
    


    public static void WriteWarning(DAO sql, EntitlementBean entBean, String code, String desc, String level) throws Exception
    {
        // Each required argument is checked first and a plain Exception is thrown before anything
        // is built; code is the only argument left unchecked.
        if (sql == null) throw new Exception("Oggetto DAO null");
        if (entBean == null) throw new Exception("Il parametro 'ROLE' \ufffd mancante");
        if (desc == null) throw new Exception("Il parametro 'DESCRIPTION' \ufffd mancante");
        if (level == null) throw new Exception("Il parametro 'LEVEL' \ufffd mancante");

        // The entitlement and the application attached to the warning are new objects that carry
        // only the ids taken from entBean, and the warning is then stored with saveORupdate
        // through the DAO's command home.
        Entitlement entitlement = new Entitlement();
        entitlement.setId(entBean.getId());

        Application application = new Application();
        application.setId(entBean.getApplication_id());
        Warning warning = new Warning();
        warning.setApplication(application);
        warning.setEntitlement(entitlement);
        warning.setDescription(desc);

        // level must parse as a decimal long: "3" gives severity 3, while a non-numeric string
        // makes new Long throw NumberFormatException before anything is saved.
        warning.setSeverity(new Long(level));
        warning.setCode(code);

        sql.getCntSQL().cmdHome.saveORupdate(warning);
    }


    /**
     * Runs the risk check on the role alone, with the three other inputs passed as null and the
     * flag false, and returns the highest risk level found in the resulting RiskInfo.
     */
    public static int CheckIllegalITRole(DAO sql, EntitlementBean roleBean) throws Exception
        {
        if (sql == null) throw new Exception("Oggetto DAO null");
        if (roleBean == null) throw new Exception("Il parametro 'ROLE' \ufffd mancante");

        CheckRiskDAO rpd = new CheckRiskDAO(null);
        rpd.setDAO(sql);
        RiskInfo riskInfo = rpd.checkEntitlement(roleBean, null, null, null, false);
        int incompLevel = riskInfo.getMaxRiskLevel();
        return incompLevel;
        }

    /**
     * Delegates to SapRoleDAO.findTransactions with tB as the filter and no paging, so the caller
     * gets whatever that DAO returns for an unpaged query.
     */
    public static BeanList<TransactionBean> findITRoleTrans(DAO sql, EntitlementBean roleBean, TransactionBean tB) throws Exception
        {
        if (sql == null) throw new Exception("Oggetto DAO null");
        if (roleBean == null) throw new Exception("Il parametro 'ROLE' \ufffd mancante");


        SapRoleDAO itDao = new SapRoleDAO(null);
        itDao.setDAO(sql);
        
        BeanList<TransactionBean> bl = itDao.findTransactions(tB, roleBean, null);
        return bl;
        }

    /**
     * The answer comes entirely from SapRoleDAO.checkTrans on the role bean.
     */
    public static boolean checkTrans(DAO sql, EntitlementBean roleBean) throws Exception
    {
    if (sql == null) throw new Exception("Oggetto DAO null");
    if (roleBean == null) throw new Exception("Il parametro 'ROLE' \ufffd mancante");

    SapRoleDAO itDao = new SapRoleDAO(null);
    itDao.setDAO(sql);

    ApplicationBean aBean = new ApplicationBean();
    aBean.setId(roleBean.getApplication_id());
    aBean.setName(roleBean.getApplication_name());
    return itDao.checkTrans(roleBean);
    }


    /**
     * Asks for the role's auth objects that match aoBean, with a page size of 5, and answers from
     * the Paging returned with the list: a nonzero count means at least one match and gives true,
     * and zero gives false. aoBean is passed on without a null check.
     */
    public static boolean checkAuthObj(DAO sql, AuthObjBean aoBean, EntitlementBean roleBean) throws Exception
        {
        if (sql == null) throw new Exception("Oggetto DAO null");
        if (roleBean == null) throw new Exception("Il parametro 'ROLE' \ufffd mancante");

        Entitlement entitlement = new Entitlement();
        entitlement.setId(roleBean.getId());
        
        SapRoleDAO itDao = new SapRoleDAO(null);
        itDao.setDAO(sql);

        ApplicationBean aBean = new ApplicationBean();
        aBean.setId(roleBean.getApplication_id());
        aBean.setName(roleBean.getApplication_name());
        Paging paging = new Paging();
        paging.setPageSize(5);
        BeanList<AuthObjBean> bl = itDao.findAuthObj(aoBean, roleBean, paging);
        paging = bl.getPaging();
        
        if (paging.getCount() != 0) return true;
        else return false;
    }

    /**
     * Copies roleBean into the application named endApplicationName and moves what hangs off the
     * source record over to the copy. roleBean is changed in place: its id, application id and
     * attr1 are overwritten, and it is then replaced by the bean that the insert returns.
     */
    static public void moveEntitlementByAppl(EntitlementBean roleBean, CcsDAO dao, String endApplicationName) throws Exception 
        {

        // Kept here because roleBean's id is cleared below, while the direct updates and the child
        // lookup still need the id of the source record.
        Long idStartRole = roleBean.getId();

        EntitlementDAO eDao = new EntitlementDAO(null);
        eDao.setDAO(dao);

        ApplicationBean endAppBean = new ApplicationBean();
        endAppBean.setName(endApplicationName);
        // checkAB with true resolves the destination application, and the bean it returns supplies
        // the application id used by the lookup, the insert and every update below.
        endAppBean = (ApplicationBean) dao.checkAB(endAppBean, true);

        EntitlementBean eBean = new EntitlementBean();
        eBean.setName(roleBean.getName());
        eBean.setType(roleBean.getType());
        eBean.setApplication_id(endAppBean.getId());
        // Looks in the destination application for an entitlement with the same name and type; an
        // id greater than 0 means one was found.
        eBean = (EntitlementBean) dao.checkAB(eBean, false);

        if (eBean.getId() > 0) 
            {
            //Caso in cui l'entitlement c'è o già c'era:
            // controllo se ha la stessa descrizione
            // se ha la stessa descrizione mi fermo qui altrimenti la cancello e inserisco quella nuova più sotto
            if (eBean.getAttr5() != null && eBean.getAttr5().equals(roleBean.getAttr5())) 
                {
                // Reached only when the destination record's attr5 is non-null and equal to
                // roleBean's. A null attr5 on that record never counts as equal, so the record is
                // deleted and replaced below.
                return;
                } 
                else 
                {
                //cancellare eBean
                eDao.deleteEntitlement(eBean);
                }
            }

        // Clearing the id makes insertEntitlement create a new record. For example, source id 10
        // in application 1 moved to application 2 gets a fresh id, say 57, while idStartRole stays
        // 10.
        roleBean.setId(null);
        roleBean.setApplication_id(endAppBean.getId());
        
roleBean.setAttr1("0");        // hasAuthObj

        // The returned bean carries the new id that the updates and the child link below use.
        roleBean = eDao.insertEntitlement(roleBean);

        // flush di tutto prima degli update diretti
        (eDao.getCntSQL()).cmdHome.getSession().flush();

        // Roles of the FAMILY_SAP_ROLE family have their auth-object rows and transaction rows
        // repointed; any other family has its links to child roles rebuilt in the destination
        // instead.
        if (roleBean.getEntitlementFamily_id().longValue() == CCSNames.FAMILY_SAP_ROLE) 
            {
            //AO_Entitlement e Transactionrole
            String updateAOEntSQL = "update " + eDao.getCntSQL().dbUser +
                    ".AO_ENTITLEMENT set application = " + endAppBean.getId() + ", entitlement = " + roleBean.getId() + " where entitlement = " + idStartRole;

            // With the example above, every AO_ENTITLEMENT row with entitlement = 10 becomes
            // application = 2, entitlement = 57. The table is qualified with the connection's
            // dbUser, and the statement uses the new id inserted above, which is why the flush
            // comes first.
            try (PreparedStatement ps = dao.getCntSQL().cmdHome.getSession().connection().prepareStatement(updateAOEntSQL)) {
                ps.execute();
            }

            // transactionrole
            String updateTransRoleSQL = "update " + eDao.getCntSQL().dbUser +
                    ".TRANSACTIONROLE set application = " + endAppBean.getId() + ", entitlement = " + roleBean.getId() + " where entitlement = " + idStartRole;

            // Same repointing for the TRANSACTIONROLE rows of the source record.
            try (PreparedStatement ps = dao.getCntSQL().cmdHome.getSession().connection().prepareStatement(updateTransRoleSQL)) {
                ps.execute();
            }

            } 
            else 
            {
            //non è un ruolo, quindi verifico se ha ruoli collegati, nel caso sostituisco il vecchio entitlement con quello nuovo
            //cerco tutti i collegati a quello di partenza

            EntitlementBean parentBean = new EntitlementBean();
            parentBean.setId(idStartRole);
            // Children are read from the source record's id; if there are none, the move ends
            // after the insert.
            BeanList<EntitlementBean> blChildren = eDao.findEntitlementChild(null, parentBean, null);
            if (blChildren.isEmpty()) 
                {
                return;
                }

            // Collects the destination counterparts of the children. If none are found the list
            // stays empty and is still passed to addEntitlementChild.
            BeanList<EntitlementBean> blNewChildren = new BeanList();

            for (EntitlementBean eChildOldBean : blChildren) 
                {
                //Cerco il ruolo figlio nell'ambiente finale di destinazione
                EntitlementBean eNewChildrenBean = new EntitlementBean();
                eNewChildrenBean.setName(eChildOldBean.getName());
                // The search is always for an ITROLE with the child's name in the destination
                // application; children with no such role there are skipped without notice.
                eNewChildrenBean.setType(EntitlementType.ITROLE.getCode());
                eNewChildrenBean.setApplication_id(endAppBean.getId());

                eNewChildrenBean = (EntitlementBean) dao.checkAB(eNewChildrenBean, false);

                //Se esiste uno stesso ruolo nell'ambiente finale lo aggiungo
                if (eNewChildrenBean.getId() > 0) 
                    {
                    blNewChildren.add(eNewChildrenBean);
                    } 
                 }

        // Qui aggiungiamo i nuovi ruoli figli al nuovo entitlement
                  eDao.addEntitlementChild(blNewChildren, roleBean);
             } 
    }

    /**
     * Fills the name and surname of the user whose code is the bean's from the SAP user data, read
     * with the given connection values.
     */
    public static UserBean getUserDetails(UserBean bean, String sapClient, String userID, String pwd, String host, String systemNumber) throws Exception
        {
        // The five connection values are handed to the parser as Properties under fixed keys, and
        // init, open and startDownload are called in that order before any row is read.
        Properties prop = new Properties();
        prop.put("SAP_CLIENT", sapClient);
        prop.put("USER_ID", userID);
        prop.put("PASSWORD", pwd);
        prop.put("HOST_NAME", host);
        prop.put("SYSTEM_NUMBER", systemNumber);
        SapDataParser sapParser = new SapDataParser();
        sapParser.init(prop);
        sapParser.open();
        sapParser.startDownload(SapDataParser.STRUCTURE_USER);
        // Every downloaded row is scanned without stopping. Column 1 is matched case-insensitively
        // against the bean's code, and columns 2 and 3 become name and surname. With several
        // matches the last one wins, and with none the bean comes back unchanged.
        for (String[] dati = sapParser.getRow(); dati != null; dati = sapParser.getRow())
            {
            if (dati[1].equalsIgnoreCase(bean.getCode()))
                {
                bean.setName(dati[2]);
                bean.setSurname(dati[3]);
                }
            }
        return bean;
        }

}
