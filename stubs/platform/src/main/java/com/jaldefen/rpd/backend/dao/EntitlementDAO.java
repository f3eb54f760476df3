package com.jaldefen.rpd.backend.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.backend.hbean.EntitlementTask;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.rpd.backend.hbean.Task;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.rpd.common.bean.TaskBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;

/**
 * Replacement for the maker's platform class: the tasks linked to an entitlement within an
 * environment (null: the working one).
 */
public class EntitlementDAO extends SQLH {

    public EntitlementDAO(ILogger logger) {
        super(logger);
    }

    /** The tasks of the entitlement that match the filter (null: all), one page. */
    @SuppressWarnings("unchecked")
    public BeanList<TaskBean> findTask(TaskBean filter, EntitlementBean entBean, EnvironmentBean envBean, Paging paging)
            throws BackendException {
        EntitlementTask link = new EntitlementTask(entitlement(entBean), (Task) converter.AB2HB(filter),
                environment(envBean));
        link.setObjReturn("task");
        link.addOrder("task", Bean.ASC);
        return converter.list2BeanList(cntSQL.cmdHome.findByCriteria(link, paging));
    }

    /** Links the tasks to the entitlement; a task given without an id is found by example or created. */
    public void addTask(BeanList<TaskBean> tasks, EntitlementBean entBean, EnvironmentBean envBean)
            throws BackendException {
        Entitlement e = entitlement(entBean);
        Environment env = environment(envBean);
        for (TaskBean taskBean : tasks) {
            Task task = (Task) converter.AB2HB(taskBean);
            task = (Task) cntSQL.cmdHome.checkID(task, task.getKey() != null);
            if (task.getKey() == null)
                task = (Task) cntSQL.cmdHome.saveORupdate(task);
            EntitlementTask link = (EntitlementTask) cntSQL.cmdHome.checkID(new EntitlementTask(e, task, env), false);
            if (link.getKey() == null)
                cntSQL.cmdHome.saveORupdate(link);
        }
    }

    /** Removes the links of the tasks to the entitlement. */
    public void removeTask(BeanList<TaskBean> tasks, EntitlementBean entBean, EnvironmentBean envBean)
            throws BackendException {
        Entitlement e = entitlement(entBean);
        Environment env = environment(envBean);
        for (TaskBean taskBean : tasks) {
            Task task = (Task) cntSQL.cmdHome.checkID(converter.AB2HB(taskBean), true);
            cntSQL.cmdHome.remove(cntSQL.cmdHome.findByCriteria(new EntitlementTask(e, task, env)));
        }
    }

    private Entitlement entitlement(EntitlementBean entBean) throws BackendException {
        if (entBean == null)
            throw new DBMSException(310);
        return (Entitlement) cntSQL.cmdHome.checkID(converter.AB2HB(entBean), true);
    }

    private Environment environment(EnvironmentBean envBean) throws BackendException {
        return environment((Environment) converter.AB2HB(envBean));
    }
}
