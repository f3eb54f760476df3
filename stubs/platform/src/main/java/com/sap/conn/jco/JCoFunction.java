package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo: one call of a function module. execute hands it to the destination,
 * which fills the export and table parameters.
 */
public class JCoFunction {

    final String name;

    final JCoParameterList imports = new JCoParameterList();

    final JCoParameterList exports = new JCoParameterList();

    final JCoParameterList tables = new JCoParameterList();

    public JCoFunction(String name) {
        this.name = name;
    }

    public JCoParameterList getImportParameterList() {
        return imports;
    }

    public JCoParameterList getExportParameterList() {
        return exports;
    }

    public JCoParameterList getTableParameterList() {
        return tables;
    }

    public void execute(JCoDestination destination) throws JCoException {
        destination.execute(this);
    }
}
