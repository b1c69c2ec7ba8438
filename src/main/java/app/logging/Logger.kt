package app.logging

abstract class Logger(val level: LogLevel) {

    /**
     * True when lvl is at or above the configured level, e.g. INFO enables INFO and ERROR.
     */
    fun isEnabledFor(lvl: LogLevel): Boolean = level.compareTo(lvl) <= 0

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)

    fun info(msg: String) = log(LogLevel.INFO, msg)

    fun error(msg: String) = log(LogLevel.ERROR, msg)

    /**
     * The message lambda runs only when the level is enabled, so costly strings are never built
     * otherwise.
     */
    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isEnabledFor(lvl)) {
            log(lvl, msg())
        }
    }

    abstract fun write(level: LogLevel, msg: String)

    private fun isLoggable(level: LogLevel): Boolean = this.level <= level

    private fun log(level: LogLevel, msg: String) {
        if (isLoggable(level)) {
            write(level, msg)
        }
    }

    /**
     * Type of an entry handed to the appenders. Declared from least to most severe, like the
     * Android log priorities: appenders filter on the ordinal.
     */
    enum class LogType {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        FATAL
    }
}
