package com.jaldefen.ccs.backend.batchctrl;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.jaldefen.ccs.backend.dao.CcsDAO;
import com.jaldefen.ccs.backend.hbean.Warning;
import com.jaldefen.ccs.backend.job.JobFixture;
import com.jaldefen.ccs.backend.job.Work;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.profilemanager.backend.hbean.entitlement.Entitlement;
import com.jaldefen.profilemanager.common.bean.ApplicationBean;
import com.jaldefen.ruleengine.backend.hbean.Flow;

/**
 * The warning analysis, launched through Work: each role of the SAP system runs the system's rule
 * flow afresh and is marked as checked for warnings.
 */
public class RuleEngineCtrlTest {

    private static final String RULES = "import com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean;\n"
            + "import com.jaldefen.ccs.common.action.CcsCustomAction;\n"
            + "global com.jaldefen.pm.dao.db.DAO dao;\n"
            + "rule \"every role\"\nwhen\n  $r : EntitlementBean()\nthen\n"
            + "  CcsCustomAction.WriteWarning(dao, $r, \"W1\", \"checked \" + $r.getName(), \"2\");\nend\n";

    @Test
    public void everyRoleRunsTheFlowOfItsSystemAndIsMarked() throws Exception {
        ApplicationBean app = JobFixture.application("none");
        Entitlement sapRole, collective;
        CcsDAO dao = JobFixture.connect();
        try {
            CmdHome home = dao.getCntSQL().cmdHome;
            Flow flow = new Flow();
            flow.setName(app.getName());
            flow = (Flow) home.checkID(flow, true);
            flow.setRules(RULES);
            sapRole = JobFixture.role(home, app.getId(), "Z_SAP", 1L);
            collective = JobFixture.role(home, app.getId(), "Z_COLL", 2L);
            Warning old = new Warning();
            old.setEntitlement(sapRole);
            old.setApplication(sapRole.getApplication());
            old.setCode("OLD");
            old.setDescription("from an earlier run");
            home.saveORupdate(old);
        } finally {
            dao.closeConnection();
        }

        new Work().execute(JobFixture.launch("sapSystemName", app.getName(), "typeAnalysis", 6L), new StopProcess());

        dao = JobFixture.connect();
        try {
            CmdHome home = dao.getCntSQL().cmdHome;
            for (Entitlement role : new Entitlement[] { sapRole, collective }) {
                assertEquals("4", ((Entitlement) home.checkID(role, true)).getAttr1());
                Warning probe = new Warning();
                probe.setEntitlement(role);
                List<?> warnings = home.findByCriteria(probe);
                assertEquals(1, warnings.size());
                assertEquals("checked " + role.getName(), ((Warning) warnings.get(0)).getDescription());
            }
        } finally {
            dao.closeConnection();
        }
    }
}
