package com.jaldefen.toolkit.business;

import java.util.Random;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.common.Log;

/**
 * Replacement for the maker's platform class: the base of the session beans. The interceptors
 * set the caller (read token) and the DB user of the caller's realm before each business method.
 */
public abstract class EJB {

    protected String dbUser;

    private ReadToken readToken;

    /** The key of the bean's application, used to find the DB user of a realm. */
    public abstract String getApplicationKey();

    /** Called once the DB user of the current call is known. */
    public void init(String dbUser) {
    }

    public ILogger getLogger(String dbUser) {
        return Log.getLog(dbUser, null);
    }

    public String getDbUser() {
        return dbUser;
    }

    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }

    protected ReadToken getReadToken() {
        return readToken;
    }

    public void setReadToken(ReadToken readToken) {
        this.readToken = readToken;
    }

    /**
     * A fresh operation code: {@code <application key>_<random number>[_<user>]}.
     */
    protected String generateCod_Operation() {
        Random rnd = Global.generateRandom();
        long l = rnd.nextLong() & Long.MAX_VALUE;
        String code = getApplicationKey() + "_" + l;
        if (readToken != null && readToken.getLastModUser() != null)
            code += "_" + readToken.getLastModUser();
        return code;
    }
}
