/*
 * Reports whether the device declares a given system feature, through the held context's package
 * manager.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context

class FeatureChecker(private val context: Context) {

    fun hasFeature(feature: String): Boolean = context.packageManager.hasSystemFeature(feature)

}
