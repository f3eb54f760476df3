package com.jaldefen.profilemanager.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a row of the work table that stages entitlement ids
 * for a join; the code is the id.
 */
public class TmpJoin extends Bean {

    private static final long serialVersionUID = 1L;

    private Long code;

    public TmpJoin() {
    }

    public TmpJoin(Long code) {
        this.code = code;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }
}
