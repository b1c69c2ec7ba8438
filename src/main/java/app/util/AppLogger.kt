/*
 * Declares a tag-based logging contract with ten severity methods; implementations decide where
 * and how each message is written.
 */
package app.util

/**
 * A minimal severity-based logging interface.
 */
interface AppLogger {
    fun logVerbose(tag: String, message: String)
    fun logDebug(tag: String, message: String)
    fun logFatal(tag: String, message: String, throwable: Throwable)
    fun logInfo(tag: String, message: String)
    /**
     * The warn and error levels each come in two forms, one taking only a throwable and one that
     * also takes a message.
     */
    fun logWarn(tag: String, throwable: Throwable)
    fun logWarnWithCause(tag: String, message: String, throwable: Throwable)
    fun logError(tag: String, throwable: Throwable)
    fun logErrorWithCause(tag: String, message: String, throwable: Throwable)
    fun logTrace(tag: String, message: String)
    fun logNotice(tag: String, message: String)

}
