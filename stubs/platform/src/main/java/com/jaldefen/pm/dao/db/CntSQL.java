package com.jaldefen.pm.dao.db;

import com.jaldefen.pm.dao.CmdHome;

/**
 * Replacement for the maker's platform class: the state of one open connection, shared by the
 * DAOs bound to it.
 */
public class CntSQL {

    public CmdHome cmdHome;
    public String dbUser;
    public String cod_operation;
    public String lastModUser;
    public String application;
}
