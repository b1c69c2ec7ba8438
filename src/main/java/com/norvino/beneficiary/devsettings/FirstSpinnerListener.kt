/*
 * Sends user choices on the home story spinner to setFirstStoryIndex, without sending the same
 * position twice in a row.
 */
package com.norvino.beneficiary.devsettings

import android.view.View
import android.widget.AdapterView

internal class FirstSpinnerListener(private val selectedValue: Int, private val activity: DevSettingsActivity) :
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
        // When position equals the last reported selection no update is sent.
        if (lastValue != position) {
            lastValue = position
            activity.viewModel.setFirstStoryIndex(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
