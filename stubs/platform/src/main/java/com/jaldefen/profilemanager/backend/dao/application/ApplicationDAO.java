package com.jaldefen.profilemanager.backend.dao.application;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.Application;
import com.jaldefen.profilemanager.backend.hbean.ApplicationProperty;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.profilemanager.common.bean.PropertyBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: reads and writes the applications.
 */
public class ApplicationDAO extends SQLH {

    public ApplicationDAO(ILogger logger) {
        super(logger);
    }

    /**
     * The applications matching the filter's set fields (all with a null filter), by name; with a
     * property filter, only those having a property that matches it.
     */
    @SuppressWarnings("rawtypes")
    public BeanList find(ApplicationBean filter, PropertyBean propFilter, Paging paging) throws BackendException {
        Application appl = (Application) converter.AB2HB(filter == null ? new ApplicationBean() : filter);
        if (propFilter == null) {
            appl.addOrder("name", Application.ASC);
            return converter.list2BeanList(cntSQL.cmdHome.findByCriteria(appl, paging));
        }
        ApplicationProperty prop = (ApplicationProperty) converter.AB2HB(propFilter);
        prop.setApplication(appl);
        prop.setObjReturn("application");
        return converter.list2BeanList(cntSQL.cmdHome.findByCriteria(prop, paging));
    }

    /** Stores a new application and gives it back with its id. */
    public ApplicationBean insertApplication(ApplicationBean bean) throws BackendException {
        Application appl = (Application) converter.AB2HB(bean);
        appl.setId(null);
        return (ApplicationBean) converter.HB2AB((Bean) cntSQL.cmdHome.saveORupdate(appl));
    }

    /** Writes the bean's set fields on the stored application. */
    public void updateApplication(ApplicationBean bean) throws BackendException {
        Application stored = find(bean);
        cntSQL.cmdHome.saveORupdate(converter.AB2HB(bean, stored));
    }

    /**
     * Deletes the application; its properties, functionality types and entitlements (with their
     * employments, grants and hierarchy rows) go with it through the cascading foreign keys.
     */
    public void deleteApplication(ApplicationBean bean) throws BackendException {
        cntSQL.cmdHome.delete(find(bean));
    }

    private Application find(ApplicationBean bean) throws BackendException {
        return (Application) cntSQL.cmdHome.checkID(converter.AB2HB(bean), true);
    }
}
