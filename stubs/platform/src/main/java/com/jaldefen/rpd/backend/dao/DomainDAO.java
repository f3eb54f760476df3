package com.jaldefen.rpd.backend.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.backend.hbean.Domain;
import com.jaldefen.rpd.backend.hbean.DomainProfile;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.rpd.common.bean.DomainBean;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: the domains of the risk environments and the risk
 * profiles they hold.
 */
public class DomainDAO extends SQLH {

    public DomainDAO(ILogger logger) {
        super(logger);
    }

    /** Stores the domain in the environment, unless one of that name is there; sets its id. */
    public void insertDomain(DomainBean domainBean, EnvironmentBean envBean) throws BackendException {
        Domain domain = domain(domainBean, envBean);
        if (domain.getKey() == null)
            domain = (Domain) cntSQL.cmdHome.saveORupdate(domain);
        domainBean.setId(domain.getId());
    }

    /** Links the profiles (entitlements, by id or example) to the domain of that name in the environment. */
    public void addProfile(BeanList<EntitlementBean> profiles, DomainBean domainBean, EnvironmentBean envBean)
            throws BackendException {
        Domain domain = domain(domainBean, envBean);
        if (domain.getKey() == null)
            throw new BackendException("No domain " + domain.getName() + " in the environment");
        for (EntitlementBean profile : profiles) {
            Entitlement e = (Entitlement) cntSQL.cmdHome.checkID(converter.AB2HB(profile), true);
            DomainProfile link = (DomainProfile) cntSQL.cmdHome.checkID(new DomainProfile(domain, e), false);
            if (link.getKey() == null)
                cntSQL.cmdHome.saveORupdate(link);
        }
    }

    /** The stored domain of the bean in the environment, or an unsaved one. */
    private Domain domain(DomainBean domainBean, EnvironmentBean envBean) throws BackendException {
        Domain domain = (Domain) converter.AB2HB(domainBean);
        domain.setEnvironment((Environment) cntSQL.cmdHome.checkID(converter.AB2HB(envBean), true));
        return (Domain) cntSQL.cmdHome.checkID(domain, false);
    }
}
