/*
 * Booking dates held as g_2 values; only dateFrom and isCancellable are required, and the others
 * default to null.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.g_2

data class BookingDetails(
    val dateFrom: g_2,
    val isCancellable: Boolean,
    val dateTo: g_2? = null,
    val status: String? = null,
    val cancellableUntilDate: g_2? = null)
