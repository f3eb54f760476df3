/*
 * Declares lookups for the auth objects of an application and, for a given auth object, its
 * transactions and fields. Each returns a paged BeanList filtered by a sample bean, takes the
 * caller's token and realm last, and declares BackendException.
 */
package com.jaldefen.ccs.common.interfaces;

import com.jaldefen.ccs.common.bean.AuthObjBean;
import com.jaldefen.ccs.common.bean.FieldBean;
import com.jaldefen.ccs.common.bean.TransactionBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.common.BackendException;

public interface IAuthObj 
    {
    
    /*
     * Inizio stringa Copyright
     */

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n"
            + "5725-T18\n"
            + "(C)Copyright Example Holdings 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";
    
    public BeanList<AuthObjBean> findAuthObj(AuthObjBean find,ApplicationBean application, Paging paging,
            String token, String realm) throws BackendException;
    
    /**
     * Scoped by both the auth object and the application, with find as the filter.
     */
    public BeanList<TransactionBean> findTransactions(TransactionBean find,AuthObjBean authObj, ApplicationBean application, Paging paging,
            String token, String realm) throws BackendException ;
    
    public BeanList<FieldBean> findFields(FieldBean find, AuthObjBean authObj, ApplicationBean applicationBean, 
            Paging paging, String token, String realm) throws BackendException;
    


    }
