/*
 * Pulls data from SAP through JCo remote function calls and hands it out one row at a time as
 * String arrays. A caller first runs startSingleRole for one role, or startDownload for a
 * structure code, then calls getRow until it returns null. These calls share tableData,
 * structureDate, currentPage and rowCount. buildInputParameter runs the call for a page and picks
 * the structure's result table, getData maps the current row to columns, and getRow advances the
 * cursor and fetches further pages. destination, logger, PAGE_SIZE and close come from
 * SapConnection.
 */
package com.jaldefen.ccs.backend.utility.sap3;

import com.jaldefen.pm.dao.db.DBType;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.utility.sap.SapConnection;
import com.sap.conn.jco.AbapException;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoTable;

import java.util.Iterator;

public class SapDataParser extends SapConnection
{

    /**
     * Structure codes: startDownload sends all but STRUCTURE_LIST_ROLE to SAP as SYNCH_DATA, and
     * buildInputParameter and getData use the code to choose the result table and its columns.
     */
    public static int STRUCTURE_ROLE = 1;

    public static int STRUCTURE_OTHER = 2;

    public static int STRUCTURE_PROF = 4;

    public static int STRUCTURE_USER = 7;

    public static int STRUCTURE_ROLE_CLU = 8;

    public static int STRUCTURE_LIST_ROLE = 10;

    private static String FUNCTION_GET_SYNCH_DATA = "Z_GET_SYNCH_DATA";

    private static String FUNCTION_GET_SINGLE_ROLE = "Z_GET_SINGLE_ROLE_V4";

    private static String FUNCTION_RFC_READ_TABLE = "RFC_READ_TABLE";

    /**
     * Code of the structure being read; it decides which table buildInputParameter takes back and
     * how getData maps a row.
     */
    private int structureDate;

    /**
     * Result table of the last call, its cursor on the next row to hand out; getRow sets it to
     * null after the last row.
     */
    private JCoTable tableData;

    /**
     * One-based page number, sent to SAP as PACKET_NUM.
     */
    private int currentPage = 1;

    /**
     * Rows handed out from the current page; getRow compares it with PAGE_SIZE to decide whether
     * another page may exist, and every new fetch resets it to 0.
     */
    private int rowCount = 0;

    public SapDataParser()
    {
    }

    /**
     * Runs the single-role function for ruolo. An AbapException is logged and turns the result
     * false, but ROLE_DATA is still taken as tableData afterwards. Other JCo errors propagate.
     */
    public boolean startSingleRole(String ruolo, boolean check)
                    throws Exception
    {
        rowCount = 0;
        setPageSize(1000000);
        System.currentTimeMillis();
        JCoFunction function = getFunction(FUNCTION_GET_SINGLE_ROLE);
        JCoParameterList input = function.getImportParameterList();
        input.setValue("ROLE_NAME", ruolo);

        // Emptied before the call, so after an early return for check a later getRow finds an
        // empty table and closes at once.
        if (tableData != null)
        {
            tableData.clear();
        }
        boolean result = true;
        try
        {
            function.execute(destination);
        }
        catch (AbapException abapEx)
        {
            logger.error(abapEx);
            result = false;
            if (abapEx.getGroup() == 126
                            && "RUOLO_INESISTENTE"
                                            .equalsIgnoreCase(abapEx.getKey()))
            {

            }
        }
        // With check set, only the success flag matters, and tableData, currentPage and
        // structureDate keep their earlier values.
        if (check) return result;
        tableData = function.getTableParameterList().getTable("ROLE_DATA");
        currentPage = 1;
        structureDate = STRUCTURE_ROLE;
        return result;

    }

    /**
     * Picks the function for the structure, resets to page 1 and fetches that page at once, so
     * rows are ready for the first getRow. Example: STRUCTURE_USER (7) uses the sync function with
     * SYNCH_DATA 7, and STRUCTURE_LIST_ROLE uses RFC_READ_TABLE.
     */
    public void startDownload(int type_structureDate) throws Exception
    {
        if (type_structureDate == STRUCTURE_LIST_ROLE)
        {
            function = getFunction(FUNCTION_RFC_READ_TABLE);
        }
        else
        {
            function = getFunction(FUNCTION_GET_SYNCH_DATA);
        }
        currentPage = 1;
        structureDate = type_structureDate;
        buildInputParameter(currentPage);
    }

    /**
     * Reused for every page of a download; set only by startDownload, not by startSingleRole.
     */
    JCoFunction function;

    /**
     * Fills the inputs for the current structure, runs the call and points tableData at that
     * structure's result table. A JCoException in group 126 is swallowed and the table is read
     * anyway; any other is thrown.
     */
    private void buildInputParameter(int page) throws JCoException
    {
        rowCount = 0;
        // With no function the row count is reset but tableData is left as it was.
        if (function == null) return;
        if (structureDate == STRUCTURE_LIST_ROLE)
        {
            // RFC_READ_TABLE reads the named table and returns each row as one string of the
            // requested FIELDS joined by the delimiter; getData splits it again.
            function.getImportParameterList().setValue("QUERY_TABLE",
                            "AGR_TIMEB");
            function.getImportParameterList().setValue("DELIMITER", ";");
            JCoTable fields = function.getTableParameterList()
                            .getTable("FIELDS");
            fields.appendRow();
            fields.setValue("FIELDNAME", "AGR_NAME");
            fields.appendRow();
            fields.setValue("FIELDNAME", "CREATE_USR");
            fields.appendRow();
            fields.setValue("FIELDNAME", "CREATE_DAT");
            fields.appendRow();
            fields.setValue("FIELDNAME", "CREATE_TIM");
            fields.appendRow();
            fields.setValue("FIELDNAME", "CHANGE_USR");
            fields.appendRow();
            fields.setValue("FIELDNAME", "CHANGE_DAT");
            fields.appendRow();
            fields.setValue("FIELDNAME", "CHANGE_TIM");

        }
        else
        {
            JCoParameterList input = function.getImportParameterList();
            // PACKET_NUM is sent as text, so page 2 goes out as "2".
            input.setValue("PACKET_NUM", page + "");
            input.setValue("PACKET_SIZE", PAGE_SIZE);
            input.setValue("SYNCH_DATA", structureDate);
        }

        if (tableData != null)
        {
            tableData.clear();
        }
        try
        {
            function.execute(destination);
        }
        catch (JCoException abapEx)
        {
            if (!(abapEx.getGroup() == 126)) throw abapEx;
        }
        // A structure code matching none of these leaves tableData on the earlier, now cleared
        // table, so the next getRow returns null.
        if (structureDate == STRUCTURE_ROLE)
        {
            tableData = function.getTableParameterList().getTable("ROLE_DATA");
        }
        else
        {
            if (structureDate == STRUCTURE_OTHER)
            {
                tableData = function.getTableParameterList()
                                .getTable("OTHER_DATA");
            }
            else
            {
                if (structureDate == STRUCTURE_USER)
                {
                    tableData = function.getTableParameterList()
                                    .getTable("OTHER_DATA3");
                }
                else
                {
                    if (structureDate == STRUCTURE_PROF)
                    {
                        tableData = function.getTableParameterList()
                                        .getTable("OTHER_DATA4");
                    }
                    else
                    {
                        if (structureDate == STRUCTURE_ROLE_CLU)
                        {
                            tableData = function.getTableParameterList()
                                            .getTable("OTHER_DATA5");
                        }
                        else
                        {
                            if (structureDate == STRUCTURE_LIST_ROLE)
                            {
                                tableData = function.getTableParameterList()
                                                .getTable("DATA");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the current row of tableData into a String array whose length and column order depend
     * on structureDate. Role and user rows give 9 values, other 7, profile 3, collective role 4,
     * and the role list as many as its row splits into.
     */
    private String[] getData() throws Exception
    {
        String[] result = null;
        if (structureDate == STRUCTURE_ROLE)
        {
            result = new String[9];
            result[0] = tableData.getString("AGR_NAME");
            result[1] = tableData.getString("TEXT");
            result[2] = tableData.getString("OBJECT");
            result[3] = tableData.getString("ATEXT");
            result[4] = tableData.getString("AUTH");
            result[5] = tableData.getString("TIMESTAMP");
            result[6] = tableData.getString("FIELD");
            result[7] = tableData.getString("VON");
            result[8] = tableData.getString("BIS");
        }
        else
        {
            if (structureDate == STRUCTURE_OTHER)
            {
                result = new String[7];
                result[0] = tableData.getString("ID_DATA");
                result[1] = tableData.getString("NAME");
                result[2] = tableData.getString("TEXT");
                result[3] = tableData.getString("OBJECT");
                result[4] = tableData.getString("FIELD");
                // Only STRUCTURE_OTHER maps missing FIELD, VON and BIS to "". On PostgreSQL and H2 the
                // loop below turns them back into null.
                if (result[4] == null) result[4] = "";
                result[5] = tableData.getString("VON");
                if (result[5] == null) result[5] = "";
                result[6] = tableData.getString("BIS");
                if (result[6] == null) result[6] = "";
            }
            else
            {
                if (structureDate == STRUCTURE_USER)
                {
                    result = new String[9];
                    result[0] = tableData.getString("ID_CAMPO");
                    result[1] = tableData.getString("BNAME");
                    result[2] = tableData.getString("NOME");
                    result[3] = tableData.getString("COGNOME");
                    result[4] = tableData.getString("RUOLO");
                    result[5] = tableData.getString("TIPO_RUOLO");
                    result[6] = tableData.getString("PROFILO");
                    result[7] = tableData.getString("TIPO_PROFILO");
                    result[8] = tableData.getString("USER_DELETED");
                }
                else
                {
                    if (structureDate == STRUCTURE_PROF)
                    {
                        result = new String[3];
                        result[0] = tableData.getString("ID_CAMPO");
                        result[1] = tableData.getString("PROFILO");
                        result[2] = tableData.getString("TIPO_PROFILO");
                    }
                    else
                    {
                        if (structureDate == STRUCTURE_ROLE_CLU)
                        {
                            result = new String[4];
                            result[0] = tableData.getString("ID_CAMPO");
                            result[1] = tableData
                                            .getString("RUOLO_COLLETTIVO");
                            result[2] = tableData.getString("RUOLO");
                            result[3] = tableData.getString("TIMESTAMP");
                        }
                        else
                        {
                            if (structureDate == STRUCTURE_LIST_ROLE)
                            {
                                // the whole row comes back in the first field, delimited by ';'
                                String tempResult = null;
                                // Only the first field is read; the loop breaks after one pass.
                                Iterator<JCoField> fieldIterator = tableData.iterator();
                                while (fieldIterator.hasNext())
                                {
                                    JCoField field = fieldIterator.next();
                                    tempResult = tableData.getString(field.getName());
                                    break;
                                }
                                // split drops trailing empty fields, so "A;B;;;" gives 2 parts,
                                // not 5. This branch returns before the empty-to-null conversion
                                // below.
                                String [] parts = tempResult.split(";");
                                for (int i = 0; i < parts.length; i++)
                                    parts [i] = parts [i] == null ? null : parts [i].trim();
                                return parts;
                            }
                        }
                    }
                }
            }
        }
        // On PostgreSQL and H2, which keep empty strings, every empty column becomes null.
        if (Global.isDBType(DBType.POSTGRE) || Global.isDBType(DBType.H2))
        {
            // The for-each loop gives no index, so j tracks the position to write back.
            int j = 0;
            for (String field : result)
            {
                if (field != null && field.equals("")) result[j] = null;
                j++;
            }
        }
        return result;
    }

    /**
     * Returns the next row, or null once no rows remain, closing the connection at that point.
     * After the last row of a full page the next page is fetched; a short page, or the role list,
     * ends the download. For example, with PAGE_SIZE 1000, 1000 rows trigger page 2, while 999 end
     * it.
     */
    public String[] getRow() throws Exception
    {
        try
        {
            // Reached when the download is over or no rows came back; close is called on every
            // such call, including repeated ones.
            if (tableData == null || tableData.isEmpty())
            {
                close();
                return null;
            }
            // The row is read before the cursor moves, and a false nextRow means this was the last
            // row of the page.
            String[] result = getData();
            rowCount++;
            if (!tableData.nextRow())
            {
                // RFC_READ_TABLE is not paged: its one answer holds every row.
                if (rowCount < PAGE_SIZE || structureDate == STRUCTURE_LIST_ROLE)
                {
                    tableData = null;
                }
                else
                {
                    currentPage++;
                    // The next fetch resets rowCount and replaces tableData. Example: 2000 rows
                    // with PAGE_SIZE 1000 fetch page 3 after row 2000; it comes back empty and the
                    // following call returns null.
                    buildInputParameter(currentPage);
                }
            }

            return result;
        }
        catch (Exception e)
        {
            // Any failure closes the connection and rethrows the original exception; an error from
            // close is dropped so it cannot replace the first one.
            try
            {
                close();
            }
            catch (Exception ex)
            {
            }
            throw e;
        }
    }

    private void printDati(String[] dati)
    {
        if (dati == null) return;
        for (int i = 0; i < dati.length; i++)
        {
        }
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
