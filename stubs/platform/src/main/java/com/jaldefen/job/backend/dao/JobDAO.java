package com.jaldefen.job.backend.dao;

import java.util.List;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: the DAO of the job rows.
 */
public class JobDAO extends DAO {

    public JobDAO(ILogger logger) {
        super(logger);
    }

    /**
     * Saves the job, then each property linked to it; gives back the stored job with its id.
     */
    public Job insert(Job job, List<JobProperty> properties) throws BackendException {
        job = (Job) cntSQL.cmdHome.saveORupdate(job);
        if (properties != null)
            for (JobProperty property : properties) {
                property.setJob(job);
                property.setIdeasApplication(job.getIdeasApplication());
                cntSQL.cmdHome.saveORupdate(property);
            }
        return job;
    }
}
