package com.jaldefen.profilemanager.backend.dao.entitlement;

import java.util.ArrayList;
import java.util.List;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.dao.procedure.PMQueries;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;
import com.jaldefen.rpd.backend.dao.risk.CheckRiskDAO;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.rpd.backend.hbean.key.EntitlementIncompKey;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: reads and writes the entitlements and their
 * hierarchy. Every change of the hierarchy realigns ENTITLEMENT_FLAT_HIER (PMQueries).
 */
public class EntitlementDAO extends SQLH {

    public EntitlementDAO(ILogger logger) {
        super(logger);
    }

    /** The entitlements matching the filter's set fields, by name. */
    @SuppressWarnings("unchecked")
    public BeanList<EntitlementBean> findEntitlement(EntitlementBean filter, Paging paging) throws BackendException {
        Entitlement probe = probe(filter);
        probe.addOrder("name", Entitlement.ASC);
        return converter.list2BeanList(cntSQL.cmdHome.findByCriteria(probe, paging));
    }

    /** The ids of the entitlements matching the filter's set fields. */
    @SuppressWarnings("unchecked")
    public ArrayList<Long> findEntitlementId(EntitlementBean filter) throws BackendException {
        Entitlement probe = probe(filter);
        probe.setObjReturn("id");
        probe.addOrder("id", Entitlement.ASC);
        return new ArrayList<Long>(cntSQL.cmdHome.findByCriteria(probe));
    }

    /**
     * Stores a new entitlement (unpublished unless the bean says otherwise) with its flat
     * hierarchy row and a zero incompatibility row in the working environment; gives it back
     * with its id.
     */
    public EntitlementBean insertEntitlement(EntitlementBean bean) throws BackendException {
        Entitlement e = (Entitlement) converter.AB2HB(bean);
        e.setId(null);
        e.setApplication(stored(e.getApplication()));
        e.setEntitlementFamily(stored(e.getEntitlementFamily()));
        if (e.getPublished() == null)
            e.setPublished(0);
        e.setLastModUser(cntSQL.lastModUser);
        e = (Entitlement) cntSQL.cmdHome.saveORupdate(e);
        EntitlementIncomp incomp = new EntitlementIncomp(new EntitlementIncompKey(e.getId(), environment(null).getId()));
        incomp.setCompTime(0L);
        incomp.setHigh(0);
        incomp.setMedium(0);
        incomp.setLow(0);
        incomp.setHigh2(0);
        incomp.setMedium2(0);
        incomp.setLow2(0);
        cntSQL.cmdHome.saveORupdate(incomp);
        align(e.getId());
        return (EntitlementBean) converter.HB2AB(e);
    }

    public void publishEntitlement(EntitlementBean bean, String user) throws BackendException {
        Entitlement e = entitlement(bean);
        e.setPublished(1);
        e.setLastModUser(user);
        cntSQL.cmdHome.saveORupdate(e);
    }

    /**
     * Deletes the entitlement; the rows that point at it go through the cascading foreign keys,
     * and its former parents are realigned.
     */
    public void deleteEntitlement(EntitlementBean bean) throws BackendException {
        Entitlement e = entitlement(bean);
        EntitlementHier probe = new EntitlementHier();
        probe.setChild(e);
        probe.setObjReturn("parent");
        List<?> parents = cntSQL.cmdHome.findByCriteria(probe);
        cntSQL.cmdHome.delete(e);
        for (Object parent : parents)
            align(((Entitlement) parent).getId());
    }

    @Override
    public void deleteAB(AbstractBean bean) throws BackendException {
        if (bean instanceof EntitlementBean)
            deleteEntitlement((EntitlementBean) bean);
        else
            super.deleteAB(bean);
    }

    /** The direct children of the parent that match the child filter (any with null). */
    @SuppressWarnings("unchecked")
    public BeanList<EntitlementBean> findEntitlementChild(EntitlementBean childFilter, EntitlementBean parent,
            Paging paging) throws BackendException {
        EntitlementHier probe = new EntitlementHier();
        probe.setParent(entitlement(parent));
        if (childFilter != null)
            probe.setChild((Entitlement) converter.AB2HB(childFilter));
        probe.setObjReturn("child");
        return converter.list2BeanList(cntSQL.cmdHome.findByCriteria(probe, paging));
    }

    /**
     * Links each child (found by id, else by its other fields) to the parent once, then realigns
     * the flat hierarchy of the parent and its ancestors.
     */
    public void addEntitlementChild(BeanList<EntitlementBean> children, EntitlementBean parentBean)
            throws BackendException {
        Entitlement parent = entitlement(parentBean);
        for (EntitlementBean childBean : children) {
            Entitlement child = entitlement(childBean);
            EntitlementHier link = new EntitlementHier();
            link.setParent(parent);
            link.setChild(child);
            if (cntSQL.cmdHome.checkID(link, false) == link) {
                link.setParentType(parent.getType());
                link.setChildType(child.getType());
                cntSQL.cmdHome.saveORupdate(link);
            }
        }
        align(parent.getId());
    }

    /**
     * Recomputes the entitlement's incompatibility counters in the environment (the working one
     * when null) from the risk profiles (permissions) it reaches in the flat hierarchy: each counts
     * at the highest level set on its own incompatibility row, and the time is recorded. With no
     * permission carrying a level the counters are left as they are. Errors are only logged.
     */
    public void refreshRPDState(Environment env, Entitlement entitlement, boolean force) throws BackendException {
        try {
            CheckRiskDAO check = new CheckRiskDAO(logger);
            check.setDAO(this);
            check.checkEntitlementList(java.util.Collections.singletonList(entitlement), env, true);
        } catch (BackendException | RuntimeException e) {
            logger.warn("RPD state not refreshed for entitlement " + entitlement.getId(), e);
        }
    }

    private Entitlement probe(EntitlementBean filter) throws BackendException {
        return filter == null ? new Entitlement() : (Entitlement) converter.AB2HB(filter);
    }

    private Entitlement entitlement(EntitlementBean bean) throws BackendException {
        return (Entitlement) cntSQL.cmdHome.checkID(converter.AB2HB(bean), true);
    }

    @SuppressWarnings("unchecked")
    private <T extends Bean> T stored(T b) throws BackendException {
        return b == null ? null : (T) cntSQL.cmdHome.checkID(b, true);
    }

    private void align(Long entitlementId) throws BackendException {
        PMQueries queries = new PMQueries(logger);
        queries.setDAO(this);
        queries.entitlementFlatHierAlign(entitlementId, cntSQL.lastModUser);
    }
}
