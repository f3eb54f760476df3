/*
 * Synchronises the SAP roles of one application into the entitlement store as IT-role
 * entitlements. initSAP first reads the whole role list into memory. start then walks that list
 * and skips each role whose modification stamp matches the one stored in attr5. For every changed
 * role it downloads the role's rows, deletes the old transaction and authorization-object links,
 * and rebuilds them through startSingleRole; roles not seen in the list are deleted at the end.
 * Rule-engine flows named after the event and the application are fired around the run and per
 * role, and the parser's cursor is shared, so startSingleRole must read right after
 * downloadSingleRole opens the role.
 */
package com.jaldefen.ccs.backend.batchctrl.sapload;

import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.backend.hbean.TransactionRole;
import com.jaldefen.ccs.backend.utility.sap3.SapDataParser;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.procedure.PMQueries;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementFamily;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.profilemanager.setting.RealmSetting;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;
import com.jaldefen.rpd.backend.hbean.key.EntitlementIncompKey;
import com.jaldefen.ruleengine.backend.dao.RuleDAONew;
import com.jaldefen.ruleengine.backend.enumerations.FlowContext;
import com.jaldefen.ruleengine.backend.event.AbstractSynchEvent;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.toolkit.common.BackendException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.hibernate.Query;

public class RoleDataCtrlNEW extends SapCtrl {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor" + "\n" +
            "5725-T18" + "\n" +
            "(C)Copyright Example Vendor 2014-2016." + "\n" +
            "US Government Users Restricted Rights - Use, duplication or" + "\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Vendor." + "\n\n";
    /**
     * SAP sends date and time as separate fields, and their concatenation parses with this
     * pattern, e.g. "20160315" + "142501" becomes 15 March 2016 14:25:01.
     */
    private final String SAP_DATE_FORMATTER = "yyyyMMddHHmmss";
    /**
     * Stored form of the stamps written to attr3 and attr5; the example above becomes "15/03/2016
     * 14:25", which is the text compared on the next run.
     */
    private final String IDEAS_DATE_FORMATTER = "dd/MM/yyyy HH:mm";
    private SimpleDateFormat sdfInput = formatDate(SAP_DATE_FORMATTER);
    private SimpleDateFormat sdfOutput = formatDate(IDEAS_DATE_FORMATTER);
    private static final String BEFORE_ALL_SAP_DOWNLOAD = "BEFORE_ALL_SAP_DOWNLOAD";
    private static final String AFTER_ALL_SAP_DOWNLOAD = "AFTER_ALL_SAP_DOWNLOAD";
    private static final String SAP_DOWNLOAD_ADD_ROLE = "SAP_DOWNLOAD_ADD_ROLE";
    private static final String SAP_DOWNLOAD_SINGLE_ROLE = "SAP_DOWNLOAD_SINGLE_ROLE";
    private static final String SAP_DOWNLOAD_REMOVE_ROLE = "SAP_DOWNLOAD_REMOVE_ROLE";
    /**
     * Role-list rows filled once by initSAP and read by start; startRole uses column 0 as the
     * name, 2 and 3 as the insert date and time, 5 and 6 as the change date and time, and copies 1
     * and 4 to attr2 and attr4.
     */
    private List<String[]> listSAPRole = new ArrayList<String[]>();
    /**
     * Lower-cased names of roles that were either unchanged or downloaded in this run;
     * deleteUncheckedRoles deletes every SAP-role entitlement of the application whose lower-cased
     * name is not here.
     */
    private List<String> listaRuoliPresenti = new ArrayList<String>();

    public RoleDataCtrlNEW(Application application, String dbUser, ILogger logger) {
        super(application, dbUser, logger);
    }

    @Override
    public void initSAP(Properties prop, Date deltaDate) throws Exception {
        super.initSAP(prop, deltaDate);
        sapParser.open();
        sapParser.startDownload(SapDataParser.STRUCTURE_LIST_ROLE);
        sapParser.setPageSize(1000000);
        String[] dati = sapParser.getRow();
        while (dati != null) {
            listSAPRole.add(dati);
            dati = sapParser.getRow();
        }
        sapParser.close();
    }

    /**
     * Returns null when the role already exists and its attr5 equals the new change stamp ignoring
     * case, which tells start to skip it; otherwise returns the existing entity, or a new one with
     * a null key, with its attributes refreshed. A null name or change field throws, which aborts
     * start and rolls back.
     */
    private Entitlement startRole(String[] dati) throws Exception {
        if (dati[0] == null) {
            throw new Exception("Attenzione: nome ruolo NULL");
        }
        if (dati[5] == null || dati[6] == null) {
            throw new Exception("Attenzione: data modifica NULL");
        }
        Entitlement roleFind = new Entitlement();
        roleFind.setType(EntitlementType.ITROLE.getCode());
        roleFind.setApplication(application);
        roleFind.setName(dati[0]);
        roleFind = (Entitlement) sqlH.getCntSQL().cmdHome.checkID(roleFind, false);
        // E.g. dati[5] "20160315" and dati[6] "142501" give "15/03/2016 14:25", which is logged
        // and compared with attr5.
        Date dateChangeInput = sdfInput.parse(dati[5] + dati[6]);
        String currentChangeRole = sdfOutput.format(dateChangeInput);
        logger.info("SAP Role " + dati[0] + " modification date: " + currentChangeRole);
        if (roleFind.getKey() != null) {
            String pmChangeRole = roleFind.getAttr5();
            if (currentChangeRole.equalsIgnoreCase(pmChangeRole)) {
                return null;
            }
        }
        // attr5 is the stamp the next run compares against; startSingleRole blanks it while links
        // are rebuilt.
        roleFind.setAttr5(currentChangeRole);
        roleFind.setAttr4(dati[4]);
        Date dateInsertSAP = sdfInput.parse(dati[2] + dati[3]);
        String currentInsertRole = sdfOutput.format(dateInsertSAP);
        roleFind.setAttr3(currentInsertRole);
        roleFind.setAttr2(dati[1]);
        roleFind.setAttr1("0");
        roleFind.setType(EntitlementType.ITROLE.getCode());
        return roleFind;
    }

    /**
     * Opens the rows of one role on the shared parser. Any exception is logged with its first
     * stack frame and reported as false, so start skips the role, does not mark it present, and an
     * existing copy is then deleted by deleteUncheckedRoles.
     */
    public boolean downloadSingleRole(String sapRoleName) {
        boolean found = false;
        try {
            found = sapParser.startSingleRole(sapRoleName, false);
            return found;
        } catch (Exception e) {
            StackTraceElement stEls[] = e.getStackTrace();
            if ((stEls != null) && (stEls.length > 0)) {
                StackTraceElement stEl = stEls[0];
                logger.error("Error: " + e.toString() + " at " + stEl.toString());
            } else {
                logger.error(e);
            }
        }
        return found;
    }

    /**
     * Sets family, unpublished and non-administrative flags, gives new roles a random code, and
     * saves. It then writes an incompatibility record keyed by the role id and the realm
     * environment id with every counter zeroed, so an updated role has its counts reset too. It
     * commits, runs the flat-hierarchy alignment for the role, and commits again.
     */
    private Entitlement addITRole(Entitlement itRole) throws Exception {
        itRole.setFamily(new EntitlementFamily(CCSNames.FAMILY_SAP_ROLE, null));
        itRole.setPublished(0);
        itRole.setAdministrative(0L);

        if (itRole.getKey() == null) { // only for new Entitlement
            itRole.setCode(getRandomCode());
        }

        // The returned instance is kept because its id keys the incompatibility record and the
        // links saved later.
        itRole = (Entitlement) sqlH.getCntSQL().cmdHome.saveORupdate(itRole);

        // init Value object
        EntitlementIncompKey itRInPK = new EntitlementIncompKey(itRole.getId(), RealmSetting.getRpdEnv(dbUser).getId());
        EntitlementIncomp itRoleIncomp = new EntitlementIncomp(itRInPK);
        itRoleIncomp.setLow(0);
        itRoleIncomp.setMedium(0);
        itRoleIncomp.setHigh(0);
        itRoleIncomp.setCompTime(0L);
        itRoleIncomp.setLow2(0);
        itRoleIncomp.setMedium2(0);
        itRoleIncomp.setHigh2(0);
        sqlH.getCntSQL().cmdHome.saveORupdate(itRoleIncomp);
        sqlH.commit();

        PMQueries pmQuery = new PMQueries(logger);
        pmQuery.setDAO(sqlH);
        pmQuery.entitlementFlatHierAlign(itRole.getId(), "ARCSDownload");
        sqlH.commit();

        return itRole;
    }

    /**
     * Drives the whole run over listSAPRole; commitDim is passed to startSingleRole as the row
     * batch size. Any exception is logged, rolled back and rethrown, and the parser is closed in
     * every case.
     */
    public void start(int commitDim) throws Exception {
        sapParser.open();
        Application appl = new Application();
        appl.setId(application.getId());
        application = (Application) sqlH.getCntSQL().cmdHome.checkID(appl, true);
        logger.info("Inizio Inserimento Ruoli singoli");

        try {
            long t1 = System.currentTimeMillis();
            // i counts every list row, skipped ones included, so updateReport receives the
            // position in the list.
            int i = 0;

            beforeAllSapDownload();

            for(String[] dati : listSAPRole) {
                i++;
                // The session is cleared at the end of every loop pass, so the application is
                // evicted and reloaded to keep application attached.
                sqlH.getCntSQL().cmdHome.getSession().evict(application);
                Application app = new Application();
                app.setId(application.getId());
                application = (Application) sqlH.getCntSQL().cmdHome.checkID(app, true);
                Entitlement role = startRole(dati);
                // An unchanged role is still marked present so the final cleanup keeps it.
                if (role == null) {
                    listaRuoliPresenti.add(dati[0].toLowerCase());
                    continue;
                }

                boolean down = downloadSingleRole(role.getName());

                if (!down) {
                    continue;
                }

                listaRuoliPresenti.add(dati[0].toLowerCase());
                // For a role already stored, the old links are deleted so that links dropped in
                // SAP disappear once the role's rows are reloaded.
                if (role.getId() > 0L) {
                    deleteRoleObjectsRelations(role.getId());
                }
                // Reads the rows that downloadSingleRole just opened, so no other parser call may
                // come between the two.
                startSingleRole(role, commitDim);
                updateReport(new Long(i));
                sqlH.commit();

                // Fired only after the role and its links are committed.
                postSapDownloadAddRole(role);

                logger.info("Commit - Role: " + i + " Tempo: " + (System.currentTimeMillis() - t1) + " - name: " + role.getName() + " - application: " + role.getApplication().getName());
                sqlH.commit();
                // Clearing after each role keeps the session from holding every entity of the run.
                sqlH.getCntSQL().cmdHome.getSession().clear();
                t1 = System.currentTimeMillis();
            }
            logger.info("Fine Inserimento Ruoli singoli");

            // Runs before deleteUncheckedRoles, so flows see the removed roles still stored.
            afterAllSapDownload();

            deleteUncheckedRoles();
            sqlH.commit();
        } catch (Exception ex) {
            StackTraceElement stEls[] = ex.getStackTrace();
            if ((stEls != null) && (stEls.length > 0)) {
                StackTraceElement stEl = stEls[0];
                logger.error("Error: " + ex.toString() + " at " + stEl.toString());
            } else {
                logger.error("Error:", ex);
            }
            sqlH.rollback(false);
            throw ex;
        } finally {
            sapParser.close();
        }
    }

    /**
     * The first row supplies the description from column 1 and is also processed as a data row.
     * attr5 is blanked before the first save and restored only after the last row, so a run that
     * fails midway leaves no stamp and the next run's compare in startRole sees a change and
     * downloads the role again. The final save is committed by start.
     */
    public void startSingleRole(Entitlement role, int commitDim) throws Exception {
        String dati[] = sapParser.getRow();
        if (dati != null && dati.length > 1) {
            role.setDescription(dati[1]);
        }
        String dataModifica = role.getAttr5();
        role.setAttr5(null);
        role = addITRole(role);

        int i = 0;
        logger.info(" Inizio Inserimento Role");
        // Blank-object rows are skipped but still counted. With commitDim 500 a commit happens
        // after rows 500, 1000 and so on; with commitDim 0 or less, after every row.
        while (dati != null) {
            i++;
            if (dati[2] == null || dati[2].trim().length() <= 0) {
                //Object Name is NULL
            } else {
                // S_TCODE rows describe transactions, and every other object name becomes an
                // authorization-object link.
                if (dati[2].equalsIgnoreCase("S_TCODE")) {
                    startTransactionStar(role, dati);
                } else {
                    startObjAuth(role, dati);
                }
            }
            dati = sapParser.getRow();
            if (i >= commitDim) {
                sqlH.commit();
                i = 0;
            }
        }
        role.setAttr5(dataModifica);
        sqlH.getCntSQL().cmdHome.saveORupdate(role);
    }

    /**
     * Column 7 is the low value and column 8 the high value. With low "VA01" and high "VA03" the
     * link is named "VA01|VA03" under transaction "RangeTransaction"; with low "F*" and no high it
     * is named "F*" under "StarTransaction"; a plain value keeps its own name. The row array is
     * changed in place.
     */
    private void startTransactionStar(Entitlement role, String[] dati) throws Exception {
        if (dati[7] == null || dati[7].equals("")) {
            return;
        }
        String origName = dati[7];
        if (dati[8] == null) {
            dati[8] = "";
        }
        if (!dati[8].equals("")) {
            origName = dati[7] + "|" + dati[8];
        }

        if (dati[7].endsWith("*") || dati[8].endsWith("*")) {
            dati[7] = "StarTransaction";
        } else if (!dati[8].equals("")) {
            dati[7] = "RangeTransaction";
        }
        startTransaction(role, dati, origName);
    }

    /**
     * Finds or creates the transaction by application and name, then finds or creates the role
     * link matching application, transaction name, transaction, role and link name. Only new links
     * get type "2", so repeated rows give one link.
     */
    private void startTransaction(Entitlement role, String[] dati, String value) throws Exception {
        TransactionRole transRole = new TransactionRole();
        transRole.setApplication(application);
        Transaction t = new Transaction();
        t.setApplication(application);
        t.setName(dati[7]);
        t = (Transaction) sqlH.getCntSQL().cmdHome.checkID(t, false);
        if (t.getKey() == null) {
            t = (Transaction) sqlH.getCntSQL().cmdHome.saveORupdate(t);
        }
        transRole.setTransName(dati[7]);
        transRole.setTransaction(t);
        transRole.setEntitlement(role);
        transRole.setName(value);
        transRole = (TransactionRole) sqlH.getCntSQL().cmdHome.checkID(transRole, false);
        if (transRole.getKey() == null) {
            transRole.setType("2");
            transRole = (TransactionRole) sqlH.getCntSQL().cmdHome.saveORupdate(transRole);
        }
    }

    /**
     * Finds or creates the authorization object named in column 2, then builds a link from field
     * (column 6), minimum (7), maximum (8) and the value from column 4, and looks up matching
     * links with it as criteria.
     */
    private void startObjAuth(Entitlement role, String dati[]) throws Exception {
        AuthObj ao = new AuthObj();
        ao.setApplication(application);
        ao.setName(dati[2]);
        ao = (AuthObj) sqlH.getCntSQL().cmdHome.checkID(ao, false);
        if (ao.getKey() == null) {
            ao = (AuthObj) sqlH.getCntSQL().cmdHome.saveORupdate(ao);
        }
        AO_Entitlement aoITRole = new AO_Entitlement();
        aoITRole.setApplication(application);
        aoITRole.setAOName(dati[2]);
        aoITRole.setEntitlement(role);
        aoITRole.setFieldName(dati[6]);
        aoITRole.setMinValue(dati[7]);
        aoITRole.setMaxValue(dati[8]);
        aoITRole.setSap_auth(dati[4]);
        aoITRole.setAuthObj(ao);
        @SuppressWarnings("unchecked")
        List<AO_Entitlement> l = sqlH.getCntSQL().cmdHome.findByCriteria(aoITRole);
        // A link is saved only if no returned row has the same field, minimum and maximum, with
        // stored nulls read as empty text.
        boolean found = false;
        if (l != null && !l.isEmpty()) {
            for(AO_Entitlement aot : l) {
                String tmp[] = new String[3];
                tmp[0] = aot.getFieldName() == null ? "" : aot.getFieldName();
                tmp[1] = aot.getMinValue() == null ? "" : aot.getMinValue();
                tmp[2] = aot.getMaxValue() == null ? "" : aot.getMaxValue();
                if (tmp[0].equals(dati[6]) && tmp[1].equals(dati[7]) && tmp[2].equals(dati[8])) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            aoITRole.setType("2");
            aoITRole = (AO_Entitlement) sqlH.getCntSQL().cmdHome.saveORupdate(aoITRole);
        }
    }


    /**
     * Loads every SAP-role family entitlement of the application and removes those whose
     * lower-cased name was not marked present. Each is reloaded and deleted only if it still has a
     * key, while the remove flow fires for each unmarked role either way. The deletes are
     * committed by start.
     */
    private void deleteUncheckedRoles() throws BackendException {
        Entitlement roleFind = new Entitlement();
        roleFind.setApplication(application);
        roleFind.setFamily(new EntitlementFamily(CCSNames.FAMILY_SAP_ROLE, null));
        List<Entitlement> list = sqlH.getCntSQL().cmdHome.findByCriteria(roleFind);
        for(Entitlement itR : list) {
            if (listaRuoliPresenti.contains(itR.getName().toLowerCase())) {
                continue;
            }
            itR = (Entitlement) sqlH.getCntSQL().cmdHome.checkID(itR, false);
            if (itR.getKey() != null) {
                sqlH.getCntSQL().cmdHome.delete(itR);
            }

            postSapDownloadRemoveRole(itR);
        }
    }

    /**
     * Native deletes in the dbUser schema remove all transaction links and authorization-object
     * links of the role by entitlement id; counts are logged only when rows were deleted, and the
     * work is committed here, before startSingleRole starts.
     */
    private void deleteRoleObjectsRelations(Long roleID) throws BackendException {
        int resultTR;
        String sqlTR = "delete from "+sqlH.getCntSQL().dbUser+".TRANSACTIONROLE tr where tr.entitlement = :roleID";
        Query queryTR = sqlH.getCntSQL().cmdHome.getSession().createSQLQuery(sqlTR);
        queryTR.setLong("roleID", roleID.longValue());
        resultTR = queryTR.executeUpdate();
        if (resultTR > 0) {
            logger.info("DELTA SYNCH. Deleted " + resultTR + " transaction-role relations.");
        }

        String sqlAOE = "delete from "+sqlH.getCntSQL().dbUser+".AO_ENTITLEMENT aoe where aoe.entitlement = :roleID";
        Query queryAOE = sqlH.getCntSQL().cmdHome.getSession().createSQLQuery(sqlAOE);
        queryAOE.setLong("roleID", roleID.longValue());
        int resultAOE = queryAOE.executeUpdate();
        if (resultAOE > 0) {
            logger.info("DELTA SYNCH. Deleted " + resultAOE + " authobj-role relations.");
        }
        sqlH.commit();
    }

    /**
     * Gives a new formatter for either known pattern and null for any other pattern, so each
     * instance has its own two formatters.
     */
    private SimpleDateFormat formatDate(String typeFormat) {
        if (typeFormat != null && typeFormat.equals(IDEAS_DATE_FORMATTER)) {
            return new SimpleDateFormat(IDEAS_DATE_FORMATTER);
        }
        if (typeFormat.equals(SAP_DATE_FORMATTER)) {
            return new SimpleDateFormat(SAP_DATE_FORMATTER);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void afterAllSapDownload() throws BackendException {
        // The flow name is the event name plus the application name, as the flow was created, for example
        // "AFTER_ALL_SAP_DOWNLOAD_ERP". Errors are logged as warnings and swallowed, so a failing
        // rule does not stop the download.
        String flowName = AFTER_ALL_SAP_DOWNLOAD + "_" + application.getName();
        // Working memory holds a single fact: an application bean carrying only name and id.
        AbstractSynchEvent aSE = new AbstractSynchEvent(0L, logger);
        try {
            Object[] workingMemoryObjList = new Object[1];
            ApplicationBean sapSystem = new ApplicationBean();
            sapSystem.setName(application.getName()); //Applicazione SAP
            sapSystem.setId(application.getId());
            workingMemoryObjList[0] = sapSystem;
            FlowBean flowBean = getFlow(flowName);
            if (flowBean != null) {
                // The flow's context id is resolved to its context name, and that name, the event
                // type and the flow name select the rules to run.
                aSE.executeDrools(FlowContext.get(flowBean.getFlowContext_id()).getName(), flowBean.getFlowEventType_name(), flowBean.getName(), workingMemoryObjList, sqlH);
            }
        } catch (Exception e) {
            logger.warn(flowName + " Unexpected error in afterAllSapDownload(method) [" + this.getClass().getCanonicalName() + "]", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void beforeAllSapDownload() throws BackendException {
        String flowName = BEFORE_ALL_SAP_DOWNLOAD + "_" + application.getName();
        AbstractSynchEvent aSE = new AbstractSynchEvent(0L, logger);
        try {
            Object[] workingMemoryObjList = new Object[1];
            ApplicationBean sapSystem = new ApplicationBean();
            sapSystem.setName(application.getName()); //Applicazione SAP
            sapSystem.setId(application.getId());
            workingMemoryObjList[0] = sapSystem;
            FlowBean flowBean = getFlow(flowName);
            if (flowBean != null) {
                aSE.executeDrools(FlowContext.get(flowBean.getFlowContext_id()).getName(), flowBean.getFlowEventType_name(), flowBean.getName(), workingMemoryObjList, sqlH);
            }
        } catch (Exception e) {
            logger.warn(flowName + " Unexpected error in beforeAllSapDownload(method) [" + this.getClass().getCanonicalName() + "]", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void postSapDownloadRemoveRole(Entitlement sapRole) throws BackendException {
        String flowName = SAP_DOWNLOAD_REMOVE_ROLE + "_" + application.getName();
        AbstractSynchEvent aSE = new AbstractSynchEvent(0L, logger);
        try {
            Object[] workingMemoryObjList = new Object[2];
            EntitlementBean sapRoleBean = new EntitlementBean();
            sapRoleBean.setEntitlementFamily_id(CCSNames.FAMILY_SAP_ROLE);
            sapRoleBean.setName(sapRole.getName());
            ApplicationBean sapSystem = new ApplicationBean();
            sapSystem.setName(application.getName()); //Applicazione SAP
            sapSystem.setId(application.getId());
            workingMemoryObjList[0] = sapRoleBean;
            workingMemoryObjList[1] = sapSystem;
            FlowBean flowBean = getFlow(flowName);
            if (flowBean != null) {
                aSE.executeDrools(FlowContext.get(flowBean.getFlowContext_id()).getName(), flowBean.getFlowEventType_name(), flowBean.getName(), workingMemoryObjList, sqlH);
            }
        } catch (Exception e) {
            logger.warn(flowName + " Unexpected error in postSapDownloadRemoveRole(method) [" + this.getClass().getCanonicalName() + "]", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void postSapDownloadAddRole(Entitlement sapRole) throws BackendException {
        String flowName = SAP_DOWNLOAD_ADD_ROLE + "_" + application.getName();
        AbstractSynchEvent aSE = new AbstractSynchEvent(0L, logger);
        try {
            Object[] workingMemoryObjList = new Object[2];
            EntitlementBean sapRoleBean = new EntitlementBean();
            sapRoleBean.setEntitlementFamily_id(CCSNames.FAMILY_SAP_ROLE);
            sapRoleBean.setName(sapRole.getName());
            ApplicationBean sapSystem = new ApplicationBean();
            sapSystem.setName(application.getName()); //Applicazione SAP
            sapSystem.setId(application.getId());
            workingMemoryObjList[0] = sapRoleBean;
            workingMemoryObjList[1] = sapSystem;
            FlowBean flowBean = getFlow(flowName);
            if (flowBean != null) {
                aSE.executeDrools(FlowContext.get(flowBean.getFlowContext_id()).getName(), flowBean.getFlowEventType_name(), flowBean.getName(), workingMemoryObjList, sqlH);
            }
        } catch (Exception e) {
            logger.warn(flowName + " Unexpected error in postSapDownloadRole(method) [" + this.getClass().getCanonicalName() + "]", e);
        }
    }

    @SuppressWarnings("unchecked")
    public void postSapDownloadSingleRole(Entitlement sapRole) throws BackendException {
        String flowName = SAP_DOWNLOAD_SINGLE_ROLE + "_" + application.getName();
        AbstractSynchEvent aSE = new AbstractSynchEvent(0L, logger);
        try {
            Object[] workingMemoryObjList = new Object[2];
            EntitlementBean sapRoleBean = new EntitlementBean();
            sapRoleBean.setEntitlementFamily_id(CCSNames.FAMILY_SAP_ROLE);
            sapRoleBean.setName(sapRole.getName());
            ApplicationBean sapSystem = new ApplicationBean();
            sapSystem.setName(application.getName()); //Applicazione SAP
            sapSystem.setId(application.getId());
            workingMemoryObjList[0] = sapRoleBean;
            workingMemoryObjList[1] = sapSystem;
            FlowBean flowBean = getFlow(flowName);
            if (flowBean != null) {
                aSE.executeDrools(FlowContext.get(flowBean.getFlowContext_id()).getName(), flowBean.getFlowEventType_name(), flowBean.getName(), workingMemoryObjList, sqlH);
            }
        } catch (Exception e) {
            logger.warn(flowName + " Unexpected error in postSapDownloadRole(method) [" + this.getClass().getCanonicalName() + "]", e);
        }
    }

    @SuppressWarnings("unchecked")
    private FlowBean getFlow(String flowName) {
        FlowBean flowBean = new FlowBean();
        flowBean.setName(flowName);
        try {
            RuleDAONew dao = new RuleDAONew(logger);
            dao.setCntSQL(sqlH.getCntSQL());
            BeanList bl = dao.findAB(flowBean, null);
            if (bl.size() == 0) {
                logger.warn("SYSTEM Flow [" + flowName + "] NOT FOUND!! Please check Rules configuration");
                return null;
            } else if (bl.size() > 1) {
                logger.warn("SYSTEM Flow [" + flowName + "] not UNIVOCALLY defined!! Please check Rules configuration");
                return null;
            }
            flowBean = (FlowBean) bl.get(0);
        } catch (Exception e) {
            logger.warn("Flow: [" + flowName + "] - Unexpected error in getFlow(String flowName) [" + this.getClass().getCanonicalName() + "]", e);
        }
        if (flowBean == null) {
            logger.warn("SYSTEM Flow [" + flowName + "] NOT FOUND!! Unexpected error. Please check Rules configuration");
        }
        return flowBean;
    }
}
