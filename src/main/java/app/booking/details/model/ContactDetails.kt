package app.booking.details.model

import app.contact.items.ContactItem
import app.place.Contact2
import kotlinx.collections.immutable.ImmutableList

/**
 * Partner contact shown on the booking details: the preferred method, the contact rows, the
 * resulting preference and the partner's contact policy.
 */
data class ContactDetails(
    val method: Contact2.PreferredContactMethod?,
    val items: ImmutableList<ContactItem>,
    val preference: ContactPreference,
    val policy: String?,
    val varies: Boolean
)
