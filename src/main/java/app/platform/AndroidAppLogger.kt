/*
 * Adapts the AppLogger interface onto the static legacy Logger. The constructor configures that
 * global logger, and every method is a one-line forward. Creating a second AndroidAppLogger calls
 * Logger.initialize again on the same shared Logger.
 */
package app.platform

import android.content.Context
import app.util.AppLogger
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger

/**
 * The application's AppLogger: sets up the legacy Logger with the appenders chosen by the three
 * flags (logcat, Crashlytics, System.out) and forwards every level to it. Trace goes to verbose;
 * levels logged with only a throwable use the throwable's message.
 */
class AndroidAppLogger(
    context: Context,
    logcat: Boolean,
    crashlytics: Boolean,
    systemOut: Boolean,
) : AppLogger {

    init {
        // Runs at construction, before any log call can reach Logger, so the appender flags apply
        // from the first message.
        Logger.initialize(context, logcat, crashlytics, systemOut)
    }

    override fun logVerbose(tag: String, message: String) = Logger.verbose(tag, message)

    override fun logDebug(tag: String, message: String) = Logger.debug(tag, message)

    override fun logFatal(tag: String, message: String, throwable: Throwable) = Logger.fatal(tag, message, throwable)

    override fun logInfo(tag: String, message: String) = Logger.info(tag, message)

    /**
     * A throwable without a message is logged with an empty message instead of null.
     */
    override fun logWarn(tag: String, throwable: Throwable) = Logger.warning(tag, throwable.message ?: "", throwable)

    override fun logWarnWithCause(tag: String, message: String, throwable: Throwable) = Logger.warning(tag, message, throwable)

    override fun logError(tag: String, throwable: Throwable) = Logger.error(tag, throwable.message ?: "", throwable)

    override fun logErrorWithCause(tag: String, message: String, throwable: Throwable) = Logger.error(tag, message, throwable)

    override fun logTrace(tag: String, message: String) = Logger.verbose(tag, message)

    override fun logNotice(tag: String, message: String) = Logger.notice(tag, message)
}
