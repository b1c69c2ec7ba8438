/*
 * Observer that accepts each Unit emission and does nothing with it.
 */
package com.norvino.smartboxbeneficiary.views.voucherconfirmationcodeinput.activities

import androidx.lifecycle.Observer

internal object NoOpObserver : Observer<Unit> {
    override fun onChanged(t: Unit?) = Unit
}
