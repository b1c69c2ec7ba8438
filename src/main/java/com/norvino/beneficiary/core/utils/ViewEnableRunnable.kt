/*
 * Runnable that re-enables a view when run if enabled is true; otherwise it leaves the view as it
 * is.
 */
package com.norvino.beneficiary.core.utils

import android.view.View

class ViewEnableRunnable(private val enabled: Boolean, private val view: View) : Runnable {
    override fun run() {
        if (enabled) {
            view.isEnabled = true
        }
    }
}
