/*
 * Pins the application name and Hibernate configuration path LocalCfg reports, so changing either
 * constant fails here.
 */
package com.jaldefen.ccs.backend;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalCfgTest {

    @Test
    public void appNameAndHibernateFileComeFromAgc4sap() {
        assertEquals("AccessRiskControls4SAP", LocalCfg.getAppName());
        assertEquals("accessriskcontrols4sap/backend/hibernate.cfg.xml", LocalCfg.getCfgHiberFile());
    }
}
