/*
 * Declares how tasks are found, added and removed for an entitlement within an environment. Every
 * call takes the caller's token and realm last and declares PMSecurityException.
 */
package com.jaldefen.ccs.common.interfaces;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;
import com.jaldefen.rpd.common.bean.EnvironmentBean;
import com.jaldefen.rpd.common.bean.TaskBean;

import common.errorhandling.PMSecurityException;

public interface IEntitlement 
    {
    
    /*
     * Inizio stringa Copyright
     */

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n"
            + "5725-T18\n"
            + "(C)Copyright Example Holdings 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

/*Task*/
    public BeanList<TaskBean> findTask(TaskBean task,EntitlementBean entitlement,
            EnvironmentBean environment, Paging paging,
            String token, String realm)
            throws PMSecurityException;
    
    /**
     * Adding and removing work on a whole BeanList of tasks at once, while findTask uses a single
     * TaskBean as its filter together with paging.
     */
    public void addTask(BeanList<TaskBean> task,EntitlementBean entitlement,
            EnvironmentBean environment,
            String token, String realm)
            throws PMSecurityException;
    
    public void removeTask(BeanList<TaskBean> task,EntitlementBean entitlement,
            EnvironmentBean environment,
            String token, String realm)
            throws PMSecurityException;



    }
