package com.jaldefen.rpd.backend.dao.risk;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.Session;

import com.jaldefen.logger.ILogger;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.Person;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.profilemanager.common.enumerations.EntitlementType;
import com.jaldefen.rpd.backend.hbean.Domain;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.rpd.backend.hbean.key.EntitlementIncompKey;
import com.jaldefen.rpd.common.bean.DomainBean;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.rpd.common.risk.RiskInfo;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: the risk check of roles and users. The risks of a
 * role are the risk profiles (permission entitlements) below it in ENTITLEMENT_FLAT_HIER, where
 * the role analysis links them, so a composite role has those of its sub-roles too. The level of
 * a risk is kept in ATTR3 of its entitlement: "1" low, "2" medium, anything else (unset too) high.
 * The counts of a role in an environment are stored in its ENTITLEMENT_INCOMP row: low, medium,
 * high, and compTime, the time they were counted.
 */
public class CheckRiskDAO extends SQLH {

    /** The level of the risk entitlement r. */
    private static final String LEVEL = "case r.ATTR3 when '1' then 1 when '2' then 2 else 3 end";

    public CheckRiskDAO(ILogger logger) {
        super(logger);
    }

    /**
     * Aligns the environment (null: the working one): every entitlement gets its ENTITLEMENT_INCOMP
     * row there, and the low, medium and high counts of every row are counted again.
     */
    public void alignEnvironment(Environment env) throws BackendException {
        Long envId = environment(env).getId();
        String db = cntSQL.dbUser + ".";
        Session s = session();
        s.createSQLQuery("insert into " + db + "ENTITLEMENT_INCOMP (ENTITLEMENT, ENVIRONMENT, COMP_TIME, HIGH, MEDIUM, LOW,"
                + " HIGH2, MEDIUM2, LOW2) select e.ID, v.ID, 0, 0, 0, 0, 0, 0, 0 from " + db + "ENTITLEMENT e, " + db
                + "ENVIRONMENT v where v.ID = :env and not exists (select 1 from " + db
                + "ENTITLEMENT_INCOMP i where i.ENTITLEMENT = e.ID and i.ENVIRONMENT = v.ID)")
                .setLong("env", envId).executeUpdate();
        String count = "(select count(distinct r.ID) from " + db + "ENTITLEMENT_FLAT_HIER f, " + db + "ENTITLEMENT r"
                + " where f.PARENT = i.ENTITLEMENT and f.LVL > 0 and f.CHILD_INT_TYPE = :perm and r.ID = f.CHILD and "
                + LEVEL + " = ";
        int rows = s.createSQLQuery("update " + db + "ENTITLEMENT_INCOMP i set LOW = " + count + "1), MEDIUM = " + count
                + "2), HIGH = " + count + "3), COMP_TIME = :now where i.ENVIRONMENT = :env")
                .setLong("perm", EntitlementType.PERMISSION.getCode()).setLong("now", System.currentTimeMillis())
                .setLong("env", envId).executeUpdate();
        logger.info("Risk counts aligned in environment " + envId + ": " + rows + " entitlements");
    }

    /**
     * The risks of the role together with the roles to add; only the risk profiles of the domain
     * count when one is given. With store, the counts are written to the role's row in the
     * environment (null: the working one).
     */
    public RiskInfo checkEntitlement(EntitlementBean role, List<Entitlement> toAdd, EnvironmentBean envBean,
            DomainBean domainBean, boolean store) throws BackendException {
        Entitlement e = (Entitlement) cntSQL.cmdHome.checkID(converter.AB2HB(role), true);
        Set<Long> roles = ids(toAdd);
        roles.add(e.getId());
        Long domainId = domainId(domainBean);
        RiskInfo info = new RiskInfo(risks(roles, domainId).values());
        if (store)
            store(e.getId(), environment((Environment) converter.AB2HB(envBean)), info);
        return info;
    }

    /**
     * The risks of the roles taken together (none for a null list). With store, the counts of
     * each role alone are written to its row in the environment (null: the working one).
     */
    public RiskInfo checkEntitlementList(List<Entitlement> roleList, Environment env, boolean store)
            throws BackendException {
        Set<Long> roles = ids(roleList);
        if (store) {
            env = environment(env);
            for (Long role : roles)
                store(role, env, new RiskInfo(risks(Set.of(role), null).values()));
        }
        return new RiskInfo(risks(roles, null).values());
    }

    /**
     * The risks the person would have with the entitlements of the employments, plus those to add,
     * less those to remove; only the risk profiles of the domain count when one is given. With
     * newOnly, only the risks the person does not have yet.
     */
    @SuppressWarnings("unchecked")
    public RiskInfo checkUser(Person person, List<Entitlement> toAdd, List<Entitlement> toRemove, DomainBean domainBean,
            boolean newOnly) throws BackendException {
        Query q = session().createQuery("select em.entitlement.id from com.jaldefen.profilemanager.backend.hbean.Employment em"
                + " where em.person.id = :person").setLong("person", person.getId());
        Set<Long> current = new HashSet<>((List<Long>) q.list());
        Set<Long> roles = ids(toAdd);
        roles.addAll(current);
        roles.removeAll(ids(toRemove));
        Long domainId = domainId(domainBean);
        Map<Long, Integer> risks = risks(roles, domainId);
        if (newOnly)
            risks.keySet().removeAll(risks(current, domainId).keySet());
        return new RiskInfo(risks.values());
    }

    /** The id of the stored domain, or null for none. */
    private Long domainId(DomainBean domainBean) throws BackendException {
        return domainBean == null ? null : ((Domain) cntSQL.cmdHome.checkID(converter.AB2HB(domainBean), true)).getId();
    }

    /** The level of each risk of the roles (ids); with a domain, only its risk profiles. */
    @SuppressWarnings("unchecked")
    private Map<Long, Integer> risks(Collection<Long> roles, Long domainId) throws BackendException {
        Map<Long, Integer> risks = new HashMap<>();
        if (roles.isEmpty())
            return risks;
        String db = cntSQL.dbUser + ".";
        Query q = session().createSQLQuery("select distinct r.ID, " + LEVEL + " from " + db + "ENTITLEMENT_FLAT_HIER f, "
                + db + "ENTITLEMENT r where f.PARENT in (:roles) and f.LVL > 0 and f.CHILD_INT_TYPE = :perm and r.ID = f.CHILD"
                + (domainId == null ? "" : " and r.ID in (select dp.ENTITLEMENT from " + db
                        + "DOMAIN_PROFILE dp where dp.DOMAIN = :domain)"))
                .setParameterList("roles", roles).setLong("perm", EntitlementType.PERMISSION.getCode());
        if (domainId != null)
            q.setLong("domain", domainId);
        for (Object[] row : (List<Object[]>) q.list())
            risks.put(((Number) row[0]).longValue(), ((Number) row[1]).intValue());
        return risks;
    }

    /** Writes the counts to the role's row in the environment, making the row when missing. */
    private void store(Long role, Environment env, RiskInfo info) throws BackendException {
        EntitlementIncomp row = (EntitlementIncomp) cntSQL.cmdHome.checkID(
                new EntitlementIncomp(new EntitlementIncompKey(role, env.getId())), false);
        if (row.getHigh2() == null) {
            row.setHigh2(0);
            row.setMedium2(0);
            row.setLow2(0);
        }
        int[] level = info.getRiskLevel();
        row.setLow(level[0]);
        row.setMedium(level[1]);
        row.setHigh(level[2]);
        row.setCompTime(System.currentTimeMillis());
        cntSQL.cmdHome.saveORupdate(row);
    }

    private static Set<Long> ids(List<Entitlement> entitlements) {
        Set<Long> ids = new HashSet<>();
        if (entitlements != null)
            for (Entitlement e : entitlements)
                ids.add(e.getId());
        return ids;
    }

    /** The session, flushed so that the native queries see the pending changes. */
    private Session session() throws BackendException {
        Session s = cntSQL.cmdHome.getSession();
        s.flush();
        return s;
    }
}
