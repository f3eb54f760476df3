package com.jaldefen.profilemanager.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: an application, i.e. an SAP system. attr5 "1" marks
 * the default application.
 */
public class Application extends Bean {

    private static final long serialVersionUID = 1L;

    private String name;
    private String attr5;
    private Long enableSOD;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttr5() {
        return attr5;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }

    public Long getEnableSOD() {
        return enableSOD;
    }

    public void setEnableSOD(Long enableSOD) {
        this.enableSOD = enableSOD;
    }
}
