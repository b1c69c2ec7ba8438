/*
 * Holds the offered payment solutions and republishes them as items, each flagged selected or not.
 * setAvailableServices must run before selectService, because buildItems reads the lateinit list
 * and fails while it is unset. Each call rebuilds every item rather than changing one flag, so the
 * published list always reflects a single selection rule.
 */
package com.norvino.beneficiary.features.buyer.checkout.payment

import android.app.Application
import app.core.StateViewModel
import app.di2.PriceBounds
import app.payment.PaymentSolution
import app.payment.model.PaymentSolutionItem as PaymentMethodItem

class PaymentMethodViewModel (
    application: Application,
    dispatcherProvider: PriceBounds
) : StateViewModel<PaymentAction>(application, dispatcherProvider) {

    private lateinit var availableServices: List<PaymentSolution>

    /**
     * With no selection, index 0 is selected; otherwise items whose id equals the selected id are.
     * Example: [A, B, C] with null gives A; with B gives only B; an unmatched id selects none; an
     * empty list gives an empty list.
     */
    private fun buildItems(selectedService: PaymentSolution?): List<PaymentMethodItem> {
        return availableServices.mapIndexed { index, paymentSol ->
            val isSelected = if (index == 0 && selectedService == null) true
                else selectedService?.let { paymentSol.id == it.id } ?: false

            PaymentMethodItem(paymentSol, isSelected)
        }
    }

    fun setAvailableServices(
        availableServices: List<PaymentSolution>,
        selectedService: PaymentSolution?
    ) {
        this.availableServices = availableServices
        val items = buildItems(selectedService)
        mutableState.updateState(PaymentAction.OnPaymentMethodsRetrieved(items))
    }

    /**
     * Uses the list stored by the last setAvailableServices call.
     */
    fun selectService(selectedService: PaymentSolution) {
        val items = buildItems(selectedService)
        mutableState.updateState(PaymentAction.OnPaymentMethodSelected(items))
    }
}
