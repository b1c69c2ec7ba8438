package com.norvino.beneficiary.features.buyer.checkout

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norvino.beneficiary.core.base.BaseViewBindingFragment
import com.norvino.beneficiary.core.utils.hideKeyboard
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.checkout2.OrderSummary
import app.di2.Marker

internal abstract class BaseCheckOutStepFragment<Binding, State : Marker> :
    BaseViewBindingFragment<Binding, State>() {

    abstract val layoutId: Int

    protected val checkOutActivity: CheckOutActivity?
        get() = activity as? CheckOutActivity

    protected val checkOutInfo: OrderSummary?
        get() = checkOutActivity?.checkOutInfo


    /**
     * Returns false by default, leaving back presses to the activity; steps override this to
     * handle back themselves.
     */
    open fun shouldInterceptBack(): Boolean {
        return false
    }

    abstract fun onStepReady()

    /**
     * Called on each emission of the main button flow
     */
    protected open fun onDataReady() {
        // Does nothing by default, can be overridden
    }

    override fun onResume() {
        super.onResume()
        // The main button action is re-bound on every resume, so whichever step is in front owns
        // the button; the keyboard is hidden before the step handles it.
        checkOutActivity?.setMainButtonAction {
            hideKeyboard()
            onStepReady()
        }
        checkOutActivity?.setStepTitle(layoutId)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collect main button flow emissions
        checkOutActivity?.mainButtonFlow
            ?.onEach {
               // Runs on each emission only while the view's lifecycle scope is alive; no flow is
               // collected when the host is not a CheckOutActivity.
               onDataReady()
            }
            ?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The view model is reset before stopping, so a step reached again starts from its initial
     * state.
     */
    override fun onStop() {
        viewModel?.emitInitialState()
        super.onStop()
    }
}
