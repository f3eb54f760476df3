package com.jaldefen.pm.entity;

import java.io.Serializable;

/**
 * Replacement for the maker's platform class: a page request (page number from 1, page size) and
 * the total count of matching rows that the query fills in.
 */
public class Paging implements Serializable {

    private static final long serialVersionUID = 1L;

    private int page = 1;
    private int pageSize = 10;
    private long count;

    public Paging() {
    }

    public Paging(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
