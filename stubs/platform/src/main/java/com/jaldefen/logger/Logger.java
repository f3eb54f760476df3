package com.jaldefen.logger;

/**
 * Replacement for the maker's platform logger: a named log written through java.util.logging.
 */
public class Logger implements ILogger {

    private final java.util.logging.Logger jul;

    private Logger(String name) {
        jul = java.util.logging.Logger.getLogger(name);
    }

    /**
     * @deprecated callers should go through the application log.
     */
    @Deprecated
    public static ILogger getImpl(String name) {
        return new Logger(name);
    }

    private void log(java.util.logging.Level level, Object msg, Throwable t) {
        if (msg instanceof Throwable && t == null) {
            t = (Throwable) msg;
            msg = t.toString();
        }
        jul.log(level, String.valueOf(msg), t);
    }

    @Override
    public void debug(Object msg) {
        log(java.util.logging.Level.FINE, msg, null);
    }

    @Override
    public void info(Object msg) {
        log(java.util.logging.Level.INFO, msg, null);
    }

    @Override
    public void warn(Object msg) {
        log(java.util.logging.Level.WARNING, msg, null);
    }

    @Override
    public void warn(Object msg, Throwable t) {
        log(java.util.logging.Level.WARNING, msg, t);
    }

    @Override
    public void error(Object msg) {
        log(java.util.logging.Level.SEVERE, msg, null);
    }

    @Override
    public void error(Object msg, Throwable t) {
        log(java.util.logging.Level.SEVERE, msg, t);
    }

    @Override
    public void setLevel(Level level) {
        jul.setLevel(level.julLevel);
    }
}
