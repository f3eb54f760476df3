package com.jaldefen.profilemanager.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * Replacement for the maker's platform class: a person's membership of a group in a hierarchy.
 */
public class GroupPerson extends Bean {

    private static final long serialVersionUID = 1L;

    private Person person;
    private Group group;
    private Hierarchy hierarchy;

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Hierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(Hierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }
}
