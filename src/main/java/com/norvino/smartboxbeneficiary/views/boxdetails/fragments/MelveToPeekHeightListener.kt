/*
 * Adapts a BottomSheetBehavior into a view callback that sets peek height to the height of the
 * view's parent.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.fragments

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class MelveToPeekHeightListener(private val behavior: BottomSheetBehavior<*>) : (View) -> Unit {

    private fun updatePeekHeight(view: View) {
        behavior.peekHeight = (view.parent as View).height
    }

    override fun invoke(view: View) {
        updatePeekHeight(view)
    }

}
