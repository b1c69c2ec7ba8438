/*
 * Observes Unit events and does nothing with each one received.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import androidx.lifecycle.Observer

internal object UnitEventObserver : Observer<Unit> {
    override fun onChanged(t: Unit) {}
}
