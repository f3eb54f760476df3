package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.interfaces.ISapRole;

import javax.ejb.Remote;

/**
 * Remote business interface of the ISapRole operations.
 */
@Remote
public interface SapRoleRemote extends ISapRole {
}
