package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import com.norvino.beneficiary.api.model.BookingDetails
import com.norvino.beneficiary.api.model.UpcomingExperienceBookingDetails

/**
 * cancellationPolicyDays is left null because this source type carries no such field.
 */
fun BookingDetails.toLocalBookingDetails() = LocalBookingDetails(
    dateFrom = dateFrom.T(),
    isCancellable = isCancellable,
    cancellableUntilDate = cancellableUntilDate?.T(),
    dateTo = dateTo?.T(),
    status = status
)

/**
 * Unlike the BookingDetails mapping, this one carries cancellationPolicyDays across.
 */
fun UpcomingExperienceBookingDetails.toLocalBookingDetails() = LocalBookingDetails(
    dateFrom = dateFrom.T(),
    isCancellable = isCancellable,
    cancellationPolicyDays = cancellationPolicyDays,
    cancellableUntilDate = cancellableUntilDate?.T(),
    dateTo = dateTo?.T(),
    status = status
)
