package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo: a failed call. The group says what failed (126: the function raised an
 * ABAP exception; 102: the SAP system, here the stand-in folder, cannot be reached); the key names
 * the error.
 */
public class JCoException extends Exception {

    private final int group;

    private final String key;

    public JCoException(int group, String key, String message) {
        super(message);
        this.group = group;
        this.key = key;
    }

    public int getGroup() {
        return group;
    }

    public String getKey() {
        return key;
    }
}
