package com.sap.conn.jco;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for SAP JCo: the SAP system a connection reaches. It answers function calls from text
 * files in a local folder, laid out as stubs/platform/SAP-STANDIN.md describes: a file per table
 * or export list, tab-separated, with a header line of column names.
 */
public class JCoDestination {

    private final File folder;

    /** Calls of each function since the last Z_START_SYNCH; call n reads line n of EXPORT.txt. */
    private final Map<String, Integer> calls = new HashMap<>();

    /**
     * Real JCo has no such constructor: JCoDestination there is an interface obtained from
     * JCoDestinationManager with logon properties, while here a destination is only a local
     * folder.
     */
    public JCoDestination(File folder) {
        this.folder = folder;
    }

    /**
     * JCo's ping contacts the SAP system; this one only checks that the folder is a directory and
     * throws the communication error otherwise.
     */
    public void ping() throws JCoException {
        if (!folder.isDirectory())
            throw new JCoException(102, "JCO_ERROR_COMMUNICATION", "SAP folder not found: '" + folder + "'");
    }

    /**
     * Where JCo runs the function module on the SAP system, this answers from files: the exports
     * are the EXPORT.txt row numbered by the call count (the last row once they run out), and only
     * RFC_READ_TABLE, Z_GET_SINGLE_ROLE_V4 and Z_GET_SYNCH_DATA fill tables, so any other function
     * returns its exports alone.
     */
    void execute(JCoFunction function) throws JCoException {
        ping();
        File dir = new File(folder, function.name);
        if (function.name.equals("Z_START_SYNCH"))
            calls.clear();
        int call = calls.merge(function.name, 1, Integer::sum);

        function.exports.values.clear();
        List<Map<String, String>> exports = read(new File(dir, "EXPORT.txt"));
        if (exports == null && function.name.equals("Z_GET_JOB_STATUS"))
            throw new AbapException("JOB_DOESNT_EXIST", "No synchronization job");
        if (exports != null && !exports.isEmpty())
            function.exports.values.putAll(exports.get(Math.min(call, exports.size()) - 1));

        switch (function.name) {
            case "RFC_READ_TABLE" -> readTable(function, dir);
            case "Z_GET_SINGLE_ROLE_V4" -> singleRole(function, dir);
            case "Z_GET_SYNCH_DATA" -> synchData(function, dir);
            default -> { }
        }
    }

    /**
     * DATA gets one field WA per row: the FIELDS asked for (all columns when none), each padded
     * to the width of its column, joined by DELIMITER.
     */
    private void readTable(JCoFunction function, File dir) throws JCoException {
        String tableName = function.imports.getString("QUERY_TABLE");
        JCoTable data = function.tables.getTable("DATA");
        data.clear();
        List<Map<String, String>> rows = read(new File(dir, tableName + ".txt"));
        if (rows == null)
            throw new AbapException("TABLE_NOT_AVAILABLE", "Table " + tableName + " not found");
        List<String> names = new ArrayList<>();
        for (Map<String, String> field : function.tables.getTable("FIELDS").rows)
            names.add(field.get("FIELDNAME"));
        if (names.isEmpty() && !rows.isEmpty())
            names.addAll(rows.get(0).keySet());
        int[] widths = new int[names.size()];
        for (int i = 0; i < names.size(); i++) {
            for (Map<String, String> row : rows) {
                if (!row.containsKey(names.get(i)))
                    throw new AbapException("FIELD_NOT_VALID", "Field " + names.get(i) + " not in " + tableName);
                widths[i] = Math.max(widths[i], Math.max(1, row.get(names.get(i)).length()));
            }
        }
        String delimiter = function.imports.getString("DELIMITER");
        for (Map<String, String> row : rows) {
            StringBuilder wa = new StringBuilder();
            for (int i = 0; i < names.size(); i++) {
                if (i > 0 && delimiter != null)
                    wa.append(delimiter);
                wa.append(String.format("%-" + widths[i] + "s", row.get(names.get(i))));
            }
            data.appendRow();
            data.setValue("WA", wa.toString());
        }
        data.row = 0;
    }

    /**
     * ROLE_DATA gets the rows whose AGR_NAME is ROLE_NAME; a role with no rows does not exist.
     */
    private void singleRole(JCoFunction function, File dir) throws JCoException {
        String role = function.imports.getString("ROLE_NAME");
        List<Map<String, String>> rows = read(new File(dir, "ROLE_DATA.txt"));
        List<Map<String, String>> roleRows = new ArrayList<>();
        if (rows != null) {
            for (Map<String, String> row : rows) {
                if (role.equals(row.get("AGR_NAME")))
                    roleRows.add(row);
            }
        }
        fill(function.tables.getTable("ROLE_DATA"), roleRows);
        if (roleRows.isEmpty())
            throw new AbapException("RUOLO_INESISTENTE", "Role " + role + " does not exist");
    }

    /**
     * The table named by SYNCH_DATA gets packet PACKET_NUM (from 1) of PACKET_SIZE rows.
     */
    private void synchData(JCoFunction function, File dir) throws JCoException {
        String tableName = switch (Integer.parseInt(function.imports.getString("SYNCH_DATA"))) {
            case 1 -> "ROLE_DATA";
            case 2 -> "OTHER_DATA";
            case 4 -> "OTHER_DATA4";
            case 7 -> "OTHER_DATA3";
            case 8 -> "OTHER_DATA5";
            default -> null;
        };
        if (tableName == null)
            return;
        List<Map<String, String>> rows = read(new File(dir, tableName + ".txt"));
        if (rows == null)
            rows = new ArrayList<>();
        int size = Integer.parseInt(function.imports.getString("PACKET_SIZE"));
        long from = (Long.parseLong(function.imports.getString("PACKET_NUM")) - 1) * size;
        int start = (int) Math.min(from, rows.size());
        int end = (int) Math.min(from + size, rows.size());
        fill(function.tables.getTable(tableName), rows.subList(start, end));
    }

    private static void fill(JCoTable table, List<Map<String, String>> rows) {
        table.clear();
        for (Map<String, String> row : rows)
            table.rows.add(new LinkedHashMap<>(row));
        table.row = 0;
    }

    /**
     * The rows of a tab-separated file whose first line names the columns; null when the file is
     * missing. Blank lines are skipped, missing trailing cells are empty.
     */
    private static List<Map<String, String>> read(File file) throws JCoException {
        if (!file.isFile())
            return null;
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new JCoException(102, "JCO_ERROR_COMMUNICATION", "Cannot read " + file + ": " + e.getMessage());
        }
        List<Map<String, String>> rows = new ArrayList<>();
        if (lines.isEmpty())
            return rows;
        String[] header = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank())
                continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++)
                row.put(header[i].trim(), i < cells.length ? cells[i] : "");
            rows.add(row);
        }
        return rows;
    }
}
