/*
 * Holds booking state: whether the booking is cancellable, its status and g_2 values, with dateTo
 * and both cancellation fields null when omitted.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.g_2

data class UpcomingExperienceBookingDetails(
    val isCancellable: Boolean,
    val dateFrom: g_2,
    val status: String,
    val cancellationPolicyDays: Float? = null,
    val cancellableUntilDate: g_2? = null,
    val dateTo: g_2? = null
)
