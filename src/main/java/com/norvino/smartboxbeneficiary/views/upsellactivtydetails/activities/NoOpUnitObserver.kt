/*
 * An androidx.lifecycle Observer of Unit that ignores every change it receives.
 */
package com.norvino.smartboxbeneficiary.views.upsellactivtydetails.activities

import androidx.lifecycle.Observer

internal object NoOpUnitObserver : Observer<Unit> {
    override fun onChanged(ignored: Unit) = Unit
}
