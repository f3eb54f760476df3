package com.jaldefen.ruleengine.backend.dao;

import java.util.List;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.hbean.Flow;
import com.jaldefen.ruleengine.common.bean.FlowBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Replacement for the maker's platform class: reads and writes the rule flows (FlowBean) on the
 * connection it is bound to. The rules of a flow are not touched here: a new flow has none.
 */
public class RuleDAONew extends DAO {

    public RuleDAONew(ILogger logger) {
        super(logger);
    }

    /** The flows matching the filter's set fields, with the paging (all rows when null). */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public BeanList findAB(AbstractBean filter, Paging paging) throws BackendException {
        Flow probe = toFlow((FlowBean) filter, new Flow());
        probe.addOrder("id", Flow.ASC);
        List rows = cntSQL.cmdHome.findByCriteria(probe, paging);
        BeanList result = new BeanList();
        result.setPaging((Paging) rows.get(0));
        for (Object row : rows.subList(1, rows.size()))
            result.add(toBean((Flow) row));
        return result;
    }

    /** The stored flow matching the bean; with none, an error or (atLeastOne false) the bean. */
    public AbstractBean checkAB(AbstractBean ab, boolean atLeastOne) throws BackendException {
        Flow probe = toFlow((FlowBean) ab, new Flow());
        Object found = cntSQL.cmdHome.checkID(probe, atLeastOne);
        return found == probe ? ab : toBean((Flow) found);
    }

    public FlowBean insertFlow(FlowBean bean) throws BackendException {
        Flow flow = (Flow) cntSQL.cmdHome.saveORupdate(toFlow(bean, new Flow()));
        bean.setId(flow.getId());
        return bean;
    }

    /** Writes the bean's set fields on its stored flow, keeping the rules; no-op when not stored. */
    public FlowBean updateFlow(FlowBean bean) throws BackendException {
        if (bean.getId() == null || bean.getId() < 1L)
            return bean;
        Flow probe = new Flow();
        probe.setId(bean.getId());
        Object found = cntSQL.cmdHome.checkID(probe, false);
        if (found != probe)
            cntSQL.cmdHome.saveORupdate(toFlow(bean, (Flow) found));
        return bean;
    }

    /** Deletes the flows matching the bean (its id when set), if any. */
    public void deleteFlow(FlowBean bean) throws BackendException {
        cntSQL.cmdHome.deleteByCriteria(toFlow(bean, new Flow()));
    }

    private static Flow toFlow(FlowBean bean, Flow flow) {
        if (bean.getId() != null)
            flow.setId(bean.getId());
        if (bean.getName() != null)
            flow.setName(bean.getName());
        if (bean.getFlowContext_id() != null)
            flow.setContext(bean.getFlowContext_id());
        if (bean.getFlowEventType_name() != null)
            flow.setEventType(bean.getFlowEventType_name());
        if (bean.getAttr1() != null)
            flow.setAttr1(bean.getAttr1());
        return flow;
    }

    private static FlowBean toBean(Flow flow) {
        FlowBean bean = new FlowBean();
        bean.setId(flow.getId());
        bean.setName(flow.getName());
        bean.setFlowContext_id(flow.getContext());
        bean.setFlowEventType_name(flow.getEventType());
        bean.setAttr1(flow.getAttr1());
        return bean;
    }
}
