package com.jaldefen.profilemanager.backend.hbean;

import java.util.HashSet;
import java.util.Set;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a person (user), found by its code.
 */
public class Person extends Bean {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String surname;
    private OrganizationalUnit organizationalUnit;
    private Set<GroupPerson> groupPersons = new HashSet<>();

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

    public OrganizationalUnit getOrganizationalUnit() {
        return organizationalUnit;
    }

    public void setOrganizationalUnit(OrganizationalUnit organizationalUnit) {
        this.organizationalUnit = organizationalUnit;
    }

    public Set<GroupPerson> getGroupPersons() {
        return groupPersons;
    }

    public void setGroupPersons(Set<GroupPerson> groupPersons) {
        this.groupPersons = groupPersons;
    }
}
