package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.interfaces.IEntitlement;

import javax.ejb.Remote;

/**
 * Remote business interface of the IEntitlement operations.
 */
@Remote
public interface EntitlementRemote extends IEntitlement {
}
