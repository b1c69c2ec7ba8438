package booking.upcoming

import androidx.lifecycle.viewModelScope
import app.activity.details.ActivityDetailsEvent
import app.activity.details.UpcomingActivityDetailsState
import app.activity2.GetUpcomingActivityUseCase
import app.contact.items.ContactItem
import app.place.DateRange
import app.tracking.events2.UpcomingExperienceViewed
import app.tracking3.TrackingController
import app.util.ResultState
import app.util.capitalize
import app.util.format2
import app.util.orDefault
import app.vouchers.GetSelectedVoucherUseCase
import com.google.android.gms.maps.model.LatLng
import com.norvino.beneficiary.core.utils.IntentUtils
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale2.LanguageManager
import state.StateViewModel

class UpcomingActivityDetailsViewModel(private val getUpcomingActivityUseCase: GetUpcomingActivityUseCase, private val languageManagerLegacy: LanguageManager, private val intentUtils: IntentUtils, private val analyticsHelper: TrackingController, private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase): StateViewModel<UpcomingActivityDetailsState, ActivityDetailsEvent>(UpcomingActivityDetailsState()) {
    // Loads the selected voucher and the upcoming activity, tracks the view and updates the state
    suspend fun initialize() {
        // The selected voucher is optional; a failure to load it falls back to null
        val selectedVoucher = try {
            getSelectedVoucherUseCase()
        } catch(e: Exception) {
            null
        }
        // This runs after the voucher lookup has finished, because the two calls are made one
        // after the other in this suspend function.
        val upcomingActivityResponse = getUpcomingActivityUseCase()

        // Only a successful result changes the state. On any other result the state keeps its
        // previous values, including the loading flag.
        if (upcomingActivityResponse is ResultState.Success) {
            // Get the activity data. Update the view model's state accordingly
            val upcomingActivityResult = upcomingActivityResponse.data

            // A missing date range is not handled yet
            val dateRange = DateRange.createOrNull(upcomingActivityResult.booking.dateFrom, upcomingActivityResult.booking.dateTo) ?: TODO("Date range is null, handle it")

            // This is null when no voucher is selected or when loading the voucher failed, and the
            // tracking event is still sent.
            val productId = selectedVoucher?.product?.id

            // Track Events
            analyticsHelper.track(UpcomingExperienceViewed(productId, upcomingActivityResult.id, upcomingActivityResult.booking.statusRaw, upcomingActivityResult.booking.dateFrom))

            // Updates the state
            mutableState.update {
                // Nullable fields fall back to an empty string. Missing coordinates fall back to
                // 0.0, 0.0 so the state always holds a LatLng. Only the first partner contact
                // entry is turned into contact items.
                it.copy(
                    isLoading = false,
                    title = upcomingActivityResult.name ?: "",
                    subtitle = dateRange.formatRange(languageManagerLegacy.getLocaleOrDefault()),
                    images = upcomingActivityResult.images.toImmutableList(),
                    status = upcomingActivityResult.booking.status,
                    numberOfPeople = upcomingActivityResult.peopleNumber ?: "",
                    startDate = dateRange.start.format2("EEEE dd MMM", languageManagerLegacy.getLocaleOrDefault()).capitalize(),
                    endDate = dateRange.end.format2("EEEE dd MMM", languageManagerLegacy.getLocaleOrDefault()).capitalize(),
                    cancellationDate = upcomingActivityResult.booking.cancellableUntilDate?.toLocalDate()?.format2("dd MMM", languageManagerLegacy.getLocaleOrDefault()) ?: "",
                    includedExperiences = upcomingActivityResult.components.toImmutableList(),
                    otherContacts = ContactItem.fromContactInfo(upcomingActivityResult.partner.contacts?.firstOrNull()).toImmutableList(),
                    address = upcomingActivityResult.partner.location.address,
                    coordinates = upcomingActivityResult.partner.location.coordinates?.let { LatLng(it.latitude, it.longitude) }.orDefault(LatLng(0.0, 0.0)),
                )
            }
        }
    }

    // Called when the back button is clicked. Emits the matching event
    fun onBackButtonClicked() {
        // emit is a suspend call, so it is launched in viewModelScope. It is cancelled if the view
        // model is cleared before a collector receives it.
        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsEvent.Retry)
        }
    }

    // Called when the Cancel reservation button is clicked. Emits the matching event
    fun onCancelReservationButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsEvent.Refresh)
        }
    }

    // Called when the Cancel reservation text button is clicked. Emits the matching event
    fun onCancelReservationTextButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsEvent.Dismiss)
        }
    }

    internal fun onContactClicked(contactType: ContactItem) {
        // Each contact kind goes to the IntentUtils action that matches its value: phone to dial,
        // email to compose, website to open.
        when(contactType) {
            is ContactItem.Phone -> {
                intentUtils.dialNumber(contactType.value, true)
            }
            is ContactItem.Email -> {
                // The email opens with an empty subject and body, so only the recipient is filled
                // in.
                intentUtils.sendEmail(contactType.value, "", "", true)
            }
            is ContactItem.Website -> {
                intentUtils.openLink(contactType.value, true)
            }
        }
    }

    // Called when the ticket button is clicked. Emits the matching event
    fun onTicketButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsEvent.Close)
        }
    }
}
