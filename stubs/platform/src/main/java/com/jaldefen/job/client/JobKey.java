package com.jaldefen.job.client;

/**
 * Replacement for the maker's platform enum: the keys the scheduler sets for a work. REALM and
 * APPLICATION_NAME are keys of the work properties given to execute; JOB_ID and JOB_OPERATION are
 * the names of the job properties it adds, for a queued job, to the stored ones.
 */
public enum JobKey {
    REALM("REALM"),
    APPLICATION_NAME("APPLICATION_NAME"),
    JOB_ID("JOB_ID"),
    JOB_OPERATION("JOB_OPERATION");

    private final String value;

    JobKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
