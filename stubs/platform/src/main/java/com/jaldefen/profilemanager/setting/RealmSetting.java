package com.jaldefen.profilemanager.setting;

import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.rpd.backend.hbean.Environment;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Replacement for the maker's platform class: the settings of a realm (a DB user).
 */
public class RealmSetting {

    private RealmSetting() {
    }

    /** The realm's working risk environment (working = 1), read on a connection of its own. */
    public static Environment getRpdEnv(String dbUser) throws BackendException {
        DAO dao = new DAO(null);
        dao.setConnection(false, dbUser, null, null, IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
        try {
            Environment probe = new Environment();
            probe.setWorking(1L);
            return (Environment) dao.getCntSQL().cmdHome.checkID(probe, true);
        } finally {
            dao.closeConnection();
        }
    }
}
