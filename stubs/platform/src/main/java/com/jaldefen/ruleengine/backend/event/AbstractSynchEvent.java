package com.jaldefen.ruleengine.backend.event;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kie.api.KieBase;
import org.kie.api.definition.KiePackage;
import org.kie.api.definition.rule.Global;
import org.kie.api.io.ResourceType;
import org.kie.api.runtime.KieSession;
import org.kie.internal.builder.KnowledgeBuilder;
import org.kie.internal.builder.KnowledgeBuilderFactory;
import org.kie.internal.io.ResourceFactory;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.ruleengine.backend.hbean.Flow;

/**
 * Replacement for the maker's platform class: runs the rules of a stored flow with Drools.
 *
 * The flow is found by name on the connection of the DAO given. Its rules are one DRL text; to
 * reach the database they declare the global {@code global com.jaldefen.pm.dao.db.DAO dao;},
 * which is set to that DAO (e.g. {@code CcsCustomAction.WriteWarning(dao, $role, ...)}). Each fact
 * given is inserted, then the rules fire once. A missing flow, or one without rules, does
 * nothing. The compiled rules are kept for the cache seconds given (0: compiled on every call).
 */
public class AbstractSynchEvent {

    public static final String DAO_GLOBAL = "dao";

    private final long cacheMillis;
    private final ILogger logger;
    private final Map<String, Cached> cache = new HashMap<>();

    private record Cached(KieBase kieBase, long until) {
    }

    public AbstractSynchEvent(Long cacheSeconds, ILogger logger) {
        this.cacheMillis = cacheSeconds == null ? 0L : cacheSeconds * 1000L;
        this.logger = logger;
    }

    /**
     * Runs the flow's rules on the facts; returns the number of rules fired. The context and the
     * event type are those the flow was created with; only the name selects it.
     */
    public int executeDrools(String flowContextName, String flowEventTypeName, String flowName, Object[] facts,
            DAO dao) throws Exception {
        KieBase kieBase = kieBase(flowName, dao);
        if (kieBase == null)
            return 0;
        KieSession session = kieBase.newKieSession();
        try {
            if (declaresDao(kieBase))
                session.setGlobal(DAO_GLOBAL, dao);
            if (facts != null)
                for (Object fact : facts)
                    if (fact != null)
                        session.insert(fact);
            int fired = session.fireAllRules();
            if (logger != null)
                logger.debug("Flow " + flowName + ": " + fired + " rules fired");
            return fired;
        } finally {
            session.dispose();
        }
    }

    /** The compiled rules of the flow, from the cache while fresh; null when there are none. */
    private synchronized KieBase kieBase(String flowName, DAO dao) throws Exception {
        long now = System.currentTimeMillis();
        Cached cached = cache.get(flowName);
        if (cached != null && cached.until() > now)
            return cached.kieBase();
        Flow probe = new Flow();
        probe.setName(flowName);
        probe.addOrder("id", Flow.ASC);
        List<?> flows = dao.getCntSQL().cmdHome.findByCriteria(probe);
        String rules = flows.isEmpty() ? null : ((Flow) flows.get(0)).getRules();
        KieBase kieBase = rules == null || rules.trim().isEmpty() ? null : compile(flowName, rules);
        if (cacheMillis > 0)
            cache.put(flowName, new Cached(kieBase, now + cacheMillis));
        return kieBase;
    }

    private static KieBase compile(String flowName, String drl) throws Exception {
        KnowledgeBuilder builder = KnowledgeBuilderFactory.newKnowledgeBuilder(
                KnowledgeBuilderFactory.newKnowledgeBuilderConfiguration(null, AbstractSynchEvent.class.getClassLoader()));
        builder.add(ResourceFactory.newByteArrayResource(drl.getBytes(StandardCharsets.UTF_8)), ResourceType.DRL);
        if (builder.hasErrors())
            throw new Exception("Rules of flow " + flowName + " do not compile: " + builder.getErrors());
        return builder.newKieBase();
    }

    private static boolean declaresDao(KieBase kieBase) {
        for (KiePackage p : kieBase.getKiePackages())
            for (Global g : p.getGlobalVariables())
                if (DAO_GLOBAL.equals(g.getName()))
                    return true;
        return false;
    }
}
