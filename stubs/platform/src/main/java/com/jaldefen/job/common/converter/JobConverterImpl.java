package com.jaldefen.job.common.converter;

import java.util.List;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: converts JobBean to Job and PropertyBean to
 * JobProperty, and back, field by field. An entity's id is copied only when the bean has one.
 */
public class JobConverterImpl implements ABConverter {

    @Override
    public Bean AB2HB(AbstractBean ab) throws BackendException {
        if (ab instanceof JobBean)
            return AB2HB(ab, new Job());
        if (ab instanceof PropertyBean)
            return AB2HB(ab, new JobProperty());
        if (ab == null)
            return null;
        throw unknown(ab);
    }

    @Override
    public Bean AB2HB(AbstractBean ab, Bean target) throws BackendException {
        if (ab instanceof JobBean && target instanceof Job) {
            JobBean b = (JobBean) ab;
            Job j = (Job) target;
            if (b.getId() != null)
                j.setId(b.getId());
            j.setName(b.getName());
            j.setDescription(b.getDescription());
            j.setApplication(b.getApplication());
            j.setClassName(b.getClassName());
            j.setUserId(b.getUserId());
            j.setOperation(b.getOperation());
            j.setState(b.getState());
            j.setProgress(b.getProgress());
            j.setTotal(b.getTotal());
            j.setTime1(b.getTime1());
            j.setFixedDate(b.getFixedDate());
            j.setAttr1(b.getAttr1());
            j.setAttr3(b.getAttr3());
            j.setAttr4(b.getAttr4());
            return j;
        }
        if (ab instanceof PropertyBean && target instanceof JobProperty) {
            PropertyBean b = (PropertyBean) ab;
            JobProperty p = (JobProperty) target;
            if (b.getId() != null)
                p.setId(b.getId());
            p.setName(b.getName());
            p.setValue(b.getValue());
            p.setDescription(b.getDescription());
            p.setAttr1(b.getAttr1());
            return p;
        }
        throw unknown(ab);
    }

    @Override
    public AbstractBean HB2AB(Bean hb) throws BackendException {
        if (hb instanceof Job) {
            Job j = (Job) hb;
            JobBean b = new JobBean();
            b.setId((Long) j.getKey());
            b.setName(j.getName());
            b.setDescription(j.getDescription());
            b.setApplication(j.getApplication());
            b.setClassName(j.getClassName());
            b.setUserId(j.getUserId());
            b.setOperation(j.getOperation());
            b.setState(j.getState());
            b.setProgress(j.getProgress());
            b.setTotal(j.getTotal());
            b.setTime1(j.getTime1());
            b.setFixedDate(j.getFixedDate());
            b.setAttr1(j.getAttr1());
            b.setAttr3(j.getAttr3());
            b.setAttr4(j.getAttr4());
            return b;
        }
        if (hb instanceof JobProperty) {
            JobProperty p = (JobProperty) hb;
            PropertyBean b = new PropertyBean();
            b.setId((Long) p.getKey());
            b.setName(p.getName());
            b.setValue(p.getValue());
            b.setDescription(p.getDescription());
            b.setAttr1(p.getAttr1());
            return b;
        }
        if (hb == null)
            return null;
        throw unknown(hb);
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public BeanList list2BeanList(List list) throws BackendException {
        BeanList result = new BeanList();
        for (Object o : list) {
            if (o instanceof Paging)
                result.setPaging((Paging) o);
            else
                result.add(HB2AB((Bean) o));
        }
        return result;
    }

    private static BackendException unknown(Object bean) {
        return new BackendException("Not a job bean: " + bean.getClass().getName());
    }
}
