package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for SAP JCo: a table parameter. Rows map column names to text values; one row is the
 * current row, which getString, setValue and iterator (its fields) work on.
 */
public class JCoTable implements Iterable<JCoField> {

    final List<Map<String, String>> rows = new ArrayList<>();

    /** Index of the current row; 0 after a call filled the table. */
    int row = -1;

    public void clear() {
        rows.clear();
        row = -1;
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public void appendRow() {
        rows.add(new LinkedHashMap<>());
        row = rows.size() - 1;
    }

    public boolean nextRow() {
        if (row + 1 >= rows.size())
            return false;
        row++;
        return true;
    }

    public void setValue(String name, String value) {
        // Any name becomes a column, unlike JCo, which throws for unknown fields.
        rows.get(row).put(name, value);
    }

    public String getString(String name) {
        Map<String, String> current = rows.get(row);
        if (!current.containsKey(name))
            throw new IllegalArgumentException("Field " + name + " is not a column of the table");
        return current.get(name);
    }

    @Override
    public Iterator<JCoField> iterator() {
        List<JCoField> fields = new ArrayList<>();
        // Lists only this row's columns; JCo lists all metadata columns.
        for (String name : rows.get(row).keySet())
            fields.add(new JCoField(name));
        return fields.iterator();
    }
}
