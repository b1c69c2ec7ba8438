/*
 * Keeps no state: initialize and flush do nothing, and append fetches the Crashlytics instance on
 * every call.
 */
package crashreporting

import android.content.Context
import app.logging.Logger.LogType
import app.logging2.Appender
import app.logutil.joinLogs
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends log entries to Crashlytics: every entry is added to the crash log, and an entry that
 * carries a throwable is recorded as a non-fatal exception.
 */
class CrashlyticsAppender : Appender {

    override val name: String = "CrashlyticsAppender"

    override fun initialize(context: Context) {
    }

    override fun append(type: LogType, t: Throwable?, vararg logs: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Each entry becomes one crash-log line: the type's name, a colon, and the joined log
        // strings.
        crashlytics.log("${type.name}: ${joinLogs(*logs)}")
        // A null throwable only logs the line; no exception is recorded.
        t?.let { crashlytics.recordException(it) }
    }

    override fun flush() {
    }
}
