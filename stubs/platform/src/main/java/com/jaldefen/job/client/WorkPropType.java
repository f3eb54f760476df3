package com.jaldefen.job.client;

/**
 * Replacement for the maker's platform enum: the type of a launch property of a work. The
 * scheduler puts a STRING value in the work properties as a String and a LONG one as a Long.
 */
public enum WorkPropType {
    STRING(0L),
    LONG(1L);

    private final Long value;

    WorkPropType(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }
}
