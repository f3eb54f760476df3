package com.jaldefen.profilemanager.backend.dao.db;

import java.sql.Statement;

import com.jaldefen.pm.dao.db.CntSQL;

/**
 * Replacement for the maker's platform class: the H2 form of the temporary tables. The queries
 * of this product name two of them, TMP_JOIN (table 0) and TMP_COD_OPERATION (table 1), and no
 * view; the other numbers create nothing.
 */
public class H2CustomQuery implements ICustomQuery {

    private static final String[] TABLES = {
        "TMP_JOIN (CODE BIGINT NOT NULL PRIMARY KEY)",
        "TMP_COD_OPERATION (ID BIGINT AUTO_INCREMENT PRIMARY KEY, CODE VARCHAR(255))" };

    @Override
    @SuppressWarnings("deprecation")
    public void createTempTable(int number, CntSQL cntSQL) throws Exception {
        if (number >= TABLES.length)
            return;
        try (Statement st = cntSQL.cmdHome.getSession().connection().createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS " + cntSQL.dbUser + "." + TABLES[number]);
        }
    }

    @Override
    public void createTempView(int number, CntSQL cntSQL) throws Exception {
        // No view is named by the queries.
    }
}
