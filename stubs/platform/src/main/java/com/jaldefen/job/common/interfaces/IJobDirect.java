package com.jaldefen.job.common.interfaces;

import java.util.List;

import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Replacement for the maker's platform interface: the job service called in process.
 */
public interface IJobDirect {

    /**
     * Stores the job (keeping its state) and its properties, which may be null, on the open
     * connection of the DAO given; the caller commits. Gives back the job with its id.
     */
    JobBean insert(JobBean job, List<PropertyBean> properties, IdeasApplications application, DAO dao)
            throws BackendException;
}
