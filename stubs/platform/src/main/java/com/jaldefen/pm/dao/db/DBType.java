package com.jaldefen.pm.dao.db;

/**
 * Replacement for the maker's platform enum: the database products.
 */
public enum DBType {
    H2, POSTGRE, ORACLE, DB2, SQLSERVER
}
