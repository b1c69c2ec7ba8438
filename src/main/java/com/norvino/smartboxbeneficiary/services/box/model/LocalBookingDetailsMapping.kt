/*
 * Converts two API booking models into LocalBookingDetails by copying fields one to one.
 * @file:JvmName gives Java callers the class name LocalBookingDetailsKt.
 */
@file:JvmName("LocalBookingDetailsKt")

package com.norvino.smartboxbeneficiary.services.box.model

import com.norvino.smartboxbeneficiary.api.model.BookingDetails
import com.norvino.smartboxbeneficiary.api.model.UpcomingExperienceBookingDetails

/**
 * cancellationPolicyDays is not passed here, so results from BookingDetails always carry its
 * default of null.
 */
fun BookingDetails.toLocalBookingDetails() = LocalBookingDetails(
        dateFrom = dateFrom,
        isCancellable = isCancellable,
        cancellableUntilDate = cancellableUntilDate,
        dateTo = dateTo,
        status = status)

fun UpcomingExperienceBookingDetails.toLocalBookingDetails() = LocalBookingDetails(
        dateFrom = dateFrom,
        isCancellable = isCancellable,
        cancellationPolicyDays = cancellationPolicyDays,
        cancellableUntilDate = cancellableUntilDate,
        dateTo = dateTo,
        status = status)
