/*
 * Runs the warning rules over an application's IT roles as a batch job and keeps the job's total
 * and progress up to date. init must run first: it loads the job and the application named by the
 * job's attr3, turns each ROLE job property into an entitlement, splits those into SAP roles and
 * collective roles by family and sets the job total, opening and closing its own connection. start
 * opens a new connection and falls back to every IT role of the application when no roles were
 * given. For each role it deletes the role's warnings, runs the rule process, marks the role and
 * commits.
 */
package com.jaldefen.ccs.backend.batchctrl;

import com.jaldefen.ccs.backend.Cnm;
import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.hbean.Warning;
import com.jaldefen.ccs.common.util.CCSNames;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.utility.converters.PmConverterImpl;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.ruleengine.backend.event.AbstractSynchEvent;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.Iterator;
import java.util.List;

/**
 * <p>Classe che implementa il controllo di esistenza di warning per un'applicazione.
 *
 */

public class RuleEngineCtrl {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private ILogger logger;

    /**
     * Family and type handed to executeDrools to select the rule process run for each role.
     */
    private static final String FAMILY_PROCESS = "advanced";
    private static final String TYPE_PROCESS = "<Empty>";

    private static final String COMMON_PRATICHE = "COMMON_PRACTICE";

    private static Long CACHE_TIME = 600L;


    /**
     * Built once in the constructor with the logger given there, so every role of a run goes
     * through the same instance.
     */
    private AbstractSynchEvent aSE = null;

    private PmConverterImpl converter;

    private Application application;

    private ApplicationBean aBean;

    private Job jb;

    /**
     * Filled by init from the job properties or by findListItRole. Roles in this list are
     * processed before those in blCollectiveRole.
     */
    private List<Entitlement> blSapRole;

    private List<Entitlement> blCollectiveRole;

    private CcsDAO daoCCS;

    /**
     * Kept from init so that start and findListItRole open their connections as the same user.
     */
    private String dbUser;

    /**
     * Constructor RuleEngineCtrl.
     */
    public RuleEngineCtrl(ILogger logger) {
        super();
        this.logger = logger;
        aSE = new AbstractSynchEvent(CACHE_TIME, this.logger);
    }

    public void init(Job job, List<JobProperty> jobProperties, String dbUser) throws Exception { //NOSONAR
        this.dbUser = dbUser;
        if (this.logger == null) {
            this.logger = Log.getLog(dbUser, IdeasApplications.ACCESSRISKCONTROLS4SAP);
        }

        daoCCS = new CcsDAO(this.logger);

        try {
            daoCCS.setConnection(true, this.dbUser, "CCS", "CCS", LocalCfg.getAppName());

            converter = new PmConverterImpl(this.logger);

            // From here on the instance returned by checkID is used, and it is the one whose total
            // and progress are later saved.
            jb = (Job) daoCCS.getCntSQL().cmdHome.checkID(job, true);

            jb.setProgress(0L);

            application = new Application();
            // The application is found by the name held in the job's attr3. Its bean form, aBean,
            // is passed to the rules with each role.
            application.setName(jb.getAttr3());
            application = (Application) daoCCS.getCntSQL().cmdHome.checkID(application, true);
            aBean = (ApplicationBean) converter.HB2AB(application);

            Iterator<JobProperty> jobPropIterator = jobProperties.iterator();
            logger.debug("ExecuteAll - init() - jobProperties.size: " + jobProperties.size());

            blSapRole = new BeanList<>();
            blCollectiveRole = new BeanList<>();

            while (jobPropIterator.hasNext()) {
                JobProperty jobProperty = jobPropIterator.next();

                if ("ROLE".equalsIgnoreCase(jobProperty.getName())) {

                    Entitlement e = new Entitlement();
                    // A non-numeric property value throws here. The catch below logs and rethrows
                    // it, after the finally block has closed the connection.
                    e.setId(new Long(jobProperty.getValue()));
                    e.setApplication(application);
                    e.setType(EntitlementType.ITROLE.getCode());
                    e = (Entitlement) daoCCS.getCntSQL().cmdHome.checkID(e, true);

                    // A role goes to the SAP list only when its family id equals FAMILY_SAP_ROLE.
                    // Every other family goes to the collective list.
                    if (e.getFamily().getId() == CCSNames.FAMILY_SAP_ROLE) {
                        blSapRole.add(e);
                    } else {
                        blCollectiveRole.add(e);
                    }
                }
            }

            // The total counts the roles given as properties. If none are given, start() sets it
            // to the number of IT roles it then processes.
            Long total = (long) (blSapRole.size() + blCollectiveRole.size());
            jb.setTotal(total);

        } catch (Exception ex) {
            logger.error("Errore:", ex);
            throw ex;
        } finally {
            // The connection is closed on success and on failure alike, so start has to open its
            // own.
            daoCCS.closeConnection();
        }
    }

    /**
     * Metodo senza implementazione.
     */
    public void start(List<?> completeList, boolean bidimensionalList) throws Exception { //NOSONAR
    }

    /**
     * Metodo che permette l'esecuzione del controllo di warning.
     * <p>
     *
     * @throws Exception
     */
    public void start() throws Exception { //NOSONAR
        // Every way out of start closes this connection: the catch around findListItRole, the
        // early return, and the finally block.
        daoCCS.setConnection(true, this.dbUser, "CCS", "CCS", LocalCfg.getAppName());

        // With no roles from the job, every IT role of the application is processed, and they
        // make the job's total.
        if (blSapRole.isEmpty() && blCollectiveRole.isEmpty()) {
            try {
                findListItRole();
            } catch (Exception e) { //NOSONAR
                // Closed here because the try/finally further down has not been entered yet.
                daoCCS.closeConnection();
                throw e;
            }
            jb.setTotal((long) (blSapRole.size() + blCollectiveRole.size()));
        }

        // Checked again because findListItRole may find no IT roles. In that case the total stays
        // 0 and nothing is processed.
        if (blSapRole.isEmpty() && blCollectiveRole.isEmpty()) {
            daoCCS.closeConnection();
            return;
        }

        try {

            for (Entitlement role : blSapRole) {
                // An exception from one role stops both loops. Roles handled before it stay saved,
                // since forCicle commits each one.
                forCicle(role);
            }

            for (Entitlement role : blCollectiveRole) {
                forCicle(role);
            }

        } catch (Exception e) { //NOSONAR
            logger.error("Errore:", e);
            throw e;
        } finally {
            daoCCS.closeConnection();
        }

    }

    /**
     * Elabora i warning di un ruolo, ne aggiorna lo stato e l'avanzamento del job.
     */
    private void forCicle(Entitlement role) throws Exception {

        // Reloaded because roles built by findListItRole carry only an id and a name.
        role = (Entitlement) daoCCS.getCntSQL().cmdHome.checkID(role, true);

        logger.info("Inizio elaborazione WARNING Applicazione: " + application.getName() + " Ruolo: " + role.getName());

        start(role);
        // ROLE_VALUE_WARNING counts up from ROLE_VALUE_LOADED = 0 through four steps, so attr1 is
        // stored as the string "4".
        role.setAttr1(Cnm.ROLE_VALUE_WARNING + "");


        role.setLastModUser(jb.getUserId());
        daoCCS.getCntSQL().cmdHome.saveORupdate(role);

        // Progress grows by one per role. With three roles it goes 0, 1, 2, 3 and so ends equal to
        // the total.
        jb.setProgress(jb.getProgress() + 1);
        daoCCS.getCntSQL().cmdHome.saveORupdate(jb);

        // Each role is committed on its own, so roles finished before a failure are not lost.
        daoCCS.commit();

        logger.info("Fine elaborazione WARNING Applicazione: "
            + application.getName() + " Ruolo: " + role.getName());

    }

    /**
     * method start.
     *
     * @throws Exception
     */
    private void start(Entitlement role) throws Exception { //NOSONAR

        // The role's warnings are removed before the rules run for it.
        deleteWarning(daoCCS, role);

        EntitlementBean rB = (EntitlementBean) converter.HB2AB(role);

        SQLH sqlH = new SQLH(logger);
        sqlH.setDAO(daoCCS);

        // The rule process receives the role bean first and the application bean second.
        Object[] parameters = {rB, aBean};

        aSE.executeDrools(FAMILY_PROCESS, TYPE_PROCESS, application.getName(), parameters, sqlH);

    }

    /**
     * method deleteWarning.
     *
     * @throws Exception
     */
    private void deleteWarning(DAO home, Entitlement role) throws Exception { //NOSONAR

        Warning war = new Warning();
        war.setEntitlement(role);

        home.getCntSQL().cmdHome.deleteByCriteria(war);

    }


    /**
     * Carica tutti i ruoli IT dell'applicazione.
     */
    private void findListItRole() throws Exception {
        EntitlementDAO dao = new EntitlementDAO(this.logger);
        try {

            // Uses a separate DAO with its own connection, closed in the finally block whatever
            // happens.
            dao.setConnection(true, this.dbUser, null, null, LocalCfg.getAppName());

            Paging p = new Paging();
            // A single page of up to 10000 IT roles is requested.
            p.setPageSize(10000);

            EntitlementBean itRole = new EntitlementBean();
            itRole.setType(EntitlementType.ITROLE.getCode());
            itRole.setApplication_id(application.getId());

            BeanList<EntitlementBean> bl = dao.findEntitlement(itRole, p);

            // The lists are replaced, not appended to. Each new entitlement holds only the id and
            // name copied from its bean.
            blSapRole = new BeanList<>();
            blCollectiveRole = new BeanList<>();

            for(EntitlementBean itrB : bl) {
                Entitlement itr = new Entitlement();
                itr.setId(itrB.getId());
                itr.setName(itrB.getName());
                if (itrB.getEntitlementFamily_id().longValue() == CCSNames.FAMILY_SAP_ROLE) {
                    blSapRole.add(itr);
                } else {
                    blCollectiveRole.add(itr);
                }
            }

        } finally {
            dao.closeConnection();
        }
    }

}
