/*
 * Converts the two API booking models into LocalBookingDetails, turning their dates into
 * LocalDateTime and keeping null optional dates null.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import com.norvino.beneficiary.api.model.BookingDetails
import com.norvino.beneficiary.api.model.UpcomingExperienceBookingDetails

/**
 * cancellationPolicyDays is not passed here, so it keeps its default of null.
 */
fun BookingDetails.toLocalBookingDetails() = LocalBookingDetails(
    dateFrom = dateFrom.toLocalDateTime(),
    isCancellable = isCancellable,
    cancellableUntilDate = cancellableUntilDate?.toLocalDateTime(),
    dateTo = dateTo?.toLocalDateTime(),
    status = status
)

fun UpcomingExperienceBookingDetails.toLocalBookingDetails() = LocalBookingDetails(
    dateFrom = dateFrom.toLocalDateTime(),
    isCancellable = isCancellable,
    cancellationPolicyDays = cancellationPolicyDays,
    cancellableUntilDate = cancellableUntilDate?.toLocalDateTime(),
    dateTo = dateTo?.toLocalDateTime(),
    status = status
)
