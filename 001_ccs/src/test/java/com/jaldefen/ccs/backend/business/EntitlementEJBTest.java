/*
 * Links one new task to a new role of a new application through EntitlementEJB, lists it, and then
 * unlinks it. findTask must return exactly the linked task while it is linked and nothing after it
 * is removed.
 */
package com.jaldefen.ccs.backend.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.jaldefen.ccs.common.interfaces.local.EntitlementLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.common.bean.TaskBean;

/**
 * The task links of an entitlement through EntitlementEJB, in the working environment.
 */
public class EntitlementEJBTest {

    @Test
    public void tasksAreLinkedAndUnlinked() throws Exception {
        EntitlementLocal bean = Beans.lookup("EntitlementEJB", EntitlementLocal.class);
        EntitlementBean role = Beans.sapRole(Beans.application("TASKS"));
        TaskBean task = new TaskBean();
        task.setName("TASK_" + System.nanoTime());
        BeanList<TaskBean> tasks = new BeanList<TaskBean>();
        tasks.add(task);
        // The same list object is later passed to removeTask, so the unlink works on the same task
        // that was linked here.
        bean.addTask(tasks, role, null, Beans.TOKEN, Beans.REALM);

        BeanList<TaskBean> found = bean.findTask(null, role, null, null, Beans.TOKEN, Beans.REALM);
        assertEquals(1, found.size());
        assertEquals(task.getName(), found.get(0).getName());

        bean.removeTask(tasks, role, null, Beans.TOKEN, Beans.REALM);
        assertEquals(0, bean.findTask(null, role, null, null, Beans.TOKEN, Beans.REALM).size());
    }
}
