package com.jaldefen.profilemanager.setting;

import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.profilemanager.backend.dao.db.H2CustomQuery;
import com.jaldefen.profilemanager.backend.dao.db.ICustomQuery;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: the global settings, read from the settings file
 * pm/global.properties that ships with the code (see Global), and the database's custom queries.
 */
public class GlobalSetting {

    private GlobalSetting() {
    }

    public static ICustomQuery getCustomQuery() {
        return new H2CustomQuery();
    }

    /** The setting's value, or null when it is not set. */
    public static Object getParameter(String name) throws BackendException {
        return Global.setting(name);
    }
}
