/*
 * Checks that downloading one role fires only the flow named SAP_DOWNLOAD_SINGLE_ROLE_ followed by
 * the exact application name. Files in a temporary folder supply the role's header row (AGR_TIMEB)
 * and one S_TCODE authorization for VA01 (ROLE_DATA), and the application's HOST_NAME points at
 * that folder. Two applications that differ only in case each get a flow whose rule writes a
 * different code. After downloadSingleRole, a new connection must find exactly one warning on the
 * role, OWN_FLOW.
 */
package com.jaldefen.ccs.backend.batchctrl.sapload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.ApplicationDAO;
import com.jaldefen.ccs.backend.dao.SapRoleDAO;
import com.jaldefen.ccs.common.bean.WarningBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.application.ApplicationPropertyDAO;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.ruleengine.backend.hbean.Flow;

/**
 * The download hooks fire the rules of the flow named after their event and the application.
 */
public class RoleDataCtrlNEWFlowTest {

    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A rule that writes a warning with the given code for the downloaded role. */
    private static String rules(String code) {
        // The rule sets the role's application id, looks the stored role up through checkAB, and
        // writes the warning only if checkTrans finds a transaction on it. The code is spliced
        // into the rule text unescaped, so it must not contain a quote.
        return "import com.jaldefen.profilemanager.common.bean.ApplicationBean;\n"
                + "import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;\n"
                + "import com.jaldefen.ccs.backend.dao.CcsDAO;\n"
                + "import com.jaldefen.ccs.common.action.CcsCustomAction;\n"
                + "global com.jaldefen.pm.dao.db.DAO dao;\n"
                + "rule \"downloaded\" when $a : ApplicationBean() $r : EntitlementBean() then\n"
                + "  $r.setApplication_id($a.getId());\n"
                + "  EntitlementBean stored = (EntitlementBean) ((CcsDAO) dao).checkAB($r, true);\n"
                + "  if (CcsCustomAction.checkTrans(dao, stored))\n"
                + "    CcsCustomAction.WriteWarning(dao, stored, \"" + code + "\", \"downloaded\", \"1\");\n"
                + "end\n";
    }

    private static void write(File dir, String path, String... lines) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        // Lines are joined with \n and get no trailing newline, unlike SapTestSystem.write.
        Files.write(f.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    private static void setRules(ApplicationDAO dao, String flowName, String rules) throws Exception {
        Flow flow = new Flow();
        flow.setName(flowName);
        // The flow is fetched by name, then its rules are replaced and saved.
        flow = (Flow) dao.getCntSQL().cmdHome.checkID(flow, true);
        flow.setRules(rules);
        dao.getCntSQL().cmdHome.saveORupdate(flow);
    }

    @Test
    public void singleRoleDownloadFiresOnlyTheFlowOfItsApplication() throws Exception {
        // One suffix makes the role, both applications and both flows unique per run, e.g.
        // Z_SALES_123 and Erp_123.
        String suffix = "_" + System.nanoTime();
        String role = "Z_SALES" + suffix;
        File sap = tmp.newFolder("sap");
        write(sap, "RFC_READ_TABLE/AGR_TIMEB.txt",
                "AGR_NAME\tCREATE_USR\tCREATE_DAT\tCREATE_TIM\tCHANGE_USR\tCHANGE_DAT\tCHANGE_TIM",
                role + "\tADMIN\t20230105\t101500\tJDOE\t20240110\t093000");
        write(sap, "Z_GET_SINGLE_ROLE_V4/ROLE_DATA.txt",
                "AGR_NAME\tTEXT\tOBJECT\tATEXT\tAUTH\tTIMESTAMP\tFIELD\tVON\tBIS",
                role + "\tSales clerk\tS_TCODE\tTransaction\tT-1\t20240110093000\tTCD\tVA01\t");

        ApplicationDAO dao = new ApplicationDAO(null);
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        ApplicationBean app = new ApplicationBean();
        try {
            // The application is named in mixed case; another one differs only in case.
            app.setName("Erp" + suffix);
            // The returned bean, with its id, is kept for the HOST_NAME property and the warning
            // look-up.
            app = dao.insertApplication(app);
            ApplicationBean other = new ApplicationBean();
            other.setName("ERP" + suffix);
            dao.insertApplication(other);
            setRules(dao, "SAP_DOWNLOAD_SINGLE_ROLE_Erp" + suffix, rules("OWN_FLOW"));
            // The two flow names differ only in the case of the application part; if the lookup
            // ignored case, OTHER_CASE would also be written and the count below would not be 1.
            setRules(dao, "SAP_DOWNLOAD_SINGLE_ROLE_ERP" + suffix, rules("OTHER_CASE"));

            PropertyBean host = new PropertyBean();
            host.setPropertyKey_name("HOST_NAME");
            // An absolute path, so the download finds the folder whatever the working directory
            // is.
            host.setValue(sap.getAbsolutePath());
            BeanList<PropertyBean> props = new BeanList<>();
            props.add(host);
            ApplicationPropertyDAO propDao = new ApplicationPropertyDAO(null);
            propDao.setDAO(dao);
            propDao.addProperties(props, app);

            assertTrue(dao.downloadSingleRole(role, app));
        } finally {
            dao.closeConnection();
        }

        // The same DAO object is reconnected after being closed.
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        try {
            EntitlementBean downloaded = new EntitlementBean();
            downloaded.setName(role);
            downloaded.setApplication_id(app.getId());
            SapRoleDAO roles = new SapRoleDAO(null);
            roles.setDAO(dao);
            // The role is identified by name and application id; the other two filters are null.
            BeanList<WarningBean> warnings = roles.findWarning(null, downloaded, null);
            assertEquals(1, warnings.size());
            assertEquals("OWN_FLOW", warnings.get(0).getCode());
        } finally {
            dao.closeConnection();
        }
    }
}
