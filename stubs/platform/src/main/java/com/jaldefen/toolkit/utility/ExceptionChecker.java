package com.jaldefen.toolkit.utility;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.toolkit.common.Log;

import common.errorhandling.PMSecurityException;

/**
 * Replacement for the maker's platform class: handles an exception a business method caught. It
 * logs it (with its error code when it has one) and rolls back and closes the DAO's connection,
 * so that no partial work is committed. It throws nothing: the caller then throws its own error.
 */
public class ExceptionChecker {

    private ExceptionChecker() {
    }

    public static void check(Exception ex, DAO dao, ILogger logger) {
        if (logger == null)
            logger = Log.getLog(null, null);
        String code = ex instanceof PMSecurityException ? " (code " + ((PMSecurityException) ex).getErrorCode() + ")" : "";
        logger.error(ex.getClass().getName() + code + ": " + ex.getMessage(), ex);
        if (dao == null)
            return;
        try {
            dao.rollback(true);
        } catch (Exception e) {
            logger.error("Rollback failed: " + e.getMessage(), e);
        }
    }
}
