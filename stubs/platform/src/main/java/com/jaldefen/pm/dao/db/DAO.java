package com.jaldefen.pm.dao.db;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Replacement for the maker's platform class: the base of every DAO. setConnection opens a
 * session with a transaction; setDAO and setCntSQL bind this DAO to a connection another DAO has
 * opened; closeConnection commits and closes, and may be called twice.
 */
public class DAO {

    protected ILogger logger;

    protected CntSQL cntSQL;

    public DAO(ILogger logger) {
        this.logger = logger != null ? logger : Log.getLog(null, null);
    }

    public CntSQL getCntSQL() {
        return cntSQL;
    }

    /**
     * @deprecated bind to another DAO with setDAO.
     */
    @Deprecated
    public void setCntSQL(CntSQL cntSQL) throws BackendException {
        this.cntSQL = cntSQL;
    }

    public void setDAO(DAO other) throws BackendException {
        this.cntSQL = other.getCntSQL();
    }

    public void setConnection(boolean write, String dbUser, String lastModUser, String codOperation,
            String application) throws BackendException {
        CntSQL c = new CntSQL();
        c.cmdHome = CmdHome.open(application, dbUser);
        c.dbUser = dbUser;
        c.lastModUser = lastModUser;
        c.cod_operation = codOperation;
        c.application = application;
        this.cntSQL = c;
    }

    /**
     * @deprecated pass the application's name.
     */
    @Deprecated
    public void setConnection(boolean write, String dbUser, String lastModUser, String codOperation,
            IdeasApplications application) throws BackendException {
        setConnection(write, dbUser, lastModUser, codOperation, application.getName());
    }

    public void closeConnection() throws BackendException {
        if (cntSQL != null && cntSQL.cmdHome != null)
            cntSQL.cmdHome.close();
    }

    public void commit() throws BackendException {
        cntSQL.cmdHome.commit();
    }

    public void rollback(boolean close) throws BackendException {
        if (cntSQL != null && cntSQL.cmdHome != null && cntSQL.cmdHome.isOpen())
            cntSQL.cmdHome.rollback(close);
    }
}
