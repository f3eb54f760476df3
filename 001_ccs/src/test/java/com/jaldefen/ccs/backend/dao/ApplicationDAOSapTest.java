/*
 * Runs the ccs ApplicationDAO's SAP connection test and its single-role download against a
 * temporary folder. SapTestSystem turns that folder into an application and writes SAP function
 * results into it as tab-separated tables. Each test opens a fresh DAO connection with a generated
 * operation code and closes it afterwards. The download test writes the role's time and content
 * tables, downloads the role, and then checks the stored entitlement, transaction and auth object
 * rows with queries.
 */
package com.jaldefen.ccs.backend.dao;

import static com.jaldefen.ccs.backend.SapTestSystem.query;
import static com.jaldefen.ccs.backend.SapTestSystem.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.SapTestSystem;
import com.jaldefen.ccs.common.errorhandling.ArcsException;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;

/**
 * The SAP connection test and the download of one role, as ApplicationEJB calls them,
 * on a SAP stand-in folder.
 */
public class ApplicationDAOSapTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File sap;
    private ApplicationBean app;
    private ApplicationDAO dao;

    @Before
    public void open() throws Exception {
        // A new folder for each test, removed by the TemporaryFolder rule, so no test sees another
        // test's tables.
        sap = tmp.newFolder("ERP");
        app = SapTestSystem.application(sap);
        dao = new ApplicationDAO(null);
        dao.setConnection(true, "CCS", "tester", LocalCfg.generateCod_Operation(), LocalCfg.getAppName());
    }

    @After
    public void close() throws Exception {
        dao.closeConnection();
    }

    @Test
    public void connectionTestPassesOnTheFolderAndFailsWithoutIt() throws Exception {
        assertTrue(dao.checkSAPConnection(app));
        // File.delete removes a directory only when it is empty, so this step relies on nothing
        // having been written into the folder yet. Once the folder is gone, the connection test
        // throws ArcsException with code 1000.
        sap.delete();
        try {
            dao.checkSAPConnection(app);
            fail("a missing SAP folder must fail the connection test");
        } catch (ArcsException e) {
            assertEquals(1000, e.getErrorCode());
        }
    }

    @Test
    public void downloadOfOneRoleStoresItsTransactionsAndAuthObjects() throws Exception {
        write(sap, "RFC_READ_TABLE", "AGR_TIMEB",
                "AGR_NAME\tCREATE_USR\tCREATE_DAT\tCREATE_TIM\tCHANGE_USR\tCHANGE_DAT\tCHANGE_TIM",
                "Z_SALES\tADMIN\t20230105\t101500\tJDOE\t20240110\t093000");
        // Two Z_SALES rows and one Z_OTHER row. S_TCODE's TCD value VA01 is expected as a
        // transaction of the role, and V_VBAK_VKO with VKORG 1000 to 1999 as an auth object value;
        // the Z_OTHER row must not be taken in.
        write(sap, "Z_GET_SINGLE_ROLE_V4", "ROLE_DATA",
                "AGR_NAME\tTEXT\tOBJECT\tATEXT\tAUTH\tTIMESTAMP\tFIELD\tVON\tBIS",
                "Z_SALES\tSales clerk\tS_TCODE\tTransaction\tT-1\t20240110093000\tTCD\tVA01\t",
                "Z_SALES\tSales clerk\tV_VBAK_VKO\tSales org\tT-2\t20240110093000\tVKORG\t1000\t1999",
                "Z_OTHER\tOther\tS_TCODE\tTransaction\tT-1\t20240110093000\tTCD\tSU01\t");

        assertTrue(dao.downloadSingleRole("Z_SALES", app));
        // A role with no rows in the tables gives false rather than an exception.
        assertEquals(false, dao.downloadSingleRole("Z_NONE", app));

        // The role's TEXT column, Sales clerk, becomes the description of an entitlement stored
        // with family id 1.
        assertEquals(java.util.List.of("Sales clerk"), query(
                "select e.description from Entitlement e where e.application.id = ? and e.name = 'Z_SALES' and e.entitlementFamily.id = 1",
                app.getId()));
        // Only VA01 is linked to Z_SALES, because SU01 belongs to Z_OTHER.
        assertEquals(java.util.List.of("VA01"), query(
                "select tr.name from TransactionRole tr where tr.entitlement.name = 'Z_SALES' and tr.application.id = ?",
                app.getId()));
        // S_TCODE is not among the stored auth object rows; only V_VBAK_VKO is, with its field and
        // its range.
        assertEquals(java.util.List.of("V_VBAK_VKO VKORG 1000 1999"), query(
                "select concat(a.AOName, ' ', a.fieldName, ' ', a.minValue, ' ', a.maxValue) from AO_Entitlement a"
                        + " where a.entitlement.name = 'Z_SALES' and a.application.id = ?", app.getId()));
    }
}
