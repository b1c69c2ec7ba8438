/*
 * Waits for a layout pass in which the view has a real size, then unregisters itself and redraws
 * one header on the given activity.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.state.states.Box

// Runs once the view has been measured: redraws the filter header if the header width changed, else the box header.
class GlobalLayoutTabApplier(
    private val view: View,
    private val activity: BoxDetailsWithPlusOnAllTabActivity,
    private val box: Box,
    private val title: String
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Passes before measurement report a zero size; they are skipped and the listener stays
        // registered for a later pass.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Removing first makes the redraw happen once per registration; otherwise every later
            // layout pass would redraw the header again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (view as ConstraintLayout)
            // A menuWidth of 0 counts as unset and goes to updateHeaderWithBox; e.g. stored 320
            // against a container of 360 picks the location header, 360 against 360 picks the box
            // header.
            if (activity.menuWidth != 0 && activity.findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container).width
                != activity.menuWidth
            ) {
                // The box here is non-nullable, so its search term is read without safe calls and
                // normalized before display.
                activity.updateHeader(
                    activity.normalizeLocation(
                        box.filterInformation.searchTerm
                    ),
                    title
                )
            } else {
                activity.updateHeaderWithBox(box, title)
            }
        }
    }
}
