package com.norvino.beneficiary.devsettings

import android.view.View
import android.widget.AdapterView

/**
 * This is attached once, so selectedValue stays fixed at the first selection shown.
 */
internal class FirstSpinnerListener(private val selectedValue: Int, private val activity: DevSettingsActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // When position equals the initial selection no update is sent, so returning to that
        // choice is never reported.
        if (selectedValue != position) {
            activity.viewModel.setFirstStoryIndex(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
