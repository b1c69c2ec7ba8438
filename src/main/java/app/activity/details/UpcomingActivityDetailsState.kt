package app.activity.details

import app.contact.items.ContactItem
import app.voucher3.BookingStatus
import com.google.android.gms.maps.model.LatLng
import j80.a_2
import j80.b_2
import j80.c_2

/**
 * Defaults describe the first render: loading with empty text, empty collections, unknown status
 * and no map coordinates until data arrives.
 */
data class UpcomingActivityDetailsState(
    val isLoading: Boolean = true,
    val title: String = "",
    val subtitle: String = "",
    val images: b_2<String> = a_2.a(),
    val status: BookingStatus = BookingStatus.UNKNOWN,
    val numberOfPeople: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val cancellationDate: String = "",
    val includedExperiences: b_2<String> = a_2.a(),
    val otherContacts: c_2<ContactItem> = a_2.a(),
    val address: String = "",
    val coordinates: LatLng? = null
)
