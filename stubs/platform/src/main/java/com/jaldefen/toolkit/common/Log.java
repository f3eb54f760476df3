package com.jaldefen.toolkit.common;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Replacement for the maker's platform class: the application log of a DB user (realm).
 */
public class Log {

    private Log() {
    }

    @SuppressWarnings("deprecation")
    public static ILogger getLog(String dbUser, IdeasApplications application) {
        String name = application == null ? "ideas" : application.getName();
        return Logger.getImpl(dbUser == null ? name : dbUser + "." + name);
    }
}
