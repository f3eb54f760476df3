/*
 * Converts the job bean and its property beans to rows, stamps the application id and enqueue
 * time, and stores both through a JobDAO that takes over the caller's DAO.
 */
package com.jaldefen.job.backend.direct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.converter.JobConverterImpl;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Replacement for the maker's platform class: the job service that DirectFactory gives for
 * "job.JobEJB". It writes through a JobDAO bound to the caller's connection (DB user).
 */
public class JobDirect implements IJobDirect {

    @Override
    public JobBean insert(JobBean jobBean, List<PropertyBean> properties, IdeasApplications application, DAO dao)
            throws BackendException {
        JobConverterImpl converter = new JobConverterImpl();
        Job job = (Job) converter.AB2HB(jobBean);
        job.setIdeasApplication(application.getId());
        job.setEnqueueTime(new Date());
        List<JobProperty> jobProperties = new ArrayList<JobProperty>();
        if (properties != null)
            for (PropertyBean property : properties)
                jobProperties.add((JobProperty) converter.AB2HB(property));
        JobDAO jobDAO = new JobDAO(null);
        jobDAO.setDAO(dao);
        return (JobBean) converter.HB2AB(jobDAO.insert(job, jobProperties));
    }
}
