/*
 * Reports the backend version as a one-entry map under the key CCSBACKEND_VERSION.
 */
package com.jaldefen.ccs.backend.utility;

import java.util.HashMap;

public class Version
{
    public Version()
    {
    }

    /**
     *
     * @return the current CCS backend version info
     */
    public static HashMap<String, String> getCCSInfo()
    {
        // A new map is built on every call, so a caller that changes its copy does not affect the
        // next caller.
        HashMap<String, String> ccsInfo = new HashMap<String, String>();
        ccsInfo.put("CCSBACKEND_VERSION", "3.0.001");
        return ccsInfo;
    }

    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft"
                                          + "\n5725-T18" + "\n(C)Copyright ExampleSoft"
                                          + " 2014-2016."
                                          + "\nUS Government Users Restricted"
                                          + " Rights - Use, duplication or"
                                          + "\ndisclosure restricted by GSA"
                                          + " ADP Schedule Contract with ExampleSoft."
                                          + "\n\n";
}
