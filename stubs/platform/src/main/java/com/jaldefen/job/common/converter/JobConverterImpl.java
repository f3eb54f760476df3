package com.jaldefen.job.common.converter;

import com.jaldefen.profilemanager.backend.utility.converters.PmConverterImpl;

/**
 * Replacement for the maker's platform class: converts JobBean to Job and PropertyBean to
 * JobProperty, and back, through the platform's bean converter.
 */
public class JobConverterImpl extends PmConverterImpl {

    private static final String BEAN = "com.jaldefen.job.common.bean.";
    private static final String HBEAN = "com.jaldefen.job.backend.hbean.";

    @Override
    protected String getHBClassNameFromAB(String abClassName) {
        if ((BEAN + "JobBean").equals(abClassName))
            return HBEAN + "Job";
        return (BEAN + "PropertyBean").equals(abClassName) ? HBEAN + "JobProperty" : null;
    }

    @Override
    protected String getABClassNameFromHB(String hbClassName) {
        if ((HBEAN + "Job").equals(hbClassName))
            return BEAN + "JobBean";
        return (HBEAN + "JobProperty").equals(hbClassName) ? BEAN + "PropertyBean" : null;
    }
}
