package com.jaldefen.toolkit.common;

/**
 * Replacement for the maker's platform class: a database-level backend error with its code.
 */
public class DBMSException extends BackendException {

    private static final long serialVersionUID = 1L;

    public DBMSException(int errorCode) {
        super(errorCode);
    }
}
