package com.jaldefen.profilemanager.backend.utility;

import com.jaldefen.profilemanager.backend.hbean.Person;
import com.jaldefen.profilemanager.common.bean.UserBean;

/**
 * Replacement for the maker's platform class: turns the fields of a search bean into the
 * criteria of a query by example.
 */
public class GenericFilterBuilder {

    private GenericFilterBuilder() {
    }

    /**
     * Sets the user filter's code, name and surname on the person probe, trimmed; blank or
     * missing ones filter nothing.
     */
    public static void buildUserBean(UserBean filter, Person probe) {
        probe.setCode(filter == null ? null : value(filter.getCode()));
        probe.setName(filter == null ? null : value(filter.getName()));
        probe.setSurname(filter == null ? null : value(filter.getSurname()));
    }

    private static String value(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
