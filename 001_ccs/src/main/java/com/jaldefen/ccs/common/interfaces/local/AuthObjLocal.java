package com.jaldefen.ccs.common.interfaces.local;

import com.jaldefen.ccs.common.interfaces.IAuthObj;

import javax.ejb.Local;

/**
 * Local business interface of the IAuthObj operations.
 */
@Local
public interface AuthObjLocal extends IAuthObj {
}
