package com.jaldefen.profilemanager.backend.dao.db;

import com.jaldefen.pm.dao.db.CntSQL;

/**
 * Replacement for the maker's platform interface: creates, for the connection's DB user, the
 * temporary tables and views that the queries use, by number.
 */
public interface ICustomQuery {

    void createTempTable(int number, CntSQL cntSQL) throws Exception;

    void createTempView(int number, CntSQL cntSQL) throws Exception;
}
