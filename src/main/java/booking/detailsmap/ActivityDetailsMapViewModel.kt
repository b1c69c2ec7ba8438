/*
 * Backs the activity details map screen by loading the selected detailed activity once, when the
 * view model is created. The loaded data fills the screen state and is also kept in two private
 * fields, which the directions and call actions read later. Back navigation is sent out as a
 * one-shot event rather than as a change of state.
 */
package booking.detailsmap

import androidx.lifecycle.viewModelScope
import app.booking.activity.SelectedActivityFacade
import app.place.Coordinates2
import app.util.ResultState
import com.google.android.gms.maps.model.LatLng
import com.norvino.beneficiary.core.utils.IntentUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapdetails.ActivityDetailsMapEvent
import mapdetails.ActivityDetailsMapState
import state.StateViewModel

class ActivityDetailsMapViewModel(
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val intentUtils: IntentUtils,
) : StateViewModel<ActivityDetailsMapState, ActivityDetailsMapEvent>(ActivityDetailsMapState()) {
    /**
     * Partner coordinates kept for openDirections; while null, that action does nothing.
     */
    private var location: Coordinates2? = null
    /**
     * Holds the first partner contact's phone number, which openAddress dials; null when there are
     * no contacts or the list is empty.
     */
    private var address: String? = null

    init {
        // Runs a single load in init; nothing in this class reloads it.
        viewModelScope.launch {
            // An error result becomes null, so the state keeps its defaults and both actions stay
            // no-ops.
            val detailedActivity = when (val selectedActivityResult = getSelectedDetailedActivityUseCase()) {
                is ResultState.Error -> null
                is ResultState.Success -> selectedActivityResult.data
            }
            detailedActivity?.let {
                location = it.partner.location.coordinates
                address = it.partner.contacts?.firstOrNull()?.phoneNumber
                // The fields are assigned before the state update so the showCall and showDirections
                // flags read the values just set.
                mutableState.update { state ->
                    state.copy(
                        name = it.name,
                        partnerName = it.partner.name,
                        showCall = address != null,
                        showDirections = location != null,
                        latLon = it.partner.location.coordinates?.let { LatLng(it.latitude, it.longitude) },
                    )
                }
            }
        }
    }

    /**
     * Emitted from a coroutine because emit suspends until it is delivered.
     */
    fun onBackButtonPressed() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsMapEvent.BackPressed)
        }
    }

    /**
     * For example, latitude 48.85 and longitude 2.35 give a Google Maps directions link ending in
     * destination=48.85,2.35.
     */
    fun openDirections() {
        location?.let {
            val link = "https://www.google.com/maps/dir/?api=1&destination=${it.latitude},${it.longitude}"
            intentUtils.openLink(link)
        }
    }

    /**
     * Dials the stored phone number and does nothing if the activity had none or has not loaded
     * yet.
     */
    fun openAddress() {
        address?.let {
            intentUtils.dialNumber(it)
        }
    }
}
