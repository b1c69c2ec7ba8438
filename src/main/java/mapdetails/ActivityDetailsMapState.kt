package mapdetails

import com.google.android.gms.maps.model.LatLng

/**
 * The activity map screen: activity and partner names, the partner position and whether the call
 * and directions actions are offered. Empty until the selected activity has loaded.
 */
data class ActivityDetailsMapState(
    val name: String = "",
    val partnerName: String = "",
    val showCall: Boolean = false,
    val showDirections: Boolean = false,
    val latLon: LatLng? = null
)
