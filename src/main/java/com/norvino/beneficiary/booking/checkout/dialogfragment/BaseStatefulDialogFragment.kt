package com.norvino.beneficiary.booking.checkout.dialogfragment

import androidx.fragment.app.DialogFragment
import app.state.NorvinoState
import ef0.d_2

/**
 * Keeps the most recent NorvinoState handed in through i.
 */
abstract class BaseStatefulDialogFragment : DialogFragment(), d_2<NorvinoState> {

    /**
     * Stays null until i is called at least once.
     */
    private var state: NorvinoState? = null

    override fun i(state: NorvinoState) {
        this.state = state
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
