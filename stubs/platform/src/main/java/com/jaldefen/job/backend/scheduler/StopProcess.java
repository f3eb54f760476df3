package com.jaldefen.job.backend.scheduler;

/**
 * Replacement for the maker's platform class: the stop request the scheduler hands to a running
 * work, which checks it between steps.
 */
public class StopProcess {

    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
