package com.jaldefen.pm.entity;

import java.io.Serializable;

/**
 * Replacement for the maker's platform class: the common root of the stored entities.
 */
public abstract class BackendBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
