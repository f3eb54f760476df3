package com.jaldefen.ruleengine.backend.enumerations;

/**
 * Replacement for the maker's platform enum: the context of a rule flow, stored by its value.
 */
public enum FlowContext {

    ADVANCED(1L, "advanced");

    private final long value;
    private final String name;

    FlowContext(long value, String name) {
        this.value = value;
        this.name = name;
    }

    public long getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /** The context with this value, or null. */
    public static FlowContext get(Long value) {
        for (FlowContext c : values())
            if (value != null && c.value == value)
                return c;
        return null;
    }
}
