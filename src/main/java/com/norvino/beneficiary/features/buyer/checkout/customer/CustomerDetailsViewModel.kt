/*
 * Backs the customer-details checkout form by supplying country locale lists, choosing the extra
 * address fields a locale needs, validating submitted details and publishing the outcome as state.
 * Each submission is merged into a form kept across calls and validated through the injected use
 * case. After a Loading state, the result is either the merged form or per-section errors.
 * Separately, collectStates observes the current user, restarts whenever refreshLocales fires, and
 * publishes Init with the selected locale and that user.
 */
package com.norvino.beneficiary.features.buyer.checkout.customer

import android.app.Application
import app.core.CoroutineDispatcherProvider
import com.norvino.beneficiary.core.utils.countryCodes
import app.checkout.CustomerDetailsInfo
import app.checkout.FormField
import app.checkout.FormInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import app.bundle.matchesCountry
import locale2.CountryListProvider
import locale2.CountryFilterUseCase
import locale2.LanguageManager
import app.util.EmptyValue
import app.util.ResultState
import app.user.ObserveUserUseCase
import customer.ValidateCustomerInfoUseCase
import customer.ValidateCustomerInfoUseCase.ValidateCustomerInfoParam
import app.core.StateViewModel
import java.util.Locale

@OptIn(ExperimentalCoroutinesApi::class)
class CustomerDetailsViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    private val getLocalesByCodesUseCase: CountryFilterUseCase,
    private val observeCurrentUserUseCase: ObserveUserUseCase,
    private val getLocalCountriesUseCase: CountryListProvider,
    private val validateCustomerInfoUseCase: ValidateCustomerInfoUseCase,
    private val languageManager: LanguageManager
) : StateViewModel<CustomerDetailsAction>(application, dispatcherProvider) {

    /**
     * Merged result of every submit since the last clearForm; any fields outside the five copied
     * in updateFormInfo keep their earlier values.
     */
    private var formInfo: CustomerDetailsInfo = CustomerDetailsInfo.empty()
    /**
     * Must be set before localesByCodes is first read, since that read uses the codes present at
     * that moment.
     */
    var localeCodes = listOf<String>()
    /**
     * Fetched once, on first read. A non-Success result yields an empty list, and the value never
     * changes afterwards because only the read-only view is kept.
     */
    val localesByCodes: StateFlow<List<Locale>> by lazy {
        getLocalesByCodesUseCase.fetchCountries(localeCodes).let {
            MutableStateFlow(if (it is ResultState.Success) it.data else listOf()).asStateFlow()
        }
    }
    val localCountryLocales: StateFlow<List<Locale>> by lazy {
        getLocalCountriesUseCase.getCountries().let {
            MutableStateFlow(if (it is ResultState.Success) it.data else listOf()).asStateFlow()
        }
    }
    private val refreshTrigger = MutableStateFlow(EmptyValue)

    fun refreshLocales() {
        // EmptyValue equals nothing, itself included, so re-assigning it makes the StateFlow emit.
        refreshTrigger.value = EmptyValue
    }

    /**
     * Can return only PROVINCE and ADDRESS_NUMBER, each when its own check passes. For example, a
     * locale matching Italy whose country is in countryCodes gets both, while a non-Italian locale
     * gets at most ADDRESS_NUMBER.
     */
    fun getFormFieldsForLocale(locale: Locale?): List<FormField> =
        FormField.values().filter {
            (it == FormField.PROVINCE && locale != null && locale.matchesCountry(Locale.ITALY)) ||
                    (it == FormField.ADDRESS_NUMBER && locale?.country in countryCodes)
        }

    /**
     * Forgets the form kept since the last submit; the next submit starts from an empty form.
     */
    fun clearForm() {
        formInfo = CustomerDetailsInfo.empty()
    }

    fun updateFormInfo(newFormInfo: CustomerDetailsInfo, isEVoucher: Boolean) {
        mutableState.updateState(CustomerDetailsAction.Loading)
        // Overwrites only these five fields of the kept form, so the details sent on success are
        // this merge rather than newFormInfo alone.
        formInfo = formInfo.copy(
            email = newFormInfo.email,
            shippingAddress = newFormInfo.shippingAddress,
            billingAddress = newFormInfo.billingAddress,
            newsletter = newFormInfo.newsletter,
            shippingIsSameAddress = newFormInfo.shippingIsSameAddress
        )
        // Validation and the result state happen only when a shipping address is present, and the
        // shipping country is used as the validation locale.
        newFormInfo.shippingAddress?.let { shippingAddress ->
            val shippingInfo = FormInfo.fromAddress(shippingAddress)
            val billingInfo = newFormInfo.billingAddress?.let { billingAddress ->
                FormInfo.fromAddress(billingAddress)
            }
            val validationResult = validateCustomerInfoUseCase.validate(
                ValidateCustomerInfoParam(
                    email = newFormInfo.email,
                    shippingCustomerInfo = shippingInfo,
                    billingCustomerInfo = billingInfo,
                    locale = shippingInfo.country,
                    isEVoucher = isEVoucher
                )
            )
            // The three lists are joined only to decide validity. The error state still receives
            // them separately, with the email errors as the main-form list.
            val allErrors = listOf(
                validationResult.shippingErrors,
                validationResult.billingErrors,
                validationResult.emailErrors
            ).flatten()
            mutableState.updateState(
                if (allErrors.isEmpty()) {
                    CustomerDetailsAction.OnValidFormSubmitted(formInfo)
                } else {
                    CustomerDetailsAction.OnFormValidationError(
                        validationResult.emailErrors,
                        validationResult.shippingErrors,
                        validationResult.billingErrors
                    )
                }
            )
        }
    }

    override suspend fun collectStates(scope: CoroutineScope) {
        // transformLatest cancels the running user observation on each trigger and starts a new
        // one. Downstream, distinctUntilChanged drops a user equal to the last one sent, so a
        // refresh alone does not repeat Init.
        refreshTrigger
            .transformLatest {
                emitAll(observeCurrentUserUseCase.run().flowOn(mainDispatcher))
            }
            .distinctUntilChanged()
            .collect { user ->
                try {
                    // The selected locale is read again for every user emission.
                    mutableState.updateState(
                        CustomerDetailsAction.Init(
                            languageManager.getSelectedLocale(),
                            user
                        )
                    )
                } catch (e: CancellationException) {
                    // do nothing on flow cancel
                }
            }
    }
}
