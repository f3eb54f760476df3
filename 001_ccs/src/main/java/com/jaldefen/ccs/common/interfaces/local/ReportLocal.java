package com.jaldefen.ccs.common.interfaces.local;

import com.jaldefen.ccs.common.interfaces.IReport;

import javax.ejb.Local;

/**
 * Local business interface of the IReport operations.
 */
@Local
public interface ReportLocal extends IReport {
}
