package com.jaldefen.job.backend.scheduler;

/**
 * Replacement for the maker's platform enum: the states of a job row (column STATE). A queued job
 * (0) waits for the scheduler; executed (2) is the state the delta load looks for.
 */
public enum JobStatus {
    JOB_QUEUED(0L),
    JOB_EXECUTING(1L),
    JOB_EXECUTED(2L),
    JOB_ERROR(3L);

    private final Long value;

    JobStatus(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }
}
