/*
 * Another Unit Observer, whose onChanged is an empty block that ignores each value.
 */
package com.norvino.smartboxbeneficiary.views.upsellactivtydetails.activities

import androidx.lifecycle.Observer

internal object NoOpUnitObserverAlt : Observer<Unit> {
    override fun onChanged(ignored: Unit) {}
}
