package com.jaldefen.ccs.common.interfaces.local;

import com.jaldefen.ccs.common.interfaces.IEntitlement;

import javax.ejb.Local;

/**
 * Local business interface of the IEntitlement operations.
 */
@Local
public interface EntitlementLocal extends IEntitlement {
}
