/*
 * Adapts LogNonFatal to crash reporting and keeps no state. handle and invoke both end in
 * CrashReporter.report, so the logger can also be called like a function.
 */
package app.crash

import callback.LogNonFatal
import api.errors.DetailedError

/**
 * Logs a non-fatal error: the [DetailedError] is recorded in crash reporting with its fields as
 * custom keys (CrashReporter). Callable directly or through handle.
 */
class NonFatalLogger : LogNonFatal {

    override fun handle(error: DetailedError) {
        CrashReporter.report(error)
    }

    override fun invoke(error: DetailedError) {
        handle(error)
    }
}
