package com.jaldefen.ccs.common.interfaces.local;

import com.jaldefen.ccs.common.interfaces.IRisk;

import javax.ejb.Local;

/**
 * Local business interface of the IRisk operations.
 */
@Local
public interface IRiskLocal extends IRisk {
}
