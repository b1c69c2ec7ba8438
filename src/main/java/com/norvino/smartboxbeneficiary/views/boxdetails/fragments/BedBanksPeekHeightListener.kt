/*
 * Wraps a BottomSheetBehavior as a view callback that sets the sheet's peek height to the full
 * height of the given view's parent.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.fragments

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BedBanksPeekHeightListener(private val behavior: BottomSheetBehavior<*>) : (View) -> Unit {

    private fun updatePeekHeight(view: View) {
        behavior.peekHeight = (view.parent as View).height
    }

    override fun invoke(view: View) {
        updatePeekHeight(view)
    }
}
