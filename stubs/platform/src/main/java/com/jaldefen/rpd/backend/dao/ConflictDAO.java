package com.jaldefen.rpd.backend.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.backend.hbean.EntitlementIncomp;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: the search of entitlements by their segregation of
 * duties conflicts, the risk counters of their ENTITLEMENT_INCOMP row in an environment.
 */
public class ConflictDAO extends SQLH {

    public ConflictDAO(ILogger logger) {
        super(logger);
    }

    /**
     * The entitlements that match the filter's fields (type, name, family, application ...) and
     * its conflict flags in the environment (null: the working one): incompLow, incompMedium and
     * incompHigh true ask for risks of that level, false for none, null for either. One page,
     * by name.
     */
    @SuppressWarnings("unchecked")
    public BeanList<EntitlementBean> findEntitlement(EntitlementBean filter, EnvironmentBean envBean, Paging paging)
            throws BackendException {
        Entitlement e = filter == null ? new Entitlement() : (Entitlement) converter.AB2HB(filter);
        EntitlementIncomp incomp = new EntitlementIncomp();
        incomp.setEnvironment(environment((Environment) converter.AB2HB(envBean)));
        if (filter != null) {
            incomp.setLow(level(incomp, "low", filter.getIncompLow()));
            incomp.setMedium(level(incomp, "medium", filter.getIncompMedium()));
            incomp.setHigh(level(incomp, "high", filter.getIncompHigh()));
        }
        e.addCriteria("entitlementIncomp", incomp, Bean.JOIN);
        e.addOrder("name", Bean.ASC);
        return converter.list2BeanList(cntSQL.cmdHome.findByCriteria(e, paging));
    }

    /** Adds "counter above 0" for a true flag; gives the example value 0 for a false one. */
    private static Integer level(EntitlementIncomp incomp, String counter, Boolean flag) {
        if (flag != null && flag)
            incomp.addCriteria(counter, 0, Bean.GREATER);
        return flag != null && !flag ? 0 : null;
    }
}
