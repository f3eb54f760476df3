package com.jaldefen.profilemanager.backend.hbean;

/**
 * Replacement for the maker's platform class: an organizational unit seen as a group; it is
 * stored in the organizational units' table and shares their ids.
 */
public class Group extends OrganizationalUnit {

    private static final long serialVersionUID = 1L;
}
