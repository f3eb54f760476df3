/*
 * Exercises ApplicationEJB through the embedded container, with every call carrying the shared
 * token and realm. Each test makes its own application with a unique name, calls the bean, and
 * then checks the outcome either through the bean's own finders or by reading stored rows on a
 * separate connection (the flows helper). The connection-properties test changes the FIPS system
 * property inside the JVM that also hosts the container, and it always puts the property back to
 * "false" so that later tests see the same setting that Beans.lookup set at start-up.
 */
package com.jaldefen.ccs.backend.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jaldefen.ccs.common.bean.profilerisk.RiskProfileBean;
import com.jaldefen.ccs.common.interfaces.local.IApplicationLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.hbean.Employment;
import com.jaldefen.profilemanager.backend.hbean.Group;
import com.jaldefen.profilemanager.backend.hbean.GroupPerson;
import com.jaldefen.profilemanager.backend.hbean.Hierarchy;
import com.jaldefen.profilemanager.backend.hbean.Person;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.GroupBean;
import com.jaldefen.profilemanager.common.bean.HierarchyBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.UserBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;
import com.jaldefen.rpd.backend.hbean.key.EntitlementIncompKey;
import com.jaldefen.ruleengine.backend.hbean.Flow;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.utility.CryptoUtil;

/**
 * ApplicationEJB through the container: applications, their connection properties, risk
 * profiles and users.
 */
public class ApplicationEJBTest {

    /**
     * Looked up once for the whole class and then shared by all of its tests. The container behind
     * it is started the first time Beans.lookup is called.
     */
    private static IApplicationLocal bean;

    @BeforeClass
    public static void lookup() throws Exception {
        bean = Beans.lookup("ApplicationEJB", IApplicationLocal.class);
    }

    /**
     * Returns the bean's matches for a filter bean on which only the name is set. Names carry a
     * nanoTime suffix, so a match count of 1 means this test's own application was found.
     */
    private static BeanList<?> findByName(String name) throws Exception {
        ApplicationBean filter = new ApplicationBean();
        filter.setName(name);
        return bean.find(filter, null, Beans.TOKEN, Beans.REALM);
    }

    /**
     * Counts the stored Flow rows whose name equals the given one. It reads them on a fresh
     * connection rather than through the bean, so the result is what was actually committed.
     */
    private static long flows(String name) throws Exception {
        Flow probe = new Flow();
        probe.setName(name);
        return Beans.find(probe).size();
    }

    @Test
    public void findSearchesApplicationsByName() throws Exception {
        ApplicationBean app = Beans.application("FIND");
        BeanList<?> found = findByName(app.getName());
        assertEquals(1, found.size());
        assertEquals(app.getId(), ((ApplicationBean) found.get(0)).getId());
    }

    @Test
    public void connectionPropertiesKeepThePasswordEncrypted() throws Exception {
        ApplicationBean app = Beans.application("PROPS");
        BeanList<PropertyBean> props = new BeanList<PropertyBean>();
        props.add(property("PASSWORD", "secret"));
        props.add(property("HOST_NAME", "sap.example"));
        props.add(property("SNC_MYNAME", "p:CN=me"));
        bean.addProperties(props, app, null, Beans.TOKEN, Beans.REALM);

        // With FIPS off, the read-back map must contain the plain host and a PASSWORD value that
        // is not the clear text but decrypts back to it with CryptoUtil. This shows the bean
        // encrypts the password on write and does not decrypt it on read.
        Map<String, String> found = properties(app);
        assertEquals("sap.example", found.get("HOST_NAME"));
        assertNotEquals("secret", found.get("PASSWORD"));
        assertEquals("secret", new CryptoUtil().decrypt(found.get("PASSWORD")));
        // without FIPS the SNC keys are left out: 10 of the 14 keys an application gets
        assertFalse(found.containsKey("SNC_MYNAME"));
        assertEquals(10, found.size());

        // With FIPS on, the same stored properties come back differently: the SNC key appears, and
        // PASSWORD and USER_ID are left out. The finally block resets the property even if the
        // read fails, so a failure here cannot leak FIPS mode into other tests in the same JVM.
        String fips = IdeasEnvironments.FIPS_ENABLED.getName();
        System.setProperty(fips, "true");
        try {
            found = properties(app);
        } finally {
            System.setProperty(fips, "false");
        }
        assertEquals("p:CN=me", found.get("SNC_MYNAME"));
        assertFalse(found.containsKey("PASSWORD"));
        assertFalse(found.containsKey("USER_ID"));

        // Removing the property entirely must behave like "false" and give the same count of 10.
        // Afterwards the property is restored to "false", the value Beans set at start-up.
        System.clearProperty(fips);
        try {
            assertEquals("a server without the setting runs without FIPS", 10, properties(app).size());
        } finally {
            System.setProperty(fips, "false");
        }
    }

    /**
     * Turns the bean's property list into a key-to-value map. If a key appeared twice, the later
     * value would replace the earlier one, so the size checks depend on each key coming back only
     * once.
     */
    private static Map<String, String> properties(ApplicationBean app) throws Exception {
        Map<String, String> found = new HashMap<String, String>();
        for (PropertyBean p : bean.findProperty(null, app, null, Beans.TOKEN, Beans.REALM))
            found.put(p.getPropertyKey_name(), p.getValue());
        return found;
    }

    private static PropertyBean property(String key, String value) {
        PropertyBean p = new PropertyBean();
        p.setPropertyKey_name(key);
        p.setValue(value);
        return p;
    }

    @Test
    public void insertUpdateAndDeleteCarryTheFlows() throws Exception {
        ApplicationBean app = Beans.application("CRUD");
        String oldName = app.getName();
        // Inserting an application creates exactly one single-role download flow whose name ends
        // in the application's name.
        assertEquals(1, flows("SAP_DOWNLOAD_SINGLE_ROLE_" + oldName));

        app.setName(oldName + "_NEW");
        // The update renames the application. After it, the old name finds nothing, the new name
        // finds one row, and the flow is renamed along with it: the old flow name counts 0 and the
        // new one counts 1.
        bean.update(app, null, Beans.TOKEN, Beans.REALM);
        assertEquals(0, findByName(oldName).size());
        assertEquals(1, findByName(app.getName()).size());
        assertEquals(0, flows("SAP_DOWNLOAD_SINGLE_ROLE_" + oldName));
        assertEquals(1, flows("SAP_DOWNLOAD_SINGLE_ROLE_" + app.getName()));

        // After the delete, the application can no longer be found by its name, and the flow probe
        // for that name finds no rows.
        bean.delete(app, null, Beans.TOKEN, Beans.REALM);
        assertEquals(0, findByName(app.getName()).size());
        assertEquals(0, flows(app.getName()));
    }

    @Test
    public void riskProfileInsertFindModifyDelete() throws Exception {
        ApplicationBean app = Beans.application("RISK_PROFILE");
        RiskProfileBean rp = new RiskProfileBean();
        rp.setName("RP_" + System.nanoTime());
        rp.setDescription("created");
        rp.setApplication_id(app.getId());
        rp.setFunctionalityType_name("RISK_ENTITLEMENT");
        rp.setTransaction_name("SU01");
        // The risk condition is stored and read back as a Long, so the asserts compare it with
        // Long.valueOf rather than with an int literal.
        rp.setRiskCondition(1L);
        bean.insertRiskProfile(rp, null, Beans.TOKEN, Beans.REALM);

        RiskProfileBean stored = findRiskProfile(rp.getName());
        assertEquals("SU01", stored.getTransaction_name());
        assertEquals(Long.valueOf(1), stored.getRiskCondition());

        // The record is modified through the instance that was read back, because that instance
        // carries the stored id. Renaming it means the later lookup must use the new name, which
        // is also why deleteRiskProfile below is given the re-read object.
        stored.setName(rp.getName() + "_NEW");
        stored.setDescription("changed");
        stored.setRiskCondition(0L);
        bean.modifyRiskProfile(stored, null, Beans.TOKEN, Beans.REALM);
        RiskProfileBean modified = findRiskProfile(stored.getName());
        assertEquals("changed", modified.getDescription());
        assertEquals(Long.valueOf(0), modified.getRiskCondition());

        bean.deleteRiskProfile(modified, null, Beans.TOKEN, Beans.REALM);
        RiskProfileBean filter = new RiskProfileBean();
        filter.setName(stored.getName());
        assertEquals(0, bean.findRiskProfile(filter, null, Beans.TOKEN, Beans.REALM).size());
    }

    /**
     * Fails the test unless exactly one risk profile has this name, and then returns that profile.
     */
    static RiskProfileBean findRiskProfile(String name) throws Exception {
        RiskProfileBean filter = new RiskProfileBean();
        filter.setName(name);
        BeanList<RiskProfileBean> found = bean.findRiskProfile(filter, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void usersOfAnApplicationCarryTheirSoDCounters() throws Exception {
        ApplicationBean app = Beans.application("USERS");
        EntitlementBean role = Beans.sapRole(app);
        // Person, group-person, employment and incompatibility rows are built by hand and saved in
        // dependency order, person first. Group 1 and hierarchy 1 are referenced by id only and
        // are never saved here, so they must already exist in the database.
        Person person = new Person();
        person.setCode("U_" + System.nanoTime());
        Group group = new Group();
        group.setId(1L);
        Hierarchy hierarchy = new Hierarchy();
        hierarchy.setId(1L);
        GroupPerson gp = new GroupPerson();
        gp.setPerson(person);
        gp.setGroup(group);
        gp.setHierarchy(hierarchy);
        Entitlement ent = new Entitlement();
        ent.setId(role.getId());
        Employment emp = new Employment();
        emp.setPerson(person);
        emp.setEntitlement(ent);
        // The incompatibility counters for the role are high 2, medium 0, low 1 and high2 3. With
        // these values the user must come back with incompHigh true, incompMedium false, the
        // lowFSoD attribute equal to 1, attr2 equal to the string "3", and no attr3.
        EntitlementIncomp ei = new EntitlementIncomp(new EntitlementIncompKey(role.getId(), 1L));
        ei.setCompTime(1L);
        ei.setHigh(2);
        ei.setMedium(0);
        ei.setLow(1);
        ei.setHigh2(3);
        ei.setMedium2(0);
        ei.setLow2(0);
        Beans.save(person, gp, emp, ei);

        GroupBean groupBean = new GroupBean();
        groupBean.setId(1L);
        HierarchyBean hierBean = new HierarchyBean();
        hierBean.setId(1L);
        // Searches the application's users within group 1 and hierarchy 1 using an empty user
        // filter. The only user linked to the role is the person saved above.
        BeanList<UserBean> users = bean.findUserByApplication(new UserBean(), groupBean, hierBean, app, null, false,
                new Paging(), Beans.TOKEN, Beans.REALM);
        assertEquals(1, users.size());
        UserBean user = users.get(0);
        assertEquals(person.getCode(), user.getCode());
        assertTrue(user.getIncompHigh());
        assertFalse(user.getIncompMedium());
        assertEquals(1, user.getAttribute("lowFSoD"));
        assertEquals("3", user.getAttribute("attr2"));
        assertNull(user.getAttribute("attr3"));

        // The filter on incompatibility level must match the counters: asking for medium finds 0
        // users because medium is 0, and asking for high finds the one user because high is 2.
        UserBean medium = new UserBean();
        medium.setIncompMedium(true);
        assertEquals(0, bean.findUserIncompByApplication(medium, groupBean, hierBean, app, null, false, new Paging(),
                Beans.TOKEN, Beans.REALM).size());
        UserBean high = new UserBean();
        high.setIncompHigh(true);
        assertEquals(1, bean.findUserIncompByApplication(high, groupBean, hierBean, app, null, false, new Paging(),
                Beans.TOKEN, Beans.REALM).size());
    }

    /**
     * Looks up an application by a name that was never stored. The call must throw a
     * BackendException, and its error code must be 0.
     */
    @Test
    public void aMissingApplicationFailsWithCodeZero() throws Exception {
        ApplicationBean missing = new ApplicationBean();
        missing.setName("MISSING_" + System.nanoTime());
        try {
            bean.findAuthObj(null, missing, null, Beans.TOKEN, Beans.REALM);
            fail("a missing application must fail");
        } catch (BackendException e) {
            assertEquals(0, e.getErrorCode());
        }
    }
}
