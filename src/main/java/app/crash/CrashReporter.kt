/*
 * Sets five keys from the error, records one synthetic exception while they are in place, then
 * resets them. Setting the keys must come before recordException for the record to carry them.
 */
package app.crash

import api.errors.DetailedError
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Records a [DetailedError] as a non-fatal in crash reporting: its fields are attached as custom
 * keys (the same keys as the legacy non-fatal errors) for this record only.
 */
object CrashReporter {
    private const val KEY_ERROR_TYPE = "errorType"
    private const val KEY_CODE = "code"
    private const val KEY_TITLE = "title"
    private const val KEY_MESSAGE = "message"
    private const val KEY_EXTRA_INFO = "extraInfo"

    fun report(error: DetailedError) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey(KEY_ERROR_TYPE, error.errorType.name)
        crashlytics.setCustomKey(KEY_CODE, error.code.orEmpty())
        crashlytics.setCustomKey(KEY_TITLE, error.title.orEmpty())
        crashlytics.setCustomKey(KEY_MESSAGE, error.message.orEmpty())
        // Null fields become empty strings; extraInfo is stored through its toString.
        crashlytics.setCustomKey(KEY_EXTRA_INFO, error.extraInfo?.toString().orEmpty())
        // The message is the type name, the code and then the title, falling back to message. For
        // example, type T, code "500", a null title and message "Timeout" give "T 500: Timeout".
        crashlytics.recordException(
            Exception("${error.errorType.name} ${error.code.orEmpty()}: ${error.title ?: error.message.orEmpty()}")
        )
        // Cleared afterwards so later reports do not carry this error's values.
        listOf(KEY_ERROR_TYPE, KEY_CODE, KEY_TITLE, KEY_MESSAGE, KEY_EXTRA_INFO).forEach {
            crashlytics.setCustomKey(it, "")
        }
    }
}
