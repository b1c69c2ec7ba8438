/*
 * Immutable display snapshot of one upcoming activity booking; by default it starts loading, with
 * empty text and lists, unknown status and no coordinates.
 */
package app.activity.details

import app.contact.items.ContactItem
import app.voucher3.BookingStatus
import com.google.android.gms.maps.model.LatLng
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Dates and the people count are stored as ready-made strings, and coordinates is the only
 * nullable field, so map code must handle its absence.
 */
data class UpcomingActivityDetailsState(
    val isLoading: Boolean = true,
    val title: String = "",
    val subtitle: String = "",
    val images: ImmutableList<String> = persistentListOf(),
    val status: BookingStatus = BookingStatus.UNKNOWN,
    val numberOfPeople: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val cancellationDate: String = "",
    val includedExperiences: ImmutableList<String> = persistentListOf(),
    val otherContacts: ImmutableList<ContactItem> = persistentListOf(),
    val address: String = "",
    val coordinates: LatLng? = null
)
