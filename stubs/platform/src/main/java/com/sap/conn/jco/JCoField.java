package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo: a field (column) of a table row; only its name is read.
 */
public class JCoField {

    private final String name;

    JCoField(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
