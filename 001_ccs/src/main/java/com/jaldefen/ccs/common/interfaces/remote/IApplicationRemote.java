package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.interfaces.IApplication;

import javax.ejb.Remote;

/**
 * Remote business interface of the IApplication operations.
 */
@Remote
public interface IApplicationRemote extends IApplication {
}
