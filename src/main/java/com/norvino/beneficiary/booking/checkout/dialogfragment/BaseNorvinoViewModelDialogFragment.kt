/*
 * Base dialog that owns a view model built by the subclass, forwards each new store state to it
 * before the parent records it, and restores it from the saved bundle when the dialog is
 * recreated.
 */
package com.norvino.beneficiary.booking.checkout.dialogfragment

import android.os.Bundle
import app.state.NorvinoState
import app.viewmodel.stay.BehaviourViewModel

abstract class BaseNorvinoViewModelDialogFragment<T : BehaviourViewModel> :
    BaseStatefulDialogFragment() {

    abstract fun createViewModel(): T

    override fun newState(state: NorvinoState) {
        viewModel.updateState(state)
        super.newState(state)
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    protected open lateinit var viewModel: T

    override fun onCreate(outState: Bundle?) {
        super.onCreate(outState)

        viewModel = createViewModel()

        if (outState != null) {
            viewModel.restoreState(outState)
        }
    }
}
