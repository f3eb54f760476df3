package com.jaldefen.ccs.backend;

import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ReadFileCfg;

import java.util.HashMap;
import java.util.Random;

/**
 * Classe che fornisce le costanti relative alle property del file di
 * configurazione agc4sap.xml per l applicazione accessriskcontrols4sap
 *
 */


public class LocalCfg {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private static HashMap<String, Object> cfgParam = new HashMap<>();

    /**
     * init() overwrites this default with the configured value, even when the key is missing and
     * the value is null.
     */
    private static String APPLICATION_NAME = "AccessRiskControls4SAP";

    private static String HIBERNATE_FILE = null;

    private static volatile boolean init = false;

    private LocalCfg() {
    }

    public static String getAppName() {
        init();
        return APPLICATION_NAME;
    }

    public static String getCfgHiberFile() {
        init();
        return HIBERNATE_FILE;
    }

    public static LocalCfg getInstance() {
        init();
        return new LocalCfg();
    }

    /**
     * The file is read once. A failed read is logged and leaves init false and both names as they
     * were, so the next call reads the file again.
     */
    private static void init() {
        if (!init) { //NOSONAR
            synchronized (LocalCfg.class) {
                if (init)
                    return;
                readCfgFile();
                if (cfgParam.isEmpty())
                    return;
                APPLICATION_NAME = (String) cfgParam.get("APPLICATION_NAME");
                HIBERNATE_FILE = (String) cfgParam.get("HIBERNATE_FILE");
                init = true; //NOSONAR
            }
        }
    }

    /**
     * Instances come only from getInstance(), which has already loaded the map.
     */
    public Object getParameter(String objName) {
        return cfgParam.get(objName);
    }

    @SuppressWarnings("unchecked")
    private static void readCfgFile() {
        ReadFileCfg cfg = new ReadFileCfg("");
        try {
            cfgParam = cfg.readCfg("accessriskcontrols4sap/backend/agc4sap.xml"); //$NON-NLS-1$
        } catch (Exception e) { //NOSONAR
            Log.getLog(null, IdeasApplications.ACCESSRISKCONTROLS4SAP).error(e);
        }
    }

    public static String generateCod_Operation() {
        Random rnd = Global.generateRandom();
        // Negation makes the number non-negative, except Long.MIN_VALUE, whose negation overflows
        // to itself and stays negative. For example, -42 gives "CCS_42".
        long l = rnd.nextLong();
        if (l < 0)
            l *= -1;
        return "CCS_" + l;
    }
}
