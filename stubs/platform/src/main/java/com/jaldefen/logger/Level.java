package com.jaldefen.logger;

/**
 * Replacement for the maker's platform log levels, mapped onto java.util.logging.
 */
public enum Level {
    ALL(java.util.logging.Level.ALL),
    DEBUG(java.util.logging.Level.FINE),
    INFO(java.util.logging.Level.INFO),
    WARN(java.util.logging.Level.WARNING),
    ERROR(java.util.logging.Level.SEVERE),
    OFF(java.util.logging.Level.OFF);

    final java.util.logging.Level julLevel;

    Level(java.util.logging.Level julLevel) {
        this.julLevel = julLevel;
    }
}
