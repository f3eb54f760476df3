package com.jaldefen.toolkit.business;

/**
 * Replacement for the maker's platform class: what a session bean knows of its caller.
 */
public class ReadToken {

    private final String lastModUser;

    public ReadToken(String lastModUser) {
        this.lastModUser = lastModUser;
    }

    /** The caller's user id, written as the last modifier of the rows the call changes. */
    public String getLastModUser() {
        return lastModUser;
    }
}
