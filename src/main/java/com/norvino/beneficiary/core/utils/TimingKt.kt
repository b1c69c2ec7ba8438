package com.norvino.beneficiary.core.utils

import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * True only when called on the thread that owns the main Looper.
 */
fun isMainThread(): Boolean {
    return Looper.getMainLooper().thread == Thread.currentThread()
}

fun elapsedSince(
    startTimestamp: Long,
    sourceUnit: TimeUnit = TimeUnit.MILLISECONDS,
    outputUnit: TimeUnit = TimeUnit.MILLISECONDS
): Long {
    // The difference is always taken against currentTimeMillis, so startTimestamp (a wall-clock
    // time in sourceUnit) is first converted to milliseconds; e.g. a start 1500 ms ago with SECONDS
    // output returns 1.
    return outputUnit.convert(
        System.currentTimeMillis() - sourceUnit.toMillis(startTimestamp),
        TimeUnit.MILLISECONDS
    )
}
