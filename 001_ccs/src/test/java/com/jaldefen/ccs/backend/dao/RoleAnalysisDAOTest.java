package com.jaldefen.ccs.backend.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jaldefen.ccs.backend.LocalCfg;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.AuthObjectInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.RoleInfo;
import com.jaldefen.ccs.backend.dao.sodreverse.structure.TransactionInfo;
import com.jaldefen.ccs.backend.hbean.AO_Entitlement;
import com.jaldefen.ccs.backend.hbean.AuthObj;
import com.jaldefen.ccs.backend.hbean.Transaction;
import com.jaldefen.ccs.backend.hbean.TransactionRole;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.entitlement.EntitlementDAO;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;

/**
 * RoleAnalysisDAO.getRoleInfo on a collective role, read through the flat hierarchy down to its
 * child SAP role.
 */
public class RoleAnalysisDAOTest {

    private RoleAnalysisDAO dao;
    private CmdHome home;
    private Application app;

    @Before
    public void open() throws Exception {
        dao = new RoleAnalysisDAO(null);
        dao.setConnection(true, "CCS", "tester", null, LocalCfg.getAppName());
        home = dao.getCntSQL().cmdHome;
        app = new Application();
        app.setName("APP_" + System.nanoTime());
        app = (Application) home.saveORupdate(app);
    }

    @After
    public void close() throws Exception {
        dao.closeConnection();
    }

    private EntitlementBean role(EntitlementDAO entDao, String name, long family) throws Exception {
        EntitlementBean bean = new EntitlementBean();
        bean.setName(name);
        bean.setType(EntitlementType.ITROLE.getCode());
        bean.setEntitlementFamily_id(family);
        bean.setApplication_id(app.getId());
        return entDao.insertEntitlement(bean);
    }

    private void authValue(Entitlement role, AuthObj ao, String field, String value) throws Exception {
        AO_Entitlement row = new AO_Entitlement();
        row.setApplication(app);
        row.setEntitlement(role);
        row.setAuthObj(ao);
        row.setAOName(ao.getName());
        row.setSap_auth("T-0001");
        row.setFieldName(field);
        row.setMinValue(value);
        home.saveORupdate(row);
    }

    @Test
    public void collectiveRoleGetsItsChildRolesTransactionsAndAuthObjects() throws Exception {
        EntitlementDAO entDao = new EntitlementDAO(null);
        entDao.setDAO(dao);
        EntitlementBean composite = role(entDao, "Z_COLLECTIVE", 2L);
        EntitlementBean child = role(entDao, "Z_SINGLE", 1L);
        BeanList<EntitlementBean> children = new BeanList<EntitlementBean>();
        children.add(child);
        entDao.addEntitlementChild(children, composite);

        Entitlement childRole = (Entitlement) home.checkID(new Entitlement(child.getId(), null, null), true);
        Transaction t = new Transaction();
        t.setApplication(app);
        t.setName("SU01");
        t = (Transaction) home.saveORupdate(t);
        TransactionRole tr = new TransactionRole();
        tr.setApplication(app);
        tr.setEntitlement(childRole);
        tr.setTransaction(t);
        tr.setTransName("SU01");
        tr.setName("SU01");
        home.saveORupdate(tr);
        AuthObj ao = new AuthObj();
        ao.setApplication(app);
        ao.setName("S_TCODE");
        ao = (AuthObj) home.saveORupdate(ao);
        authValue(childRole, ao, "TCD", "SU01");
        authValue(childRole, ao, "TCD", "SU10");
        dao.commit();

        Entitlement role = (Entitlement) home.checkID(new Entitlement(composite.getId(), null, null), true);
        RoleInfo info = dao.getRoleInfo(role);
        assertEquals("Z_COLLECTIVE", info.getRoleName());
        assertTrue(info.getCluster());
        assertEquals(1, info.getTransactions().size());
        TransactionInfo ti = info.getTransactions().get(0);
        assertEquals(t.getId(), ti.getTransactionID());
        assertEquals(child.getId(), ti.getRoleID());
        assertEquals(1, info.getAuthObjects().size());
        AuthObjectInfo aoInfo = info.getAuthObjects().get(0);
        assertEquals("Z_SINGLE", aoInfo.getRoleName());
        assertEquals(1, aoInfo.getFields().size());
        assertEquals(2, aoInfo.getFields().get(0).getValues().size());
    }
}
