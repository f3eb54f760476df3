/*
 * Checks what insertApplication in the ccs ApplicationDAO creates besides the application row:
 * property rows, flows, a RISK_ENTITLEMENT functionality type and the ALL domain. These are read
 * back on a fresh connection through the DAO's CmdHome. A second test checks the error codes the
 * ccs DAOs raise for an application that was never stored and for null arguments. Each test opens
 * its own connection and closes it afterwards, and home is taken again after every reconnect
 * because it comes from the connection.
 */
package com.jaldefen.ccs.backend.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.ApplicationProperty;
import com.jaldefen.profilemanager.backend.hbean.FunctionalityType;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.GroupBean;
import com.jaldefen.profilemanager.common.bean.HierarchyBean;
import com.jaldefen.rpd.backend.hbean.Domain;
import com.jaldefen.ruleengine.backend.hbean.Flow;
import com.jaldefen.toolkit.common.DBMSException;

/**
 * An application inserted through the ccs ApplicationDAO, and the error paths the ccs DAOs check.
 */
public class ApplicationDAOTest {

    private ApplicationDAO dao;
    private CmdHome home;

    @Before
    public void open() throws Exception {
        dao = new ApplicationDAO(null);
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        home = dao.getCntSQL().cmdHome;
    }

    @After
    public void close() throws Exception {
        dao.closeConnection();
    }

    @Test
    public void insertedApplicationGetsPropertiesFlowsAndDomainAndIsFoundAgain() throws Exception {
        String name = "APP_" + System.nanoTime();
        ApplicationBean bean = new ApplicationBean();
        bean.setName(name);
        bean = dao.insertApplication(bean);
        assertTrue(bean.getId() > 0);
        // Closed and reopened so the checks below read the rows on a new connection.
        dao.closeConnection();

        dao.setConnection(false, "CCS", "tester", null, LocalCfg.getAppName());
        home = dao.getCntSQL().cmdHome;
        ApplicationBean probe = new ApplicationBean();
        probe.setName(name);
        // checkAB finds the application by name and, with true, fails if there is none; a new
        // application comes back with enableSOD 0.
        ApplicationBean found = (ApplicationBean) dao.checkAB(probe, true);
        assertEquals(bean.getId(), found.getId());
        assertEquals(Long.valueOf(0), found.getAttribute("enableSOD"));
        // The bean is converted back to an Application entity and looked up, so the property, flow
        // and type probes below can refer to the stored row.
        Application appl = (Application) home.checkID(dao.ccsConverter.AB2HB(found), true);

        ApplicationProperty prop = new ApplicationProperty();
        prop.setApplication(appl);
        Set<String> keys = new HashSet<String>();
        // Visits every property row of the application; the set of key names must equal
        // APPLICATION_PROPERTIES_KEYS exactly, with no key absent and none extra.
        for (Object o : home.findByCriteria(prop)) {
            ApplicationProperty p = (ApplicationProperty) o;
            keys.add(p.getPropertyKey().getName());
            assertEquals("", p.getValue());
        }
        assertEquals(new HashSet<String>(Arrays.asList(ApplicationDAO.APPLICATION_PROPERTIES_KEYS)), keys);

        Flow flow = new Flow();
        // Flows are tied to the application by attr1 holding its id as text. Six are made: one
        // named after the application, one named SAP_DOWNLOAD_ADD_ROLE_ plus that name, and four
        // others.
        flow.setAttr1("" + appl.getId());
        Set<String> flows = new HashSet<String>();
        for (Object o : home.findByCriteria(flow))
            flows.add(((Flow) o).getName());
        assertEquals(6, flows.size());
        assertTrue(flows.contains(name));
        assertTrue(flows.contains("SAP_DOWNLOAD_ADD_ROLE_" + name));

        FunctionalityType ft = new FunctionalityType();
        ft.setApplication(appl);
        ft.setName("RISK_ENTITLEMENT");
        // checkID with true throws when no row matches, so these two calls are the assertions that
        // the type and the domain exist.
        home.checkID(ft, true);

        Domain domain = new Domain();
        domain.setName("ALL");
        home.checkID(domain, true);
    }

    @Test
    public void aMissingApplicationOrANullArgumentFails() throws Exception {
        ApplicationBean missing = new ApplicationBean();
        missing.setName("NONE_" + System.nanoTime());
        try {
            // An application that was never stored makes the lookup fail with CmdHome.NOT_FOUND.
            dao.findAuthObj(null, missing, new Paging());
            fail("a missing application must fail");
        } catch (DBMSException e) {
            assertEquals(CmdHome.NOT_FOUND, e.getErrorCode());
        }
        try {
            // A null application, a null role and a null risk profile each give error code 310 in
            // the DAOs checked here.
            dao.findUserByApplication(null, new GroupBean(), new HierarchyBean(), null, null, false, new Paging());
            fail("a null application must fail");
        } catch (DBMSException e) {
            assertEquals(310, e.getErrorCode());
        }
        try {
            new SapRoleDAO(null).checkTrans(null);
            fail("a null role must fail");
        } catch (DBMSException e) {
            assertEquals(310, e.getErrorCode());
        }
        RiskEntitlementDAO risk = new RiskEntitlementDAO(null);
        risk.setDAO(dao);
        try {
            risk.findAuthObj(new AuthObjBean(), null, new Paging());
            fail("a null risk profile must fail");
        } catch (DBMSException e) {
            assertEquals(310, e.getErrorCode());
        }
    }
}
