/*
 * Shows the checkout step where the buyer picks a payment solution, and keeps the checkout
 * activity's main button and bottom bar in line with that choice. onDataReady passes the
 * activity's available solutions and current choice to the view model, whose states renderState
 * turns into a new adapter or an updated list. A tap updates the activity and the view model, then
 * navigateAfterPayment sets the buttons from the activity's current solution. onResume refreshes
 * the bottom bar total and sends an analytics event.
 */
package com.norvino.beneficiary.features.buyer.checkout.payment

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEventHandler
import app.bundle.addItemDecorationOnce
import app.payment.PaymentSolution
import app.resources2.StringIds
import app.tracking3.TrackingScreenComponent
import app.ui.binding2.ChoosePaymentMethodBinding
import app.widgets.bindRecyclerAdapter
import com.norvino.beneficiary.features.buyer.checkout.BaseCheckOutStepFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import adapters.PaymentMethodAdapter
import app.payment.model.PaymentSolutionItem as PaymentMethodItem
import app.analytics.screen.BuyerShopPaymentMethodsEvent

internal class ChoosePaymentMethodFragment :
    BaseCheckOutStepFragment<ChoosePaymentMethodBinding, PaymentAction>() {
    override val viewModel by viewModel<PaymentMethodViewModel>()
    private val paymentMethodService by inject<AnalyticsEventHandler>()
    /**
     * Assigned only in showPaymentMethodList, so an OnPaymentMethodsRetrieved state must be
     * rendered before any OnPaymentMethodSelected state reaches submitPaymentMethods.
     */
    private lateinit var adapter: PaymentMethodAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ChoosePaymentMethodBinding.inflate(inflater, container!!, true)

    override fun renderState(state: PaymentAction) {
        when (state) {
            is PaymentAction.OnPaymentMethodsRetrieved -> showPaymentMethodList(state.info)
            is PaymentAction.OnPaymentMethodSelected -> submitPaymentMethods(state.info)
            else -> Unit
        }
    }

    private fun submitPaymentMethods(list: List<PaymentMethodItem>) {
        adapter.submitList(list)
    }

    private fun navigateAfterPayment() {
        // Falls back to the reset branch when no method is selected or the activity is gone
        selectedPaymentMethod?.run {
            if (isEnabled) {
                checkOutActivity?.hideMainButton()
            } else {
                checkOutActivity?.enableMainButton()
            }
            checkOutActivity?.showBottomBarActions()
        } ?: run {
            checkOutActivity?.hideMainButton()
            checkOutActivity?.resetBottomBar()
        }
    }

    private fun showPaymentMethodList(list: List<PaymentMethodItem>) {
        // A fresh adapter is built for every retrieved list, and a tap on one of its rows calls
        // selectPaymentMethod.
        adapter = PaymentMethodAdapter(list) { selectPaymentMethod(it) }
        binding?.list?.let { bindRecyclerAdapter(it, adapter) }
        binding?.list?.addItemDecorationOnce(ItemSpacingDecoration())
    }

    private fun selectPaymentMethod(paymentMethod: PaymentSolution) {
        // The order is activity first, then view model, then the button update, which reads the
        // selection back from the activity's currentSolution.
        checkOutActivity?.updatePaymentMethod(paymentMethod.id)
        viewModel.selectService(paymentMethod)
        navigateAfterPayment()
    }

    /**
     * Read from the activity on every access rather than cached; it is null when the activity is
     * gone or reports no current solution.
     */
    private val selectedPaymentMethod: PaymentSolution?
        get() = checkOutActivity?.currentSolution

    override fun onStepReady() {
        (selectedPaymentMethod)?.run {
            if (isEnabled) {
                checkOutActivity?.cancelPayment()
            } else {
                checkOutActivity?.cancelBilling()
            }
        }
    }

    override fun onDataReady() {
        // Runs in lifecycleScope, so the work stops when the fragment's lifecycle ends; a missing
        // activity gives an empty solution list, and the buttons are updated only after the view
        // model has received the list and current choice.
        lifecycleScope.launch {
            viewModel.setAvailableServices(
                checkOutActivity?.loadAvailableSolutions().orEmpty(),
                selectedPaymentMethod
            )
            navigateAfterPayment()
        }
    }

    override val layoutId: Int
        get() = StringIds.select_payment_method_title

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.SHOP_PAYMENT_METHOD
    private val initialState = TrackingScreenComponent(analyticsScreen)

    override fun onResume() {
        super.onResume()
        checkOutActivity?.updateBottomBarTotal()
        lifecycleScope.launch {
            paymentMethodService.sendEvent(BuyerShopPaymentMethodsEvent())
        }
    }

    inner class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // Leaves the item offsets unchanged
        }
    }

    override fun shouldShowOffline(): Boolean {
        return isSelectionPending
    }

    private var isSelectionPending: Boolean = false
}
