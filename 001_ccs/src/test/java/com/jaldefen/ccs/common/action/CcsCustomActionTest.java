/*
 * Tests CcsCustomAction.moveEntitlementByAppl. A role with one transaction and one authorization
 * object is built under a source application, moved to a target application given by name, and
 * then looked up on a new connection. The role must exist under the target with the same family
 * and carry the same transaction and object, while the original id must keep neither.
 */
package com.jaldefen.ccs.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.ApplicationDAO;
import com.jaldefen.ccs.backend.dao.SapRoleDAO;
import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;

public class CcsCustomActionTest {

    private ApplicationDAO open() throws Exception {
        ApplicationDAO dao = new ApplicationDAO(null);
        // Logs in with the fixed user name CCS rather than through JobFixture.
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        return dao;
    }

    private ApplicationBean application(ApplicationDAO dao, String name) throws Exception {
        ApplicationBean app = new ApplicationBean();
        app.setName(name);
        // insertApplication gives back the stored bean, whose id the entitlement and objects below
        // need.
        return dao.insertApplication(app);
    }

    @Test
    public void moveEntitlementByApplMovesTheRoleWithItsTransactionsAndAuthObjects() throws Exception {
        // nanoTime makes the role and application names unique, so repeated runs on one database
        // do not collide.
        String role = "Z_MOVE_" + System.nanoTime();
        String target = "Target_" + System.nanoTime();
        ApplicationDAO dao = open();
        Long startId;
        try {
            ApplicationBean source = application(dao, "Source_" + System.nanoTime());
            application(dao, target);
            EntitlementDAO eDao = new EntitlementDAO(null);
            eDao.setDAO(dao);
            EntitlementBean start = new EntitlementBean();
            start.setName(role);
            start.setType(EntitlementType.ITROLE.getCode());
            start.setApplication_id(source.getId());
            // Family 1, which the moved role must keep.
            start.setEntitlementFamily_id(1L);
            start = eDao.insertEntitlement(start);
            startId = start.getId();

            SapRoleDAO roles = new SapRoleDAO(null);
            roles.setDAO(dao);
            TransactionBean su01 = new TransactionBean();
            su01.setName("SU01");
            su01.setApplication_id(source.getId());
            BeanList<TransactionBean> trans = new BeanList<>();
            trans.add(su01);
            // The transaction is stored first and then linked to the role; the authorization
            // object below follows the same order.
            roles.insertTransaction(trans);
            roles.addTransactions(trans, start);
            AuthObjBean userGrp = new AuthObjBean();
            userGrp.setName("S_USER_GRP");
            userGrp.setApplication_id(source.getId());
            BeanList<AuthObjBean> aos = new BeanList<>();
            // insertAuthObject returns the stored object, so the list holds one with its id for
            // addAuthObject.
            aos.add(roles.insertAuthObject(userGrp));
            roles.addAuthObject(aos, start, null);

            CcsCustomAction.moveEntitlementByAppl(start, dao, target);
        } finally {
            dao.closeConnection();
        }

        // A new connection, so the checks read what the first one stored rather than state held on
        // it.
        dao = open();
        try {
            ApplicationBean targetApp = new ApplicationBean();
            targetApp.setName(target);
            // checkAB with true loads the stored target application by name to get its id.
            targetApp = (ApplicationBean) dao.checkAB(targetApp, true);
            EntitlementBean moved = new EntitlementBean();
            moved.setName(role);
            moved.setApplication_id(targetApp.getId());
            // Finding the role by name under the target application shows that it now exists
            // there.
            moved = (EntitlementBean) dao.checkAB(moved, true);
            assertEquals(Long.valueOf(1), moved.getEntitlementFamily_id());

            SapRoleDAO roles = new SapRoleDAO(null);
            roles.setDAO(dao);
            BeanList<TransactionBean> trans = roles.findTransactions(null, moved, null);
            assertEquals(1, trans.size());
            assertEquals("SU01", trans.get(0).getName());
            BeanList<AuthObjBean> aos = roles.findAuthObj(null, moved, null);
            assertEquals(1, aos.size());
            assertEquals("S_USER_GRP", aos.get(0).getName());

            EntitlementBean old = new EntitlementBean();
            old.setId(startId);
            // A different id shows the move made a new entitlement rather than pointing the old
            // one at the target.
            assertNotEquals(startId, moved.getId());
            // The old id keeps no transactions or objects, so they were moved and not copied.
            assertEquals(0, roles.findTransactions(null, old, null).size());
            assertEquals(0, roles.findAuthObj(null, old, null).size());
        } finally {
            dao.closeConnection();
        }
    }
}
