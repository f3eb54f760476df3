package com.jaldefen.pm.entity;

import java.util.ArrayList;

/**
 * Replacement for the maker's platform class: a list of beans with the paging it was read with.
 */
public class BeanList<T> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    private Paging paging;

    public BeanList() {
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
