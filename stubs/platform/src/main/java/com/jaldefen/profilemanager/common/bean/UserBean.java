package com.jaldefen.profilemanager.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Replacement for the maker's platform class: the transfer bean of a person.
 */
public class UserBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    private String name;
    private String surname;
    private Boolean incompHigh;
    private Boolean incompMedium;
    private Boolean incompLow;
    private Integer highFSoD;
    private Integer mediumFSoD;
    private Integer lowFSoD;
    private String attr2;
    private String attr3;
    private String attr4;

    public UserBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public Boolean getIncompHigh() {
        return incompHigh;
    }

    public void setIncompHigh(Boolean incompHigh) {
        this.incompHigh = incompHigh;
    }

    public Boolean getIncompMedium() {
        return incompMedium;
    }

    public void setIncompMedium(Boolean incompMedium) {
        this.incompMedium = incompMedium;
    }

    public Boolean getIncompLow() {
        return incompLow;
    }

    public void setIncompLow(Boolean incompLow) {
        this.incompLow = incompLow;
    }

    public void setHighFSoD(Integer highFSoD) {
        this.highFSoD = highFSoD;
    }

    public void setMediumFSoD(Integer mediumFSoD) {
        this.mediumFSoD = mediumFSoD;
    }

    public void setLowFSoD(Integer lowFSoD) {
        this.lowFSoD = lowFSoD;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }
}
