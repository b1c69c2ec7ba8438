/*
 * Looks up the label the package manager holds for this app's own package, returning null when
 * that package cannot be found.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context
import android.content.pm.PackageManager

fun Context.getAppName(): String? {
    val packageManager = applicationContext.packageManager
    return try {
        val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
