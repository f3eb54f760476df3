package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo: an exception raised by the ABAP function module, named by its key
 * (e.g. RUOLO_INESISTENTE, JOB_DOESNT_EXIST).
 */
public class AbapException extends JCoException {

    public AbapException(String key, String message) {
        super(126, key, message);
    }
}
