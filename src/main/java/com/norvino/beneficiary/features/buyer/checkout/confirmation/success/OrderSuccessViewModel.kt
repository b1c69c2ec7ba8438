/*
 * Turns a loaded order summary into the item list for the success screen and publishes it as
 * state, starting from Loading. The list is built lazily from summary and email through a fixed
 * chain of builder sections. The success-header callback launches a flag check that later
 * publishes Success or Failure. Callers must set email before onSummaryLoaded, since that call
 * forces the list to be built.
 */
package com.norvino.beneficiary.features.buyer.checkout.confirmation.success

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.core.CoroutineDispatcherProvider
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems
import favorites.repository.GetFavoriteFlagUseCase
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.launch
import app.checkout2.OrderSummary
import app.core.StateViewModel

class OrderSuccessViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    featureToggleUseCase: FeatureToggleChecker,
    private val isCrossSellUseCase: GetFavoriteFlagUseCase,
) : StateViewModel<OrderSuccessAction>(
    application,
    dispatcherProvider,
    stateInitialValue = OrderSuccessAction.Loading
) {
    private lateinit var summary: OrderSummary
    lateinit var email: String
    /**
     * Read once at construction, so a later toggle change is not seen by this instance or by
     * addTotalPrice.
     */
    private val magentoIntegrationEnabled =  featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)
    /**
     * Built on first access only, so both lateinit fields must be set by then or the access
     * throws; a second onSummaryLoaded republishes the same list.
     */
    val items: List<SummaryItems.SummaryItem> by lazy {
        SummaryItems.SummaryBuilder(summary)
            .addSuccessHeader(email) {
                // Publishes the cross-sell outcome when the success header is shown
                viewModelScope.launch {
                    // A set flag gives Success and anything else gives Failure; the coroutine ends
                    // with viewModelScope.
                    if (isCrossSellUseCase.isFavoriteFlagSet()) {
                        mutableState.updateState(OrderSuccessAction.Success)
                    } else {
                        mutableState.updateState(OrderSuccessAction.Failure)
                    }
                }
            }
            .addHeaderCard()
            .addIncludedExperiences()
            .addShippingDetails()
            .addBillingDetails()
            .addOrderInfo()
            .addSubtotal()
            .addPriceLine()
            .addPromoCodeInfo(false)
            .addTotalPrice(magentoIntegrationEnabled)
            .build()
    }


    fun isMagentoIntegrationEnabled(): Boolean {
        return magentoIntegrationEnabled
    }

    fun onSummaryLoaded(summary: OrderSummary) {
        this.summary = summary
        mutableState.updateState(OrderSuccessAction.OnOrderRecipeCreated(items))
    }
}
