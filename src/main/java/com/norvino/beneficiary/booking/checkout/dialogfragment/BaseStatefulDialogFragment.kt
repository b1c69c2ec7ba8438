package com.norvino.beneficiary.booking.checkout.dialogfragment

import androidx.fragment.app.DialogFragment
import app.state.NorvinoState
import tw.zenlevex.rekotlin.StoreSubscriber

/**
 * Keeps the most recent NorvinoState handed in through newState.
 */
abstract class BaseStatefulDialogFragment : DialogFragment(), StoreSubscriber<NorvinoState> {

    /**
     * Stays null until newState is called at least once.
     */
    private var state: NorvinoState? = null

    override fun newState(state: NorvinoState) {
        this.state = state
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
