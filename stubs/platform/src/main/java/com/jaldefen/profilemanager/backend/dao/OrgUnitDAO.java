package com.jaldefen.profilemanager.backend.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.profilemanager.backend.dao.db.SQLH;

/**
 * Replacement for the maker's platform class: the DAO of the organizational units; the project
 * only binds it to a connection.
 */
public class OrgUnitDAO extends SQLH {

    public OrgUnitDAO(ILogger logger) {
        super(logger);
    }
}
