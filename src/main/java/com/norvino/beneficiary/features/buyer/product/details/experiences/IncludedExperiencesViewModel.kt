/*
 * Exposes a paged stream of a product's included experiences and drives the buy-now flow by
 * pushing ExperiencesEvent values into mutableState. Paging runs through ExperiencesPagingSource,
 * whose total-count callback becomes an OnToTalCountRetrieved state. Buy-now first checks a
 * payment flag loaded once at construction. It then either goes straight to checkout or, with the
 * Magento toggle on, creates a cart and reports success or error. Each branch that shows loading
 * ends with HideLoading.
 */
package com.norvino.beneficiary.features.buyer.product.details.experiences

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.cart.CreateCartUseCase
import app.core.StateViewModel
import app.core.CoroutineDispatcherProvider
import com.norvino.beneficiary.app.paging.ExperiencesPagingSource
import app.payment.HasPaymentSolutionsAvailableUseCase
import app.product.GetIncludedExperiencesUseCase
import app.product2.Product
import app.util.Resource
import experience.Experience2 as Experience
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import com.norvino.beneficiary.features.buyer.product.details.experiences.ExperiencesEvent.GoToCheckOut
import com.norvino.beneficiary.features.buyer.product.details.experiences.ExperiencesEvent.HideLoading
import com.norvino.beneficiary.features.buyer.product.details.experiences.ExperiencesEvent.Idle
import com.norvino.beneficiary.features.buyer.product.details.experiences.ExperiencesEvent.OnCreateCartSuccess
import com.norvino.beneficiary.features.buyer.product.details.experiences.ExperiencesEvent.OnToTalCountRetrieved
import com.norvino.beneficiary.features.buyer.product.details.experiences.ExperiencesEvent.ShowCartError
import com.norvino.beneficiary.features.buyer.product.details.experiences.ExperiencesEvent.ShowLoading
import com.norvino.beneficiary.features.buyer.product.details.experiences.ExperiencesEvent.ShowPaymentUnavailable
import locale2.LanguageManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.Locale

internal class IncludedExperiencesViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    private val experiencesUseCase: GetIncludedExperiencesUseCase,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val hasPaymentSolutionsAvailable: HasPaymentSolutionsAvailableUseCase,
    private val createCartUseCase: CreateCartUseCase,
    private val languageManager: LanguageManager,
) : StateViewModel<ExperiencesEvent>(application, dispatcherProvider, stateInitialValue = Idle) {

    /**
     * Read once when the view model is built, so a later toggle change does not affect this
     * instance.
     */
    private val magentoIntegrationEnabled =
        featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)

    /**
     * Starts false and is set by the init coroutine, so until that call returns onBuyNowClicked
     * reports payments as unavailable.
     */
    private var paymentSolutionsAvailable = false

    init {
        viewModelScope.launch {
            paymentSolutionsAvailable = hasPaymentSolutionsAvailable()
        }
    }

    /**
     * Each call builds a new Pager with pages of 10 items, and the factory makes a fresh paging
     * source for the same productId on every invalidation. cachedIn keeps loaded pages shared for
     * as long as viewModelScope lives.
     */
    fun getExperiencesPaged(productId: String): Flow<PagingData<Experience>> = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = {
            ExperiencesPagingSource(
                dispatcherProvider = dispatcherProvider,
                productId = productId,
                useCase = experiencesUseCase,
                onTotalCountRetrieved = { totalCount ->
                    mutableState.updateState(OnToTalCountRetrieved(totalCount))
                }
            )
        }
    ).flow.cachedIn(viewModelScope)

    fun onBuyNowClicked(product: Product) {
        // Checked before any coroutine starts, so no loading state is shown when payments are
        // unavailable.
        if (!paymentSolutionsAvailable) {
            mutableState.updateState(ShowPaymentUnavailable)
            return
        }

        viewModelScope.launch {
            mutableState.updateState(ShowLoading)
            // Without the Magento integration, checkout goes on without creating a cart
            if (!magentoIntegrationEnabled) {
                // Checkout is signalled before loading is hidden, the same order the cart branches
                // below use.
                mutableState.updateState(GoToCheckOut(product))
                mutableState.updateState(HideLoading)
                return@launch
            }

            // The request holds a one-product list, with the country code upper-cased and the
            // language code lower-cased, both locale-independently. For example, "fr" and "FR"
            // become "FR" and "fr".
            createCartUseCase(
                CreateCartUseCase.CreateCartRequest(
                    listOf(product),
                    languageManager.getCountryCode().uppercase(),
                    languageManager.getLanguageCode().lowercase(Locale.ROOT)
                )
            )
                .flowOn(dispatcherProvider.upperBound)
                .collect { createCartResponse ->
                    when (createCartResponse) {
                        is Resource.Error -> {
                            // A Resource that is neither Error nor Success falls to the else
                            // branch and changes nothing, so loading stays shown until a final
                            // result arrives.
                            mutableState.updateState(ShowCartError)
                            mutableState.updateState(HideLoading)
                        }
                        is Resource.Success -> {
                            // The cart from the success payload is passed on before loading is
                            // hidden.
                            mutableState.updateState(OnCreateCartSuccess(createCartResponse.data))
                            mutableState.updateState(HideLoading)
                        }
                        else -> Unit
                    }
                }
        }
    }
}
