package com.jaldefen.profilemanager.backend.dao.application;

import java.util.List;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.ApplicationProperty;
import com.jaldefen.profilemanager.backend.hbean.PropertyKey;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: reads and writes the properties of an
 * application, each a value under a named key.
 */
public class ApplicationPropertyDAO extends SQLH {

    public ApplicationPropertyDAO(ILogger logger) {
        super(logger);
    }

    /** Sets each property on the application: the key is made when missing, the value replaced. */
    @SuppressWarnings("rawtypes")
    public void addProperties(BeanList properties, ApplicationBean applBean) throws BackendException {
        Application appl = (Application) cntSQL.cmdHome.checkID(converter.AB2HB(applBean), true);
        for (Object o : properties) {
            PropertyBean bean = (PropertyBean) o;
            ApplicationProperty prop = new ApplicationProperty();
            prop.setApplication(appl);
            prop.setPropertyKey(propertyKey(cntSQL.cmdHome, bean.getPropertyKey_name()));
            prop = (ApplicationProperty) cntSQL.cmdHome.checkID(prop, false);
            prop.setValue(bean.getValue());
            cntSQL.cmdHome.saveORupdate(prop);
        }
    }

    /** The application's properties matching the filter's set fields (all with a null filter). */
    @SuppressWarnings("unchecked")
    public BeanList<PropertyBean> findProperties(PropertyBean filter, ApplicationBean applBean, Paging paging)
            throws BackendException {
        ApplicationProperty probe = filter == null ? new ApplicationProperty()
                : (ApplicationProperty) converter.AB2HB(filter, new ApplicationProperty());
        probe.setApplication((Application) cntSQL.cmdHome.checkID(converter.AB2HB(applBean), true));
        probe.addOrder("id", ApplicationProperty.ASC);
        List<?> rows = cntSQL.cmdHome.findByCriteria(probe, paging);
        return converter.list2BeanList(rows);
    }

    /** The stored key with this name, made when missing. */
    public static PropertyKey propertyKey(CmdHome home, String name) throws BackendException {
        PropertyKey key = new PropertyKey();
        key.setName(name);
        key = (PropertyKey) home.checkID(key, false);
        return key.getKey() != null ? key : (PropertyKey) home.saveORupdate(key);
    }
}
