package com.jaldefen.logger;

/**
 * Replacement for the maker's platform logger interface.
 */
public interface ILogger {

    void debug(Object msg);

    void info(Object msg);

    void warn(Object msg);

    void warn(Object msg, Throwable t);

    void error(Object msg);

    void error(Object msg, Throwable t);

    void setLevel(Level level);
}
