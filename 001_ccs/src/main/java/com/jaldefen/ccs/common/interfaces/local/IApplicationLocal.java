package com.jaldefen.ccs.common.interfaces.local;

import com.jaldefen.ccs.common.interfaces.IApplication;

import javax.ejb.Local;

/**
 * Local business interface of the IApplication operations.
 */
@Local
public interface IApplicationLocal extends IApplication {
}
