/*
 * Holds the state of a booking checkout form for personal details and saves what the user entered.
 * At creation it loads the stored checkout and fills the name, email, phone, country code and
 * extra-requests fields, each with its own change handler. Each handler validates its field
 * through the validator, then asks the validator whether the whole form passes, and combines that
 * with the terms flag to set isSubmitActive. Pressing next writes the form back into the checkout,
 * stores credentials, tracks an analytics event in a side coroutine and emits an action chosen by
 * whether the total price is final.
 */
package booking.checkout.user

import app.booking.activity.SelectedActivityFacade
import androidx.lifecycle.viewModelScope
import app.booking.BookingModeMapper
import app.booking.usecase.GetCurrentActivityBookingUseCase
import checkout4.GetCheckoutDetailsUseCase
import checkout4.SaveCheckoutDetailsUseCase
import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.FullUserInfo
import com.norvino.beneficiary.data.vouchers.legacy.models.utils.storeUserCredentials
import app.di7.RemoteConfigRepository
import com.norvino.beneficiary.api.model.Country
import app.booking.details.ActivityDetailsHelper
import app.tracking.events3.UpsellPersonalDetailsFilled
import app.viewmodel.stay.FormInputData
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.config2.getBookingTermsWebLink
import locale2.LanguageManager
import app.checkout3.UserInfo
import app.country.PhoneUtils
import app.resources2.StringIds
import state.StateViewModel
import app.tracking3.TrackingController
import universe.fetch.UniverseFetcher
import userdetails.UserDetailsAction
import userdetails.UserDetailsFormState
import app.util.letIfAllNotNull2
import app.util.letIfAllNotNull3
import app.util.ResultState
import countryresources.CountryCodeUtils
import app.vouchers.GetSelectedVoucherUseCase

class UserDetailsFormViewModel(
    private val getBookingCheckoutDataUseCase: GetCheckoutDetailsUseCase,
    private val formInputValidationDelegate: UserDetailsValidator,
    private val getCurrentUserUseCase: UniverseFetcher,
    private val analyticsHelper: TrackingController,
    private val languageManager: LanguageManager,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val updateBookingCheckoutUserDataUseCase: SaveCheckoutDetailsUseCase,
    private val activityDetailsHelper: ActivityDetailsHelper,
    private val getCurrentActivityBookingUseCase: GetCurrentActivityBookingUseCase,
) : StateViewModel<UserDetailsFormState, UserDetailsAction>(
    UserDetailsFormState(
        termsMessageId = StringIds.booking_terms_and_conditions
    )
) {

    init {
        // Runs once per view model. If the checkout, its activity or its user info is missing, the
        // state keeps the initial value built in the constructor, with only the terms message set.
        viewModelScope.launch {
            val termsWebLink = firebaseRemoteConfig.getBookingTermsWebLink()
            val checkout = getBookingCheckoutDataUseCase()
            val activity = checkout?.detailedActivity
            val user = checkout?.userInfo
            // Falls back to the current user's email when the checkout user has none
            val emailFromUser = user?.email ?: getCurrentUserUseCase.fetch()?.email

            // The validator is primed with the pre-filled values before the state is published, so
            // that later isFormValid calls take these fields into account.
            letIfAllNotNull3(checkout, activity, user) { checkoutDetails, activity, user ->
                // validate the pre-filled user fields
                validateUserFields(user)
                // The field handlers are passed as function references here, so each FormInputData
                // calls back into this view model when the user types.
                mutableState.update {
                    it.copy(
                        activityName = activity.name,
                        firstName = FormInputData(
                            value = user.firstName,
                            onValueChanged = ::onFirstNameChanged,
                            errorMessage = StringIds.mandatory_field
                        ),
                        lastName = FormInputData(
                            value = user.lastName,
                            onValueChanged = ::onLastNameChanged,
                            errorMessage = StringIds.mandatory_field
                        ),
                        email = FormInputData(
                            value = emailFromUser.orEmpty(),
                            onValueChanged = ::onEmailChanged,
                            errorMessage = StringIds.validation_enter_valid_email
                        ),
                        countryCode = user.countryCode,
                        phone = FormInputData(
                            value = user.phoneNumber,
                            onValueChanged = ::onPhoneChanged,
                            errorMessage = StringIds.validation_enter_valid_phone_number
                        ),
                        otherServices = FormInputData(
                            value = checkoutDetails.additionalRequirements.orEmpty(),
                            onValueChanged = ::onOtherServicesChanged
                        ),
                        termsMessageId = StringIds.booking_terms_and_conditions,
                        termsUrl = termsWebLink,
                        totalPrice = checkoutDetails.totalPrice.formatCurrency(languageManager.getLocale()),
                        showStepIndicator = checkoutDetails.totalPrice.amount > BigDecimal.ZERO
                    )
                }
            }
        }
    }

    /**
     * Joins the dial code and the local number as they are, with no separator: "+33" and
     * "612345678" give "+33612345678".
     */
    private fun buildFullPhoneNumber(phoneNumber: String, countryCode: String): String =
        countryCode + phoneNumber

    /**
     * Validation runs before update because MutableStateFlow.update may run its lambda more than
     * once when writes race, and the validator calls should run only once per change.
     */
    private fun onEmailChanged(email: String) {
        val emailValid = formInputValidationDelegate.validateEmail(email)
        // isFormValid takes no arguments, so it depends on what earlier validate calls told the
        // validator, which is why the field is validated first.
        val allFieldsValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            val emailInput = it.email.copy(value = email, hasAnError = !emailValid)
            it.copy(
                email = emailInput,
                isSubmitActive = allFieldsValid && it.agreeWithTerms
            )
        }
    }

    private fun onFirstNameChanged(firstName: String) {
        val firstNameValid = formInputValidationDelegate.validateFirstName(firstName)
        val allFieldsValid = formInputValidationDelegate.isFormValid()

        mutableState.update {
            it.copy(
                firstName = it.firstName.copy(value = firstName, hasAnError = !firstNameValid),
                isSubmitActive = allFieldsValid && it.agreeWithTerms
            )
        }
    }

    private fun onLastNameChanged(lastName: String) {
        val lastNameValid = formInputValidationDelegate.validateLastName(lastName)
        val allFieldsValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            it.copy(
                lastName = it.lastName.copy(value = lastName, hasAnError = !lastNameValid),
                isSubmitActive = allFieldsValid && it.agreeWithTerms
            )
        }
    }

    /**
     * Extra requests have no validation and do not change isSubmitActive.
     */
    private fun onOtherServicesChanged(otherServices: String) {
        mutableState.update {
            it.copy(otherServices = it.otherServices.copy(value = otherServices))
        }
    }

    /**
     * Uses the country code in state at the moment of typing, so it must already be set for the
     * full-number check to use the right prefix.
     */
    private fun onPhoneChanged(phone: String) {
        val phoneNumber = buildFullPhoneNumber(phone, state.value.countryCode)
        val phoneValid = formInputValidationDelegate.validatePhone(
            phone = phone,
            isValidPhoneNumber = PhoneUtils.isValidPhone(phone, phoneNumber)
        )
        val allFieldsValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            it.copy(
                phone = it.phone.copy(value = phone, hasAnError = !phoneValid),
                isSubmitActive = allFieldsValid && it.agreeWithTerms
            )
        }
    }

    /**
     * Starts its own coroutine, so the caller continues before the credentials are stored. A null
     * userInfo or a current user without an email stores nothing.
     */
    private fun saveUserInfo(userInfo: UserInfo?) {
        viewModelScope.launch {
            userInfo ?: return@launch
            // Credentials are only stored when the current user has an email
            getCurrentUserUseCase.fetch()?.email?.let {
                FullUserInfo(FullUserInfo.toLegacy(userInfo), it).storeUserCredentials()
            }
        }
    }

    /**
     * Blank fields are skipped, so an empty pre-filled value is not validated here and is left to
     * the validator's own starting state.
     */
    private fun validateUserFields(userInfo: UserInfo) {
        // Validate each populated field explicitly
        if (userInfo.firstName.isNotBlank()) {
            formInputValidationDelegate.validateFirstName(userInfo.firstName)
        }

        if (userInfo.lastName.isNotBlank()) {
            formInputValidationDelegate.validateLastName(userInfo.lastName)
        }

        if (userInfo.email.isNotBlank()) {
            formInputValidationDelegate.validateEmail(userInfo.email)
        }

        if (userInfo.phoneNumber.isNotBlank()) {
            formInputValidationDelegate.validatePhone(
                phone = userInfo.phoneNumber,
                isValidPhoneNumber = PhoneUtils.isValidPhone(
                    phone = userInfo.phoneNumber,
                    fullPhoneNumber = buildFullPhoneNumber(userInfo.phoneNumber, userInfo.countryCode)
                )
            )
        }
    }

    /**
     * Despite its name, this records the terms checkbox and recomputes isSubmitActive: the button
     * is active only when the validator reports the form valid and the terms are agreed.
     */
    fun setLoading(agreeWithTerms: Boolean) {
        val formValid = formInputValidationDelegate.isFormValid()
        mutableState.update {
            it.copy(agreeWithTerms = agreeWithTerms, isSubmitActive = formValid && agreeWithTerms)
        }
    }

    /**
     * The dial code detected for the device when the form has none yet.
     */
    fun setDefaultCountryCode(countryCode: String) {
        mutableState.update { it.copy(countryCode = countryCode) }
    }

    /**
     * Only records the share-info switch; the value is read later when tracking the next-button
     * event.
     */
    fun onUseInfoSwitchChanged(checked: Boolean) {
        mutableState.update { it.copy(shareUserInfoChecked = checked) }
    }

    /**
     * Sends the idle action (Edit, which the screen does not act on), so the last action is not
     * handled again when the screen comes back.
     */
    fun onSessionIdle() {
        viewModelScope.launch { mutableEvents.emit(UserDetailsAction.Edit) }
    }

    fun onBackButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(UserDetailsAction.Close) }
    }

    /**
     * The ISO code is lowercased before lookup, so "FR" and "fr" give the same dial code.
     */
    fun onCountrySelected(country: Country) {
        // The picker gives the ISO code; the form keeps the dial code ("+33") it joins to the phone.
        mutableState.update { it.copy(countryCode = CountryCodeUtils.getPhoneCode(country.code.lowercase())) }
    }

    @Suppress("SwallowedException", "TooGenericExceptionCaught")
    fun onNextButtonClicked() {
        viewModelScope.launch {
            val checkout = getBookingCheckoutDataUseCase()

            // Tracking runs in a child coroutine so a slow or failing analytics call does not hold
            // up saving; any exception it throws is caught inside and never reaches the save path.
            launch {
                try {
                    val selectedVoucher = getSelectedVoucherUseCase()
                    // bookingType stays null when the selected activity was not loaded as a
                    // Success result.
                    val detailedActivity = (getSelectedDetailedActivityUseCase.invoke() as? ResultState.Success)?.data
                    analyticsHelper.track(
                        UpsellPersonalDetailsFilled(
                            voucherId = selectedVoucher.code,
                            currentActivityBooking = getCurrentActivityBookingUseCase(),
                            acceptedTerms = true,
                            acceptedSharePersonalInfo = state.first().shareUserInfoChecked,
                            locale = languageManager.getLocaleOrDefault(),
                            bookingType = detailedActivity?.let {
                                BookingModeMapper.toBookingMode(
                                    activity = detailedActivity,
                                    voucher = selectedVoucher,
                                    availability = activityDetailsHelper.resolveAvailabilityStatus(
                                        dateRange = checkout?.bookingDateRange,
                                        allAvailability = detailedActivity.availability.items
                                    )?.availabilityLevel
                                )
                            }
                        )
                    )
                } catch (e: Exception) {
                    // Tracking failures are ignored
                }
            }

            // state.first() returns the current value of the state flow without waiting, giving a
            // snapshot of what the user typed.
            val formState = state.first()
            // Null when the checkout or its user info is missing; then nothing is written back and
            // saveUserInfo returns early.
            val updatedUserInfo = checkout?.userInfo?.copy(
                firstName = formState.firstName.value,
                lastName = formState.lastName.value,
                email = formState.email.value,
                countryCode = formState.countryCode,
                phoneNumber = formState.phone.value
            )

            // Both the user info and the additional requirements text are replaced in one copy, so
            // the saved checkout always carries both from the same form snapshot.
            val updatedCheckout = letIfAllNotNull2(checkout, updatedUserInfo) { checkout, user ->
                checkout.copy(
                    userInfo = user,
                    additionalRequirements = formState.otherServices.value
                )
            }
            updatedCheckout?.let { updateBookingCheckoutUserDataUseCase(it) }
            saveUserInfo(updatedUserInfo)

            // The checkout is fetched again instead of reusing the earlier copy; a missing
            // checkout or flag counts as not final.
            val shouldProceed = getBookingCheckoutDataUseCase()?.isTotalPriceFinal ?: false
            // A final total emits ToggleShareInfo; otherwise, including when no checkout exists,
            // ToggleTerms is emitted.
            if (shouldProceed) {
                mutableEvents.emit(UserDetailsAction.ToggleShareInfo)
            } else {
                mutableEvents.emit(UserDetailsAction.ToggleTerms)
            }
        }
    }

    /**
     * Emits Submit without checking isSubmitActive or the form state.
     */
    fun onPriceBreakdownButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(UserDetailsAction.Submit) }
    }

    /**
     * Despite its name, this sets only shareUserInfoChecked and leaves agreeWithTerms and
     * isSubmitActive unchanged.
     */
    fun setTermsAccepted(shareUserInfoChecked: Boolean) {
        mutableState.update {
            it.copy(shareUserInfoChecked = shareUserInfoChecked)
        }
    }

    /**
     * Like setDefaultCountryCode, this overwrites the code with no check and does not re-validate
     * the phone already entered.
     */
    fun updateCountryCode(countryCode: String) {
        mutableState.update {
            it.copy(countryCode = countryCode)
        }
    }

    /**
     * Emits the same Edit action as onSessionIdle.
     */
    fun setIdleEvent() {
        viewModelScope.launch { mutableEvents.emit(UserDetailsAction.Edit) }
    }
}
