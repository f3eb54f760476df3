package com.sap.conn.jco;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for SAP JCo: the import, export or table parameters of a function call. Export values
 * arrive as text; dates are written yyyyMMdd or yyyyMMddHHmmss.
 */
public class JCoParameterList {

    final Map<String, Object> values = new HashMap<>();

    final Map<String, JCoTable> tables = new HashMap<>();

    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String name) {
        // Unknown names give null here, unlike JCo, which throws for an undefined field.
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    /**
     * Null for an empty or initial (all zeros) date.
     */
    public Date getDate(String name) {
        String value = getString(name);
        if (value == null || value.isBlank() || value.matches("0+"))
            return null;
        try {
            return new SimpleDateFormat(value.length() > 8 ? "yyyyMMddHHmmss" : "yyyyMMdd").parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Parameter " + name + " is not a date: " + value);
        }
    }

    public JCoTable getTable(String name) {
        // Unknown names create an empty table; JCo throws.
        return tables.computeIfAbsent(name, n -> new JCoTable());
    }
}
