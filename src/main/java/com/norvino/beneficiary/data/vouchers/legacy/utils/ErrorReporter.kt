package com.norvino.beneficiary.data.vouchers.legacy.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvino.beneficiary.data.vouchers.legacy.errors.NonFatalError
import com.norvino.beneficiary.data.vouchers.legacy.errors.NonFatalError.ErrorKey

/**
 * Set a custom key to attach to any future non fatal errors.
 *
 * @receiver a [Pair] containing the [String] key and the [Any] value associated to the custom key.
 */
private fun Pair<String, Any>.setCustomKeyObject() = FirebaseCrashlytics.getInstance().setCustomKey(first, second.toString())

/**
 * Set all attributes of a [NonFatalError] as custom key to attach to any future non fatal errors.
 *
 * @receiver the [NonFatalError] instance containing all information to attach to any future non fatal errors.
 */
private fun NonFatalError.setErrorKeys() {
    // A null field is skipped, so its key keeps its previous value, which is empty after a reset.
    errorType?.let { ErrorKey.ERROR_TYPE.value to it.name }?.set()
    errorCode?.let { ErrorKey.ERROR_CODE.value to it }?.set()
    errorTitle?.let { ErrorKey.ERROR_TITLE.value to it }?.set()
    message?.let { ErrorKey.ERROR_MESSAGE.value to it }?.set()
    // extraInfo may be any type and is stored through its toString().
    extraInfo?.let { ErrorKey.EXTRA_INFO.value to it }?.setCustomKeyObject()
}

/**
 * Set a custom key to attach to any future non fatal errors.
 *
 * @receiver the [Pair] containing the [String] key and the [String] value associated to the custom key.
 */
private fun Pair<String, String>.set() = FirebaseCrashlytics.getInstance().setCustomKey(first, second)

/**
 * Reset all error custom keys to empty values.
 */
private fun resetErrorKeys() {
    (ErrorKey.ERROR_TYPE.value to "").set()
    (ErrorKey.ERROR_CODE.value to "").set()
    (ErrorKey.ERROR_TITLE.value to "").set()
    (ErrorKey.ERROR_MESSAGE.value to "").set()
    (ErrorKey.EXTRA_INFO.value to "").setCustomKeyObject()
}

/**
 * Record a non fatal error.
 *
 * @receiver the [NonFatalError] instance to be recorded.
 */
fun NonFatalError.recordNonFatal() {
    // Keys are set before recording so they are attached to this error.
    setErrorKeys()
    FirebaseCrashlytics.getInstance().recordException(this)
    // Keys are cleared afterwards so later non-fatal errors do not carry this error's values.
    resetErrorKeys()
}
