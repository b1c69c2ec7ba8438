/*
 * Fans log calls out to a list of appenders. Each level method maps to a LogType and forwards the
 * tag, the message and any throwable to every appender. initialize must run first, once a context
 * exists.
 */
package logging

import android.content.Context
import app.logging.Logger.LogType
import app.logging2.Appender

/**
 * Hands every log entry to the appenders given at [initialize]; before that, entries are dropped.
 * Each entry reaches the appenders as its tag followed by its message.
 */
object LogDispatcher {

    /**
     * Volatile, so a list set by initialize on one thread is seen by loggers on other threads. The
     * list is replaced whole, never mutated.
     */
    @Volatile
    private var appenders: List<Appender> = emptyList()

    fun initialize(context: Context, appenders: List<Appender>) {
        // Each appender is initialized before the list is published, so none receives an entry
        // before its own initialize has run.
        appenders.forEach { it.initialize(context) }
        // The list is copied, so later changes to the caller's list do not reach the dispatcher.
        this.appenders = appenders.toList()
    }

    fun verbose(tag: String, message: String) = dispatch(LogType.VERBOSE, null, tag, message)

    fun debug(tag: String, message: String) = dispatch(LogType.DEBUG, null, tag, message)

    fun info(tag: String, message: String) = dispatch(LogType.INFO, null, tag, message)

    /** A notice is an informational entry. */
    fun notice(tag: String, message: String) = dispatch(LogType.INFO, null, tag, message)

    fun warning(tag: String, throwable: Throwable?, message: String) = dispatch(LogType.WARN, throwable, tag, message)

    fun error(tag: String, throwable: Throwable?, message: String) = dispatch(LogType.ERROR, throwable, tag, message)

    fun fatal(tag: String, throwable: Throwable?, message: String) = dispatch(LogType.FATAL, throwable, tag, message)

    /** A caught exception is logged as an error. */
    fun exception(tag: String, throwable: Throwable?, message: String) = dispatch(LogType.ERROR, throwable, tag, message)

    private fun dispatch(type: LogType, throwable: Throwable?, tag: String, message: String) {
        // Appenders get each entry in list order, and an appender that throws keeps the entry from
        // reaching the appenders after it.
        appenders.forEach { it.append(type, throwable, tag, message) }
    }
}
