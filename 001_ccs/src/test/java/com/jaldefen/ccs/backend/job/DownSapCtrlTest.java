/*
 * Drives DownSapCtrl and ProfileDataCtrl over a temporary folder that SapTestSystem.write fills
 * with SAP function results, each written as a tab-separated header and rows, then checks through
 * HQL queries what was stored. Every download first stores a running Job on its own CcsDAO
 * connection and commits it, then the controller runs by job id, and the job is read back for
 * progress and time. The delta tests chain a run with operation 11 and one with 12, rewriting the
 * folder in between so that the second run sees changed, unchanged and missing data.
 */
package com.jaldefen.ccs.backend.job;

import static com.jaldefen.ccs.backend.SapTestSystem.query;
import static com.jaldefen.ccs.backend.SapTestSystem.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.SapTestSystem;
import com.jaldefen.ccs.backend.batchctrl.sapload.ProfileDataCtrl;
import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * The SAP download as Work runs it, on a SAP stand-in folder: full and delta loads of roles,
 * collective roles, users and the other data, and the branches they rest on; the profile data
 * controller on the same folder.
 */
public class DownSapCtrlTest {

    /**
     * Column headers for the written tables; rows give fields in this order, and an empty field is
     * simply nothing between two tabs, as in the trailing tab of the single-value TCD rows.
     */
    private static final String ROLE_LIST = "AGR_NAME\tCREATE_USR\tCREATE_DAT\tCREATE_TIM\tCHANGE_USR\tCHANGE_DAT\tCHANGE_TIM";
    private static final String ROLE_DATA = "AGR_NAME\tTEXT\tOBJECT\tATEXT\tAUTH\tTIMESTAMP\tFIELD\tVON\tBIS";
    private static final String COLLECTIVES = "ID_CAMPO\tRUOLO_COLLETTIVO\tRUOLO\tTIMESTAMP";
    private static final String USERS = "ID_CAMPO\tBNAME\tNOME\tCOGNOME\tRUOLO\tTIPO_RUOLO\tPROFILO\tTIPO_PROFILO\tUSER_DELETED";
    private static final String STATUS = "JOB_STATUS\tSTART_TIMESTAMP\tEND_TIMESTAMP\tRUNTIME\tSYNCHTYPE\tVERSIONE";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File sap;
    private ApplicationBean app;
    /** Unique user codes: persons are shared by all applications. */
    private String u1, u2;

    @Before
    public void system() throws Exception {
        // Everything the download reads comes from this folder, and every query below filters on
        // the id of the application built over it.
        sap = tmp.newFolder("ERP");
        app = SapTestSystem.application(sap);
        u1 = "U1_" + System.nanoTime();
        u2 = "U2_" + System.nanoTime();
        // The last column, 3.0, is the agent version that the first test expects stored as the
        // VERSION application property.
        write(sap, "Z_GET_JOB_STATUS", "EXPORT", STATUS, "F\t20240115080000\t20240115080010\t10\t1\t3.0");
        write(sap, "Z_START_SYNCH", "EXPORT", "SYNCH_DATE", "20240115080000");
        // Both roles carry the same change stamp; the delta test later moves only Z_A's.
        write(sap, "RFC_READ_TABLE", "AGR_TIMEB", ROLE_LIST,
                "Z_A\tADMIN\t20230105\t101500\tJDOE\t20240110\t093000",
                "Z_B\tADMIN\t20230105\t101500\tJDOE\t20240110\t093000");
        // S_TCODE rows end up as TransactionRole rows, and only the V_VBAK_VKO row reaches
        // AO_Entitlement, as the first test checks.
        write(sap, "Z_GET_SINGLE_ROLE_V4", "ROLE_DATA", ROLE_DATA,
                "Z_A\tSales\tS_TCODE\tTransaction\tT-1\t20240110093000\tTCD\tVA01\t",
                "Z_A\tSales\tV_VBAK_VKO\tSales org\tT-2\t20240110093000\tVKORG\t1000\t1999",
                "Z_B\tUsers\tS_TCODE\tTransaction\tT-1\t20240110093000\tTCD\tSU01\t");
        // One collective role, Z_COLL, with both single roles as children.
        write(sap, "Z_GET_SYNCH_DATA", "OTHER_DATA5", COLLECTIVES,
                "1\tZ_COLL\tZ_A\t20240110093000",
                "1\tZ_COLL\tZ_B\t20240110093000");
        // u1 holds Z_A only, while u2 holds Z_A and Z_B, which userRoles finds as the children of
        // the role u2 is employed in.
        write(sap, "Z_GET_SYNCH_DATA", "OTHER_DATA3", USERS,
                "1\t" + u1 + "\tAnna\tRossi\tZ_A\tS\t\t\t",
                "1\t" + u2 + "\tLuca\tBianchi\tZ_A\tS\t\t\t",
                "1\t" + u2 + "\tLuca\tBianchi\tZ_B\tS\t\t\t");
        // Type A rows link a transaction to an object field range and end in AuthObjTransaction;
        // type B rows have no transaction and end in AO_Field.
        write(sap, "Z_GET_SYNCH_DATA", "OTHER_DATA", "ID_DATA\tNAME\tTEXT\tOBJECT\tFIELD\tVON\tBIS",
                "A\tVA01\tCreate order\tV_VBAK_VKO\tVKORG\t1000\t1999",
                "B\t\t\tV_VBAK_VKO\tACTVT\t01\t");
    }

    @Test
    public void fullDownloadLoadsRolesCollectivesUsersAndOtherData() throws Exception {
        Job job = download(11, true, true, true, true, true);

        // Progress reaches the total of 6 that job() sets.
        assertEquals(Long.valueOf(6), job.getProgress());
        assertEquals(Long.valueOf(6), job.getTotal());
        // The job's time1 carries the day of the synch timestamps written above.
        assertEquals("20240115", new SimpleDateFormat("yyyyMMdd").format(job.getTime1()));
        assertEquals(List.of("3.0"), query("select p.value from ApplicationProperty p"
                + " where p.application.id = ? and p.propertyKey.name = 'VERSION'", app.getId()));
        assertEquals(List.of("VA01"), transactions("Z_A"));
        assertEquals(List.of("SU01"), transactions("Z_B"));
        assertEquals(List.of("V_VBAK_VKO VKORG 1000 1999"), query("select concat(a.AOName, ' ', a.fieldName, ' ',"
                + " a.minValue, ' ', a.maxValue) from AO_Entitlement a where a.entitlement.name = 'Z_A'"
                + " and a.application.id = ?", app.getId()));
        assertEquals(List.of("Z_A", "Z_B"), children("Z_COLL"));
        assertEquals(List.of("Z_A"), userRoles(u1));
        assertEquals(List.of("Z_A", "Z_B"), userRoles(u2));
        assertEquals(List.of("VA01 V_VBAK_VKO VKORG 1000 1999"), query("select concat(t.transaction.name, ' ',"
                + " t.authObj.name, ' ', t.fieldName, ' ', t.minValue, ' ', t.maxValue) from AuthObjTransaction t"
                + " where t.application.id = ?", app.getId()));
        assertEquals(List.of("V_VBAK_VKO ACTVT 01"), query("select concat(f.authObj.name, ' ', f.fieldName, ' ',"
                + " f.minValue) from AO_Field f where f.application.id = ?", app.getId()));
    }

    @Test
    public void deltaDownloadReloadsChangedRolesCollectivesAndUsers() throws Exception {
        // The first run skips other data; the folder is then rewritten so that only Z_A's change
        // stamp and transaction differ from the first load.
        download(11, false, false, true, true, true);
        write(sap, "RFC_READ_TABLE", "AGR_TIMEB", ROLE_LIST,
                "Z_A\tADMIN\t20230105\t101500\tJDOE\t20240201\t120000",
                "Z_B\tADMIN\t20230105\t101500\tJDOE\t20240110\t093000");
        write(sap, "Z_GET_SINGLE_ROLE_V4", "ROLE_DATA", ROLE_DATA,
                "Z_A\tSales\tS_TCODE\tTransaction\tT-1\t20240201120000\tTCD\tVA02\t",
                "Z_B\tUsers\tS_TCODE\tTransaction\tT-1\t20240110093000\tTCD\tSU01\t");
        // The collective now lists Z_A only, so Z_B must drop out of Z_COLL's children.
        write(sap, "Z_GET_SYNCH_DATA", "OTHER_DATA5", COLLECTIVES, "1\tZ_COLL\tZ_A\t20240201120000");
        write(sap, "Z_GET_SYNCH_DATA", "OTHER_DATA3", USERS,
                "1\t" + u1 + "\tAnna\tRossi\tZ_A\tS\t\t\t",
                "1\t" + u1 + "\tAnna\tRossi\tZ_B\tS\t\t\t");

        // Z_A is reloaded because its stamp changed, which is why VA02 replaces VA01.
        Job job = download(12, true, false, true, true, true);

        assertEquals(Long.valueOf(6), job.getProgress());
        assertEquals(List.of("VA02"), transactions("Z_A"));
        assertEquals(List.of("Z_A"), children("Z_COLL"));
        // u1's two roles sit under a single employment rather than one per role.
        assertEquals(1, employments(u1).size());
        assertEquals(List.of("Z_A", "Z_B"), userRoles(u1));
        // u2 is absent from the rewritten user rows yet keeps both roles, so users missing from a
        // delta are left as they were.
        assertEquals(List.of("Z_A", "Z_B"), userRoles(u2));
        // u1's former cluster role (Z_A alone) lost its last user and is gone
        assertEquals(1, query("select e.id from Entitlement e where e.application.id = ?"
                + " and e.entitlementFamily.id = 3", app.getId()).size());
    }

    @Test
    public void unchangedRoleIsSkippedAndRoleGoneFromSapIsRemoved() throws Exception {
        // Only roles are loaded; the rewrite then leaves Z_A's stamp unchanged but alters its
        // transaction, and drops Z_B.
        download(11, false, false, true, false, false);
        write(sap, "RFC_READ_TABLE", "AGR_TIMEB", ROLE_LIST,
                "Z_A\tADMIN\t20230105\t101500\tJDOE\t20240110\t093000");
        write(sap, "Z_GET_SINGLE_ROLE_V4", "ROLE_DATA", ROLE_DATA,
                "Z_A\tSales\tS_TCODE\tTransaction\tT-1\t20240110093000\tTCD\tVA02\t");

        download(12, false, false, true, false, false);

        // Z_A still holds VA01: with an unchanged stamp its new role data is not read.
        assertEquals(List.of("VA01"), transactions("Z_A"));
        assertEquals(List.of(), query("select e.id from Entitlement e where e.application.id = ?"
                + " and e.name = 'Z_B'", app.getId()));
    }

    @Test
    public void deletedUserLosesItsEmploymentsOnADelta() throws Exception {
        download(11, false, false, false, false, true);
        assertEquals(1, employments(u1).size());
        // The row has empty role columns and USER_DELETED set to X.
        write(sap, "Z_GET_SYNCH_DATA", "OTHER_DATA3", USERS, "1\t" + u1 + "\tAnna\tRossi\t\t\t\t\tX");

        download(12, false, false, false, false, true);

        assertEquals(List.of(), employments(u1));
        // u2 is missing from the rewritten rows but keeps its employment; only the row flagged X
        // removes one.
        assertEquals(1, employments(u2).size());
    }

    @Test
    public void aUserRowWithoutCodeIsSkippedAndTheNextUserLoaded() throws Exception {
        // The first row has an empty BNAME; loading must carry on and still store u1 from the
        // second row.
        write(sap, "Z_GET_SYNCH_DATA", "OTHER_DATA3", USERS, "1\t\tNo\tCode\tZ_A\tS\t\t\t",
                "1\t" + u1 + "\tAnna\tRossi\tZ_A\tS\t\t\t");

        download(11, false, false, false, false, true);

        assertEquals(1, employments(u1).size());
    }

    @Test
    public void agentVersionFromTwoSixToTwoNineStopsTheDownload() throws Exception {
        // Rewrites only the version column, to 2.7.
        write(sap, "Z_GET_JOB_STATUS", "EXPORT", STATUS, "F\t20240115080000\t20240115080010\t10\t1\t2.7");
        try {
            download(11, true, false, true, true, true);
            fail("agent 2.7 must be rejected");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Versione agent 2.7"));
        }
        // Nothing of Z_A was stored, so the version check stops the run before the role step.
        assertEquals(List.of(), transactions("Z_A"));
    }

    @Test
    public void profileDataStoresEachBusinessRoleWithItsProfilesAsChildren() throws Exception {
        // P_B belongs to both business roles, and the nanoTime suffixes keep the business role
        // names unique per run.
        String b1 = "BR1_" + System.nanoTime(), b2 = "BR2_" + System.nanoTime();
        write(sap, "Z_GET_SYNCH_DATA", "OTHER_DATA4", "ID_CAMPO\tPROFILO\tTIPO_PROFILO",
                "1\t" + b1 + "\tP_A", "1\t" + b1 + "\tP_B", "1\t" + b2 + "\tP_B", "1\t" + b2 + "\tP_C");
        CcsDAO dao = new CcsDAO(null);
        dao.setConnection(true, "CCS", "tester", LocalCfg.generateCod_Operation(), LocalCfg.getAppName());
        try {
            // The controller gets the Application entity loaded by id on the same session it then
            // works through.
            ProfileDataCtrl ctrl = new ProfileDataCtrl(
                    (Application) dao.getCntSQL().cmdHome.getSession().get(Application.class, app.getId()), "CCS", null);
            // The job and DAO are set first, then the properties with HOST_NAME set to the folder
            // path, and only then start.
            ctrl.init(job(dao, 11), dao);
            Properties prop = new Properties();
            prop.put("HOST_NAME", sap.getPath());
            ctrl.init(prop);
            ctrl.start(100);
        } finally {
            dao.closeConnection();
        }

        // Parents of type 3 are the business roles, and their children are the profiles.
        String hql = "select h.child.name from EntitlementHier h where h.parent.name = ? and h.parent.type = 3";
        assertEquals(List.of("P_A", "P_B"), sorted(query(hql, b1)));
        assertEquals(List.of("P_B", "P_C"), sorted(query(hql, b2)));
        // Four profile rows with three distinct profiles give three entitlements in this
        // application.
        assertEquals(3, query("select e.id from Entitlement e where e.application.id = ?", app.getId()).size());
    }

    /** Runs a download job of the operation as Work.downloadSap does, with the steps chosen. */
    private Job download(long operation, boolean wait, boolean otherData, boolean roles, boolean collectives,
            boolean users) throws Exception {
        // The job is saved and committed on a separate connection that is closed before the
        // controller starts, so the controller sees it only as a stored row.
        CcsDAO dao = new CcsDAO(null);
        dao.setConnection(true, "CCS", "tester", LocalCfg.generateCod_Operation(), LocalCfg.getAppName());
        Job job;
        try {
            job = job(dao, operation);
            dao.commit();
        } finally {
            dao.closeConnection();
        }
        // The controller is handed a bare Job carrying only the id.
        Job ref = new Job();
        ref.setId(job.getId());
        DownSapCtrl ctrl = new DownSapCtrl(null);
        // The step flags are set before init and start.
        ctrl.batchInit(otherData, roles, collectives, users);
        ctrl.init(ref, "CCS");
        ctrl.start(wait);
        // Read back from the database so that the assertions see the progress and time the
        // controller recorded.
        return (Job) query("from Job j where j.id = ?", job.getId()).get(0);
    }

    /** A running download job of the operation, stored on the connection. */
    private Job job(CcsDAO dao, long operation) throws Exception {
        Job job = new Job();
        job.setName("Job_" + System.nanoTime());
        job.setApplication("AccessRiskControls4Sap");
        job.setAttr3(app.getName());
        job.setOperation(operation);
        // Total 6 is the figure the progress assertions compare against.
        job.setTotal(6L);
        job.setState(1L);
        job.setStartTime(new Date());
        job.setIdeasApplication(IdeasApplications.ACCESSRISKCONTROLS4SAP.getId());
        return (Job) dao.getCntSQL().cmdHome.saveORupdate(job);
    }

    private List<?> transactions(String role) throws Exception {
        return query("select tr.name from TransactionRole tr where tr.entitlement.name = ? and tr.application.id = ?",
                role, app.getId());
    }

    /** The child roles of a collective role. */
    private List<String> children(String parent) throws Exception {
        // Parents with entitlement family 2 are the collective roles.
        return sorted(query("select h.child.name from EntitlementHier h where h.parent.name = ?"
                + " and h.parent.entitlementFamily.id = 2 and h.parent.application.id = ?", parent, app.getId()));
    }

    /** The SAP roles of the cluster role the user is employed in, in this application. */
    private List<String> userRoles(String user) throws Exception {
        // Joins each of the user's employments to the hierarchy rows where the employed
        // entitlement is the parent.
        return sorted(query("select h.child.name from EntitlementHier h, Employment em where em.person.code = ?"
                + " and h.parent = em.entitlement and em.entitlement.application.id = ?", user, app.getId()));
    }

    private List<?> employments(String user) throws Exception {
        return query("select em.id from Employment em where em.person.code = ? and em.entitlement.application.id = ?",
                user, app.getId());
    }

    @SuppressWarnings("unchecked")
    private static List<String> sorted(List<?> names) {
        // Copies into a new list and sorts it, so that the order of the query's results does not
        // affect the assertions; the unchecked cast assumes every element is a String.
        List<String> list = new ArrayList<String>((List<String>) names);
        Collections.sort(list);
        return list;
    }
}
