/*
 * Turns upcoming experience responses into Activity2.UpcomingActivity. The booking part goes
 * through toBooking and the partner through toPartner, which reuses toLocation and toContact from
 * app.mapper. The booking status string is classified by comparing it with OrderStatus values, and
 * the raw string is kept next to the result.
 */
package booking.activity

import activity.model.Activity2
import activity.model.BookingDetails as BookingDetails2
import app.activity.model.Partner as Partner2
import app.mapper.toContact
import app.mapper.toLocation
import app.voucher3.BookingStatus
import com.norvino.beneficiary.api.model.ActivityOrExperiencePartnerDetails
import com.norvino.beneficiary.api.model.UpcomingExperience
import com.norvino.beneficiary.api.model.UpcomingExperienceBookingDetails
import order.status.OrderStatus

/**
 * The comparison is exact string equality. The eight values listed first yield PENDING, only
 * COMPLETE yields CONFIRMED, and any other string yields UNKNOWN.
 */
fun UpcomingExperienceBookingDetails.toBookingState(): BookingStatus {
    return when (status) {

        OrderStatus.CREATED.value,
        OrderStatus.PENDING_PAYMENT.value,
        OrderStatus.PROCESSING_PAID.value,
        OrderStatus.INTEGRATION_TO_ERP.value,
        OrderStatus.NOT_INTEGRATED_TO_ERP.value,
        OrderStatus.CANCELLATION_TO_ERP.value,
        OrderStatus.CANCELLED.value,
        OrderStatus.PENDING_PARTNER_CONFIRMATION.value,
        -> BookingStatus.PENDING

        OrderStatus.COMPLETE.value -> BookingStatus.CONFIRMED

        else -> BookingStatus.UNKNOWN
    }
}

/**
 * Null availability restrictions or images become empty lists. Images keep only their url strings
 * and do not go through toImage.
 */
fun UpcomingExperience.toExperience(): Activity2.UpcomingActivity {
    return Activity2.UpcomingActivity(
        id = id,
        name = name,
        description = description,
        averageRating = averageRating,
        components = components.map { it.name },
        partner = partner.toPartner(),
        peopleNumber = peopleNumber,
        reviewsNumber = reviewsNumber,
        experienceAvailabilityRestrictions = experienceAvailabilityRestrictions?.map { it.value } ?: emptyList(),
        images = images?.map { it.url } ?: emptyList(),
        booking = booking.toBooking(),
        isCrossSellEnabled = isCrossSellEnabled,
    )
}

/**
 * Here statusRaw is taken without an empty-string fallback, and cancellationPolicyDays is filled,
 * unlike the voucher booking converter.
 */
fun UpcomingExperienceBookingDetails.toBooking(): BookingDetails2 {
    return BookingDetails2(
        isCancellable = isCancellable,
        dateFrom = dateFrom.toLocalDate(),
        dateTo = dateTo?.toLocalDate(),
        status = toBookingState(),
        statusRaw = status,
        cancellationPolicyDays = cancellationPolicyDays,
        cancellableUntilDate = cancellableUntilDate?.toLocalDateTime(),
    )
}

/**
 * The last four arguments are positional, so they bind in declaration order to the Partner2
 * parameters after contacts. Reordering that constructor could shift them onto other parameters.
 */
fun ActivityOrExperiencePartnerDetails.toPartner(): Partner2 {
    return Partner2(
        id = id,
        name = name,
        location = location.toLocation(),
        supplementalCharges = supplementalCharges,
        certifications = certifications?.map { toCertificationType(it.value) },
        contacts = contacts?.map { it.toContact() },
        null,
        null,
        null,
        "",
    )
}
