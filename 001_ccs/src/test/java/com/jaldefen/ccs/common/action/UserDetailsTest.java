/*
 * Checks that CcsCustomAction.getUserDetails, given a folder holding
 * ERP/Z_GET_SYNCH_DATA/OTHER_DATA3.txt as tab-separated rows, fills the bean it is passed with the
 * first name and surname of the row whose BNAME equals the bean's code.
 */
package com.jaldefen.ccs.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jaldefen.profilemanager.common.bean.UserBean;

/**
 * The rules' user details, read from the SAP stand-in's files.
 */
public class UserDetailsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void getUserDetailsFillsTheBeanFromTheSapUserData() throws Exception {
        File sap = tmp.newFolder("ERP");
        File dir = new File(sap, "Z_GET_SYNCH_DATA");
        dir.mkdirs();
        // The first line is a header and each further line is one user and role. JDOE has two
        // rows, so a single name must come out of duplicate rows, and ASMITH comes first, so
        // returning the first row would fail.
        Files.write(new File(dir, "OTHER_DATA3.txt").toPath(), String.join("\n",
                "ID_CAMPO\tBNAME\tNOME\tCOGNOME\tRUOLO\tTIPO_RUOLO\tPROFILO\tTIPO_PROFILO\tUSER_DELETED",
                "1\tASMITH\tAnna\tSmith\tZ_HR\tS\t\t\t",
                "1\tJDOE\tJohn\tDoe\tZ_SALES\tS\t\t\t",
                "1\tJDOE\tJohn\tDoe\tZ_BUY\tS\t\t\t").getBytes(StandardCharsets.UTF_8));

        UserBean bean = new UserBean();
        bean.setCode("JDOE");
        // The path passed is the ERP folder itself, not the temporary root.
        UserBean user = CcsCustomAction.getUserDetails(bean, "100", "RFC_USER", "secret", sap.getPath(), "00");
        // assertSame requires the very instance passed in to be returned, filled in place, not a
        // new bean.
        assertSame(bean, user);
        assertEquals("John", user.getName());
        assertEquals("Doe", user.getSurname());
    }
}
