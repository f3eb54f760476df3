/*
 * Starts and checks a sync job on SAP through JCo. startSchedule runs the start function with a
 * sync type and delta date and returns the sync date SAP reports. checkSchedule reads the job's
 * status fields and refuses agent versions 2.6 to 2.9. Each method opens the inherited connection
 * and closes it in a finally block, so neither relies on the other having run first.
 */
package com.jaldefen.ccs.backend.utility.sap3;

import com.jaldefen.toolkit.utility.sap.SapConnection;
import com.sap.conn.jco.AbapException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashSet;

public class SapScheduleCtrl extends SapConnection
{

    /**
     * Sync type codes sent as SYNCH_DATA; 4, 7 and 8 equal the matching structure codes in
     * SapDataParser.
     */
    public static int SYNC_ALL = 0;

    public static int SYNC_DELTA = 1;

    public static int SYNC_PROF = 4;

    public static int SYNC_USER = 7;

    public static int SYNC_ROLE_CLU = 8;

    /**
     * Versions are matched as exact strings, so "2.10" or "2.6.1" are not refused.
     */
    private HashSet<String> incompVersion = new HashSet<String>();

    /**
     * Formatted with the whole checkSchedule array, so {5} is the version slot. In MessageFormat
     * the doubled apostrophe prints as a single one.
     */
    private MessageFormat versionError = new MessageFormat("Versione agent {5}. E'' necessario installare versione 2.10 o superiore");

    private static String FUNCTION_START_SYNCH = "Z_START_SYNCH";

    private static String FUNCTION_CHECK_SYNCH = "Z_GET_JOB_STATUS";

    public SapScheduleCtrl()
    {
        this.incompVersion.clear();
        this.incompVersion.add("2.6");
        this.incompVersion.add("2.7");
        this.incompVersion.add("2.8");
        this.incompVersion.add("2.9");
    }

    /**
     * Returns a one-element array holding the SYNCH_DATE export; any error propagates after the
     * connection is closed.
     */
    public Object[] startSchedule(int sync_type, Date deltaDate)
                    throws Exception
    {
        open();
        try
        {
            JCoFunction function = getFunction(FUNCTION_START_SYNCH);
            JCoParameterList input = function.getImportParameterList();
            input.setValue("SYNCH_DATA", sync_type);
            input.setValue("SYNCH_DELTA_DATE", deltaDate);
            function.execute(destination);
            Object result[] = new Object[1];
            result[0] = function.getExportParameterList().getDate("SYNCH_DATE");
            return result;
        }
        finally
        {
            close();
        }
    }

    public String[] checkSchedule() throws Exception
    {
        open();
        // Slots hold status, start time, end time, runtime, sync type and agent version, in the
        // order they are read below.
        String result[] = new String[6];
        result[0] = "NO_JOB";
        try
        {
            JCoFunction function = getFunction(FUNCTION_CHECK_SYNCH);
            function.execute(destination);
            result[0] = function.getExportParameterList()
                            .getString("JOB_STATUS");
            result[1] = function.getExportParameterList()
                            .getString("START_TIMESTAMP");
            result[2] = function.getExportParameterList()
                            .getString("END_TIMESTAMP");
            result[3] = function.getExportParameterList()
                            .getString("RUNTIME");
            result[4] = function.getExportParameterList()
                            .getString("SYNCHTYPE");
            result[5] = function.getExportParameterList().getString("VERSIONE");
            String resultStr = "[SapScheduleCtrl] -checkSchedule- ";
            for (int i = 0; i < result.length; i++)
                resultStr += " '" + result[i] + "'";
            // This exception is caught just below and, not being an AbapException, is logged and
            // rethrown.
            if (this.incompVersion.contains(result[5]))
                throw new Exception(versionError.format(result));
        }
        catch (Exception e)
        {
            logger.error(e);
            String key = null;
            // Only an AbapException with key JOB_DOESNT_EXIST counts as a normal outcome: status
            // "F" is returned with the other slots still null, since the call failed before they
            // were read.
            if (e instanceof AbapException)
                key = ((AbapException) e).getKey();
            if (key != null && key.equalsIgnoreCase("JOB_DOESNT_EXIST"))
            {
                result[0] = "F";
                return result;
            }
            else
            {
                logger.error("_____________________________________");
                logger.error(e);
                logger.error("_____________________________________");
                throw e;
            }
        }
        finally
        {
            // Runs on every path, including the early return from the catch block.
            close();
        }
        return result;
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
