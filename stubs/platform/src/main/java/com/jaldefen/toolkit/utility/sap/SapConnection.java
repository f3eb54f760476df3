package com.jaldefen.toolkit.utility.sap;

import com.jaldefen.logger.ILogger;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;

import java.io.File;
import java.util.Properties;

/**
 * Replacement for the maker's platform class: the base of the SAP readers. It reaches no SAP
 * system: its destination is the SAP stand-in, a local folder named by the application's
 * HOST_NAME connection property (stubs/platform/SAP-STANDIN.md). The logon properties (USER_ID,
 * PASSWORD, SAP_CLIENT, ...) are not needed there and are ignored.
 */
public class SapConnection {

    protected ILogger logger = Log.getLog(null, IdeasApplications.ACCESSRISKCONTROLS4SAP);

    protected JCoDestination destination;

    /** Rows per packet of a paged download; PACKET_SIZE property, else 1000. */
    protected int PAGE_SIZE = 1000;

    public void init(Properties prop) throws Exception {
        destination = new JCoDestination(new File(prop.getProperty("HOST_NAME", "").trim()));
        String packetSize = prop.getProperty("PACKET_SIZE", "").trim();
        if (!packetSize.isEmpty())
            PAGE_SIZE = Integer.parseInt(packetSize);
    }

    public void open() throws JCoException {
        destination.ping();
    }

    /**
     * Nothing stays open between calls (each call reads its files), so the destination still
     * answers after close.
     */
    public void close() {
    }

    public boolean check() throws JCoException {
        destination.ping();
        return true;
    }

    public JCoFunction getFunction(String name) {
        return new JCoFunction(name);
    }

    public void setPageSize(int pageSize) {
        PAGE_SIZE = pageSize;
    }
}
