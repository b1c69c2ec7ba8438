/*
 * Gives app code one static entry point for logging: each level method forwards its tag and
 * message to LogDispatcher, and initialize decides which outputs receive those calls. The three
 * flags passed to initialize choose which appenders are built, and that list goes to the
 * dispatcher in a single call.
 */
package com.norvino.beneficiary.data.vouchers.legacy.utils

import android.content.Context
import app.logging2.Appender
import app.logging2.LogcatAppender
import crashreporting.CrashlyticsAppender
import logging.LogDispatcher

object Logger {

    private var logcatEnabled = false
    private var crashlyticsEnabled = false

    @JvmStatic fun verbose(tag: String, message: String) = LogDispatcher.verbose(tag, message)
    /**
     * log has no level of its own and sends to the debug level, exactly like debug.
     */
    @JvmStatic fun log(tag: String, message: String) = LogDispatcher.debug(tag, message)
    @JvmStatic fun info(tag: String, message: String) = LogDispatcher.info(tag, message)
    @JvmStatic fun notice(tag: String, message: String) = LogDispatcher.notice(tag, message)
    @JvmStatic fun debug(tag: String, message: String) = LogDispatcher.debug(tag, message)
    /**
     * Methods that take a throwable pass it to the dispatcher before the message, the reverse of
     * this object's own argument order.
     */
    @JvmStatic fun warning(tag: String, message: String, throwable: Throwable) = LogDispatcher.warning(tag, throwable, message)
    @JvmStatic fun error(tag: String, message: String, throwable: Throwable) = LogDispatcher.error(tag, throwable, message)
    @JvmStatic fun fatal(tag: String, message: String, throwable: Throwable) = LogDispatcher.fatal(tag, throwable, message)
    @JvmStatic fun exception(tag: String, message: String, throwable: Throwable) = LogDispatcher.exception(tag, throwable, message)

    @JvmStatic
    fun initialize(context: Context, logcat: Boolean, crashlytics: Boolean, systemOut: Boolean) {
        logcatEnabled = logcat
        crashlyticsEnabled = crashlytics

        // Appenders are added crashlytics first, then logcat, then system out; with all three
        // flags false an empty list is passed on.
        val appenders = mutableListOf<Appender>().apply {
            if (crashlytics) add(CrashlyticsAppender())
            if (logcat) add(LogcatAppender("VoucherApp"))
            if (systemOut) add(SystemOutAppender())
        }

        LogDispatcher.initialize(context, appenders)
    }
}
