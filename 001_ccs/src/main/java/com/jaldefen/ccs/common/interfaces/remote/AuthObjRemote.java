package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.interfaces.IAuthObj;

import javax.ejb.Remote;

/**
 * Remote business interface of the IAuthObj operations.
 */
@Remote
public interface AuthObjRemote extends IAuthObj {
}
