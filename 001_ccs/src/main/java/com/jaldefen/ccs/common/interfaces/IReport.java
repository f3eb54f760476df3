package com.jaldefen.ccs.common.interfaces;

import com.jaldefen.ccs.common.bean.ReportBean;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Requests for a SAP download job. Each call takes the caller's credentials last.
 */
public interface IReport {

    /*
     * Inizio stringa Copyright
     */

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n"
            + "5725-T18\n"
            + "(C)Copyright Example Holdings 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n";

    /**
     * Queues a full or delta download job for the application named in the report.
     */
    public void modify(ReportBean reportBean, ApplicationBean applicationBean,
            String token, String realm) throws BackendException;

}
