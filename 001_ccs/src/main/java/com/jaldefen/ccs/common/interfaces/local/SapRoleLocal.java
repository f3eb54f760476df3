package com.jaldefen.ccs.common.interfaces.local;

import com.jaldefen.ccs.common.interfaces.ISapRole;

import javax.ejb.Local;

/**
 * Local business interface of the ISapRole operations.
 */
@Local
public interface SapRoleLocal extends ISapRole {
}
