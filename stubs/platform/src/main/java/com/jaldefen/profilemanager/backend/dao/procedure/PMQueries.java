package com.jaldefen.profilemanager.backend.dao.procedure;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;

import com.jaldefen.logger.ILogger;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementFlatHier;
import com.jaldefen.profilemanager.backend.hbean.entitlement.EntitlementHier;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: the profile manager's stored procedures, here
 * the alignment of the flattened entitlement hierarchy (ENTITLEMENT_FLAT_HIER) with the direct
 * links of ENTITLEMENT_HIER.
 */
public class PMQueries extends SQLH {

    public PMQueries(ILogger logger) {
        super(logger);
    }

    /**
     * Rebuilds the flat rows of the entitlement and of all its ancestors: one row per descendant
     * at its shortest depth (lvl) with the descendant's type, plus the row of the entitlement
     * itself at lvl 0.
     */
    public void entitlementFlatHierAlign(Long entitlementId, String user) throws BackendException {
        Session session = cntSQL.cmdHome.getSession();
        session.flush();
        Set<Long> toAlign = new HashSet<>();
        Deque<Long> queue = new ArrayDeque<>();
        queue.add(entitlementId);
        while (!queue.isEmpty()) {
            Long id = queue.poll();
            if (toAlign.add(id))
                for (Entitlement parent : linked(id, false))
                    queue.add(parent.getId());
        }
        for (Long id : toAlign)
            align((Entitlement) session.get(Entitlement.class, id), session);
        session.flush();
        logger.debug("flat hierarchy aligned for " + toAlign.size() + " entitlements from " + entitlementId
                + (user == null ? "" : " by " + user));
    }

    private void align(Entitlement root, Session session) throws BackendException {
        if (root == null)
            return;
        session.createQuery("delete from " + EntitlementFlatHier.class.getName() + " where parent = :p")
                .setEntity("p", root).executeUpdate();
        Map<Long, Long> levels = new HashMap<>();
        levels.put(root.getId(), 0L);
        Deque<Entitlement> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            Entitlement e = queue.poll();
            long level = levels.get(e.getId()) + 1;
            save(root, e, level - 1, session);
            for (Entitlement child : linked(e.getId(), true))
                if (levels.putIfAbsent(child.getId(), level) == null)
                    queue.add(child);
        }
    }

    private static void save(Entitlement parent, Entitlement child, long level, Session session) {
        EntitlementFlatHier flat = new EntitlementFlatHier();
        flat.setParent(parent);
        flat.setChild(child);
        flat.setChildType(child.getType());
        flat.setLevel(level);
        session.save(flat);
    }

    /** The direct children (or parents) of the entitlement in ENTITLEMENT_HIER. */
    @SuppressWarnings("unchecked")
    private List<Entitlement> linked(Long id, boolean children) throws BackendException {
        Entitlement e = (Entitlement) cntSQL.cmdHome.getSession().load(Entitlement.class, id);
        EntitlementHier probe = new EntitlementHier();
        if (children)
            probe.setParent(e);
        else
            probe.setChild(e);
        probe.setObjReturn(children ? "child" : "parent");
        return cntSQL.cmdHome.findByCriteria(probe);
    }
}
