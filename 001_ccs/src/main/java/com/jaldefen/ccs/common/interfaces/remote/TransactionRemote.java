package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.interfaces.ITransaction;

import javax.ejb.Remote;

/**
 * Remote business interface of the ITransaction operations.
 */
@Remote
public interface TransactionRemote extends ITransaction {
}
