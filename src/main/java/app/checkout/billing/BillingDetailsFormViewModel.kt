/*
 * Drives a checkout billing-details form. On creation it loads the stored checkout details,
 * pre-validates the saved billing values and fills the screen state with those values, their
 * change callbacks, the activity name and a locale-formatted total. Each change handler validates
 * its field, then asks the shared validator whether the whole form is valid to decide if submit is
 * enabled. On next, it sends a best-effort analytics event, merges the form values into the
 * checkout user info, saves them, stores credentials with the current user's email and emits a
 * success variant. The other handlers only emit one-off screen variants.
 */
package app.checkout.billing

import androidx.lifecycle.viewModelScope
import app.booking.BookingModeMapper
import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.booking.usecase.GetCurrentActivityBookingUseCase
import app.checkout3.UserInfo as UserInfo2
import app.resources2.StringIds
import app.tracking.events3.UpsellBillingDetailsFilled
import app.tracking3.TrackingController
import app.util.ResultState
import app.util.letIfAllNotNull2
import app.util.letIfAllNotNull3
import app.viewmodel.stay.FormInputData
import app.vouchers.GetSelectedVoucherUseCase
import billing.BillingDetailsFormState
import billing.BillingDetailsVariant
import checkout4.GetCheckoutDetailsUseCase
import checkout4.SaveCheckoutDetailsUseCase
import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.FullUserInfo
import com.norvino.beneficiary.data.vouchers.legacy.models.utils.storeUserCredentials
import com.norvino.beneficiary.api.model.Country
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale2.LanguageManager
import state.StateViewModel
import universe.fetch.UniverseFetcher

/**
 * Field values, error flags and submit enablement live in the BillingDetailsFormState flow. The
 * argument-less isFormValid can only draw on what the validator has been given, so every edit has
 * to update both the state and the validator.
 */
class BillingDetailsFormViewModel(
    private val getBookingCheckoutDataUseCase: GetCheckoutDetailsUseCase,
    private val formInputValidationDelegate: BillingFormValidator,
    private val getCurrentUserUseCase: UniverseFetcher,
    private val analyticsHelper: TrackingController,
    private val languageManager: LanguageManager,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val updateBookingCheckoutUserDataUseCase: SaveCheckoutDetailsUseCase,
    private val activityDetailsHelper: ActivityDetailsHelper,
    private val getCurrentActivityBookingUseCase: GetCurrentActivityBookingUseCase

) : StateViewModel<BillingDetailsFormState, BillingDetailsVariant>(BillingDetailsFormState()) {

    init {
        viewModelScope.launch {
            // Runs once per view model. If the checkout details, their detailed activity or their
            // user info is null, the block below is skipped and the screen keeps the default empty
            // state.
            val currentBookingCheckoutData = getBookingCheckoutDataUseCase()
            // set default user info
            letIfAllNotNull3(
                currentBookingCheckoutData,
                currentBookingCheckoutData?.detailedActivity,
                currentBookingCheckoutData?.userInfo
            ) { checkoutDetails, detailedActivity, userInfo ->
                validateUserFields(userInfo)
                // Pre-validation runs before this update so that isFormValid, read here, already
                // reflects the saved values. Every field gets its change callback here except
                // countryCode, which changes only through onUserInfoEdited with a Country.
                mutableState.update {
                    it.copy(
                        activityName = detailedActivity.name,
                        firstName = FormInputData(
                            value = userInfo.userBillingDetailsInfo.firstName,
                            onValueChanged = ::onFirstNameChanged,
                            errorMessage = StringIds.mandatory_field,
                        ),
                        lastName = FormInputData(
                            value = userInfo.userBillingDetailsInfo.lastName,
                            onValueChanged = ::onLastNameChanged,
                            errorMessage = StringIds.mandatory_field,
                        ),
                        address1 = FormInputData(
                            value = userInfo.userBillingDetailsInfo.addressOne,
                            onValueChanged = ::onAddressOneChanged,
                            errorMessage = StringIds.mandatory_field,
                        ),
                        address2 = FormInputData(
                            value = userInfo.userBillingDetailsInfo.addressTwo,
                            onValueChanged = ::onAddressTwoChanged,
                            errorMessage = StringIds.mandatory_field,
                        ),
                        city = FormInputData(
                            value = userInfo.userBillingDetailsInfo.city,
                            onValueChanged = ::onCityChanged,
                            errorMessage = StringIds.mandatory_field,
                        ),
                        postalCode = FormInputData(
                            value = userInfo.userBillingDetailsInfo.postalCode,
                            onValueChanged = ::onPostalCodeChanged,
                            errorMessage = StringIds.mandatory_field,
                        ),
                        countryCode = FormInputData(
                            value = userInfo.userBillingDetailsInfo.countryCode,
                            errorMessage = StringIds.mandatory_field,
                        ),
                        totalPrice = checkoutDetails.totalPrice.formatCurrency(languageManager.getLocaleOrDefault()),
                        isSubmitActive = formInputValidationDelegate.isFormValid(),
                    )
                }
            }
        }
    }

    // region user fields validation

    private fun onAddressOneChanged(address1: String) {
        // The per-field result sets only this field's error flag. Submit enablement comes from the
        // validator's overall verdict, read after the new value has been passed in.
        val addressOneIsValid = formInputValidationDelegate.validateName(address1)
        val addressIsValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            it.copy(
                address1 = it.address1.copy(value = address1, hasAnError = !addressOneIsValid),
                isSubmitActive = addressIsValid
            )
        }
    }

    /**
     * Address line two is never validated on its own, so its error flag keeps its previous value
     * and only the value and the submit state are refreshed.
     */
    private fun onAddressTwoChanged(address2: String) {
        val addressTwoIsValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            it.copy(
                address2 = it.address2.copy(value = address2),
                isSubmitActive = addressTwoIsValid
            )
        }
    }

    private fun onCityChanged(city: String) {
        val cityIsValid = formInputValidationDelegate.validateSurname(city)
        val isFormValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            it.copy(
                city = it.city.copy(value = city, hasAnError = !cityIsValid),
                isSubmitActive = isFormValid
            )
        }
    }

    /**
     * Follows the pattern of the other handlers: validate the value, read the overall verdict,
     * then write the value, error flag and submit state in one update, so the UI never sees them
     * out of step.
     */
    private fun onFirstNameChanged(firstName: String) {
        val firstNameIsValid = formInputValidationDelegate.validateFirstName(firstName)
        val isFormValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            it.copy(
                firstName = it.firstName.copy(value = firstName, hasAnError = !firstNameIsValid),
                isSubmitActive = isFormValid
            )
        }
    }

    private fun onLastNameChanged(lastName: String) {
        val lastNameIsValid = formInputValidationDelegate.validateLastName(lastName)
        val isFormValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            it.copy(
                lastName = it.lastName.copy(value = lastName, hasAnError = !lastNameIsValid),
                isSubmitActive = isFormValid
            )
        }
    }

    private fun onPostalCodeChanged(postalCode: String) {
        val postCodeIsValid = formInputValidationDelegate.validateAddress(postalCode)
        val isFormValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            it.copy(
                postalCode = it.postalCode.copy(value = postalCode, hasAnError = !postCodeIsValid),
                isSubmitActive = isFormValid
            )
        }
    }

    /**
     * Feeds the saved billing values to the validator without touching the UI state. Blank values
     * are skipped, so a blank saved field stays unvalidated until the user types into it, and
     * address line two is never passed.
     */
    private fun validateUserFields(userInfo: UserInfo2) {
        userInfo.apply {
            if (userBillingDetailsInfo.firstName.isNotBlank())
                formInputValidationDelegate.validateFirstName(userBillingDetailsInfo.firstName)
            if (userBillingDetailsInfo.lastName.isNotBlank())
                formInputValidationDelegate.validateLastName(userBillingDetailsInfo.lastName)
            if (userBillingDetailsInfo.addressOne.isNotBlank())
                formInputValidationDelegate.validateName(userBillingDetailsInfo.addressOne)
            if (userBillingDetailsInfo.city.isNotBlank())
                formInputValidationDelegate.validateSurname(userBillingDetailsInfo.city)
            if (userBillingDetailsInfo.postalCode.isNotBlank())
                formInputValidationDelegate.validateAddress(userBillingDetailsInfo.postalCode)
            if (userBillingDetailsInfo.countryCode.isNotBlank())
                formInputValidationDelegate.validatePostcode(userBillingDetailsInfo.countryCode)
        }
    }
    // endregion

    //region    persist user email and user info

    private fun saveUserInfo(userInfo: UserInfo2?) {
        // Runs in its own coroutine, so the caller continues before the lookup and storage finish.
        // Nothing is stored when userInfo is null or the fetched user has no email.
        viewModelScope.launch {
            userInfo?.let { user ->
                val userEmail = getCurrentUserUseCase.fetch()?.email
                if (userEmail != null) {
                    FullUserInfo(
                        FullUserInfo.toLegacy(user), userEmail
                    ).storeUserCredentials()
                }
            }
        }
    }
    // endregion

    //  region    event handlers
    fun onBackButtonClicked() {
        // Emission happens inside a coroutine because emit suspends; this handler sends the idle
        // variant.
        viewModelScope.launch {
            mutableEvents.emit(BillingDetailsVariant.IdleVariant)
        }
    }

    /**
     * A country choice replaces both the stored code and the displayed name, with a null name
     * becoming an empty string. The code goes through validatePostcode, the same call the
     * pre-validation uses for countryCode.
     */
    fun onUserInfoEdited(value: Country) {
        val postCodeIsValid = formInputValidationDelegate.validatePostcode(value.code)
        val isFormValid = formInputValidationDelegate.isFormValid()
        mutableState.update { uiState ->
            uiState.copy(
                countryCode = uiState.countryCode.copy(
                    value = value.code,
                    hasAnError = !postCodeIsValid
                ),
                countryName = value.name.orEmpty(),
                isSubmitActive = isFormValid
            )
        }
    }

    /**
     * The order is tracking, then reading the form, then saving checkout data and credentials,
     * then emitting success. The success variant is emitted even when nothing could be saved.
     */
    fun onNextButtonClicked() {
        // update checkout user info
        viewModelScope.launch {
            // Fetched once and reused both for the date range used in tracking and as the base
            // that the edited user info is merged into.
            val bookingCheckoutData = getBookingCheckoutDataUseCase()
            // The whole tracking step is best-effort. Any exception from the voucher, activity or
            // booking lookups, the mapping or the tracker is swallowed, so the form is still
            // saved.
            try {
                val voucher = getSelectedVoucherUseCase.invoke()
                // An error result does not stop anything; it yields a null activity and therefore
                // a null booking model in the event.
                val detailedActivity = when (val detailedActivityState =
                    getSelectedDetailedActivityUseCase()) {
                    is ResultState.Error -> null
                    is ResultState.Success -> detailedActivityState.data
                }
                val activityId = voucher.code
                val activityBooking = getCurrentActivityBookingUseCase()
                // Availability is resolved against the checkout's booking date range, which may be
                // null. The resulting level, possibly null, is passed to the mapper with the
                // activity and the voucher.
                val bookingModel = detailedActivity?.let {
                    val currentActivitySessions =
                        activityDetailsHelper.resolveAvailabilityStatus(
                            dateRange = bookingCheckoutData?.bookingDateRange,
                            allAvailability = it.availability.items
                        )
                    BookingModeMapper.toBookingMode(
                        detailedActivity,
                        voucher,
                        currentActivitySessions?.availabilityLevel
                    )
                }
                analyticsHelper.track(
                    UpsellBillingDetailsFilled(
                        activityId,
                        activityBooking,
                        languageManager.getLocaleOrDefault(),
                        bookingModel
                    )
                )
            } catch (e: Exception) {
                // do nothing here
            }

            // Takes the current state snapshot, so the values typed up to this moment are the ones
            // saved.
            val formState: BillingDetailsFormState = state.first()
            // Only the billing fields are overwritten; everything else in the user info and its
            // billing details is kept from the stored checkout. For example, a stored first name
            // "Ana" edited to "Anna" in the form is saved as "Anna". This stays null when there is
            // no checkout data or no user info.
            var updatedUserInfo = bookingCheckoutData?.userInfo?.copy(
                userBillingDetailsInfo =
                bookingCheckoutData.userInfo.userBillingDetailsInfo.copy(
                    firstName = formState.firstName.value,
                    lastName = formState.lastName.value,
                    addressOne = formState.address1.value,
                    addressTwo = formState.address2.value,
                    city = formState.city.value,
                    postalCode = formState.postalCode.value,
                    countryCode = formState.countryCode.value,
                )
            )

            // The merged checkout is built only when both inputs are non-null; otherwise nothing
            // is persisted below.
            val bookingCheckout = letIfAllNotNull2(bookingCheckoutData, updatedUserInfo) { checkout, user ->
                checkout.copy(userInfo = user)
            }
            bookingCheckout?.let {
                // update user billing info to checkout info
                updateBookingCheckoutUserDataUseCase(it)
            }
            // Launches separately, so the success event on the next line does not wait for the
            // credentials to be stored.
            saveUserInfo(userInfo = updatedUserInfo)
            mutableEvents.emit(BillingDetailsVariant.SuccessVariant)
        }
    }

    // endregion

    fun onPriceBreakdownButtonClicked() {
        // Only emits the loading variant; the form state is left unchanged.
        viewModelScope.launch {
            mutableEvents.emit(BillingDetailsVariant.LoadingVariant)
        }
    }

    fun setIdleEvent() {
        viewModelScope.launch {
            mutableEvents.emit(BillingDetailsVariant.ErrorVariant)
        }
    }
}
