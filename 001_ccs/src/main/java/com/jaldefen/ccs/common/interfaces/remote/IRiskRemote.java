package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.interfaces.IRisk;

import javax.ejb.Remote;

/**
 * Remote business interface of the IRisk operations.
 */
@Remote
public interface IRiskRemote extends IRisk {
}
