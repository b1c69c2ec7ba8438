/*
 * Serializable filter group holding a name, label and options, with enabled and has-selection
 * flags that both default to false.
 */
package app.booking.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name, not the Kotlin package, names this type in serialized form.
 */
@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.activity.model.filters.BookingActivityFilter")
data class BookingActivityFilter(
    val name: String,
    val label: String,
    val options: List<BookingActivityFilterOption>,
    val isEnabled: Boolean = false,
    val hasSelectedOptions: Boolean = false
)
