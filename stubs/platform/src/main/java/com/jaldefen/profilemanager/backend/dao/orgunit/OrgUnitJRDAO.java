package com.jaldefen.profilemanager.backend.dao.orgunit;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.Group;
import com.jaldefen.profilemanager.backend.hbean.JobUnit;
import com.jaldefen.profilemanager.backend.hbean.OrganizationalUnit;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.OrgUnitBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: the entitlements (job roles) granted to an
 * organizational unit, stored as JobUnit rows.
 */
public class OrgUnitJRDAO extends SQLH {

    public OrgUnitJRDAO(ILogger logger) {
        super(logger);
    }

    /**
     * Grants each entitlement to the org unit: an enabled JobUnit, a default role of the unit when
     * defaultRole is set. An existing grant is kept as it is.
     */
    public void addRole(BeanList<EntitlementBean> roles, OrgUnitBean ouBean, boolean defaultRole, String codeScope)
            throws BackendException {
        OrganizationalUnit ou = (OrganizationalUnit) cntSQL.cmdHome.checkID(converter.AB2HB(ouBean), true);
        Group group = new Group();
        group.setId(ou.getId());
        group = (Group) cntSQL.cmdHome.checkID(group, true);
        for (EntitlementBean bean : roles) {
            JobUnit ju = new JobUnit();
            ju.setGroup(group);
            ju.setEntitlement((Entitlement) cntSQL.cmdHome.checkID(converter.AB2HB(bean), true));
            ju = (JobUnit) cntSQL.cmdHome.checkID(ju, false);
            if (ju.getKey() == null) {
                ju.setEnabled(1L);
                ju.setDefaultOption(defaultRole ? 1L : 0L);
                cntSQL.cmdHome.saveORupdate(ju);
            }
        }
    }
}
