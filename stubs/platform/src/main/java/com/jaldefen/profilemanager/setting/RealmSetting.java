package com.jaldefen.profilemanager.setting;

import com.jaldefen.profilemanager.backend.dao.db.SQLH;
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
        SQLH dao = new SQLH(null);
        dao.setConnection(false, dbUser, null, null, IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
        try {
            return dao.environment(null);
        } finally {
            dao.closeConnection();
        }
    }
}
