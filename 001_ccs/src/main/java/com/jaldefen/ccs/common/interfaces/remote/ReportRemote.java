package com.jaldefen.ccs.common.interfaces.remote;

import com.jaldefen.ccs.common.interfaces.IReport;

import javax.ejb.Remote;

/**
 * Remote business interface of the IReport operations.
 */
@Remote
public interface ReportRemote extends IReport {
}
