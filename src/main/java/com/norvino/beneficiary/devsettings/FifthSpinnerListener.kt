package com.norvino.beneficiary.devsettings

import android.view.View
import android.widget.AdapterView

/**
 * Same pattern as FirstSpinnerListener: selectedValue is captured once when the listener is
 * attached.
 */
internal class FifthSpinnerListener(private val selectedValue: Int, private val activity: DevSettingsActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // A position equal to the first selection is ignored, even if the user picks it again
        // later.
        if (selectedValue != position) {
            activity.viewModel.setFifthStoryIndex(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
