package com.jaldefen.toolkit.common;

import common.errorhandling.PMSecurityException;

/**
 * Replacement for the maker's platform class: a backend error carrying an error code or a message.
 */
public class BackendException extends PMSecurityException {

    private static final long serialVersionUID = 1L;

    public BackendException() {
    }

    public BackendException(String message) {
        super(message);
    }

    public BackendException(int errorCode) {
        super(errorCode);
    }
}
