/*
 * Runs ArcsSodAlignmentJob twice. The first run is launched with startEnv set to WORKING and must
 * return false. The second gets only an endEnv job property naming an environment that cannot
 * exist, and execute must throw DBMSException.
 */
package com.jaldefen.ccs.backend.job;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.toolkit.common.DBMSException;

/**
 * The activity group alignment work, between environments named or the working one.
 */
public class ArcsSodAlignmentJobTest {

    @Test
    public void alignsTheEnvironmentsItIsGivenAndFailsOnAnUnknownOne() throws Exception {
        assertFalse(new ArcsSodAlignmentJob().execute(JobFixture.launch("startEnv", "WORKING"), new StopProcess()));

        JobProperty end = new JobProperty();
        end.setName("endEnv");
        // The nanoTime suffix keeps the name unknown on every run.
        end.setValue("NONE_" + System.nanoTime());
        ArcsSodAlignmentJob polled = new ArcsSodAlignmentJob();
        // The environment comes from the job properties, not from the launch values, which are
        // empty here.
        polled.setJobProperties(List.of(end));
        try {
            polled.execute(JobFixture.launch(), new StopProcess());
            fail("an unknown environment is refused");
        } catch (DBMSException e) {
            // expected
        }
    }
}
