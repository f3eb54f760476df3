package com.jaldefen.ccs.common.interfaces.local;

import com.jaldefen.ccs.common.interfaces.ITransaction;

import javax.ejb.Local;

/**
 * Local business interface of the ITransaction operations.
 */
@Local
public interface TransactionLocal extends ITransaction {
}
