package com.jaldefen.profilemanager.backend.dao.entitlement;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.application.ApplicationPropertyDAO;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.EntitlementProperty;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: reads and writes the properties of an
 * entitlement, each a value under a named key.
 */
public class EntitlementPropertyDAO extends SQLH {

    public EntitlementPropertyDAO(ILogger logger) {
        super(logger);
    }

    /** The entitlement's properties matching the filter's set fields (all with a null filter). */
    @SuppressWarnings("unchecked")
    public BeanList<PropertyBean> findProperties(PropertyBean filter, EntitlementBean entBean, Paging paging)
            throws BackendException {
        EntitlementProperty probe = probe(filter, entBean);
        probe.addOrder("id", EntitlementProperty.ASC);
        return converter.list2BeanList(cntSQL.cmdHome.findByCriteria(probe, paging));
    }

    /** Sets each property on the entitlement: the key is made when missing, the value replaced. */
    public void addProperties(BeanList<PropertyBean> properties, EntitlementBean entBean) throws BackendException {
        Entitlement ent = entitlement(entBean);
        for (PropertyBean bean : properties) {
            EntitlementProperty prop = new EntitlementProperty();
            prop.setEntitlement(ent);
            prop.setPropertyKey(ApplicationPropertyDAO.propertyKey(cntSQL.cmdHome, bean.getPropertyKey_name()));
            prop = (EntitlementProperty) cntSQL.cmdHome.checkID(prop, false);
            prop.setValue(bean.getValue());
            cntSQL.cmdHome.saveORupdate(prop);
        }
    }

    /** Deletes the entitlement's properties with the keys (or ids) of the beans, whatever their value. */
    public void removeProperties(BeanList<PropertyBean> properties, EntitlementBean entBean) throws BackendException {
        for (PropertyBean bean : properties) {
            if (bean.getId() == null && bean.getPropertyKey_name() == null)
                continue;
            EntitlementProperty probe = probe(bean, entBean);
            probe.setValue(null);
            cntSQL.cmdHome.deleteByCriteria(probe);
        }
    }

    private EntitlementProperty probe(PropertyBean filter, EntitlementBean entBean) throws BackendException {
        EntitlementProperty probe = filter == null ? new EntitlementProperty()
                : (EntitlementProperty) converter.AB2HB(filter, new EntitlementProperty());
        probe.setEntitlement(entitlement(entBean));
        return probe;
    }

    private Entitlement entitlement(EntitlementBean bean) throws BackendException {
        return (Entitlement) cntSQL.cmdHome.checkID(converter.AB2HB(bean), true);
    }
}
