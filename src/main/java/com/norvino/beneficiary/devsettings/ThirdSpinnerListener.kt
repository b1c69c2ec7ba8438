/*
 * Sends user choices on the ribbon story spinner to setThirdStoryIndex, without sending the same
 * position twice in a row.
 */
package com.norvino.beneficiary.devsettings

import android.view.View
import android.widget.AdapterView

internal class ThirdSpinnerListener(private val selectedValue: Int, private val activity: DevSettingsActivity) :
    AdapterView.OnItemSelectedListener {

    /**
     * Begins at the spinner's given selection, so the spinner's own first callback for it sends
     * nothing.
     */
    private var lastValue = selectedValue

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // A position equal to the last reported selection is ignored.
        if (lastValue != position) {
            lastValue = position
            activity.viewModel.setThirdStoryIndex(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
