/*
 * Pairs a filter name with its chosen values as serializable data.
 */
package app.booking.filter

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the property names as keys, so renaming a field changes the
 * encoded form.
 */
@Serializable
data class BookingActivitySelectedFilter(
    val name: String,
    val values: List<String>,
)
