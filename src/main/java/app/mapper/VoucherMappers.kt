/*
 * Converts voucher and booking responses from the beneficiary API into app.voucher3 and
 * activity.model types. toVoucher is the main path: it maps the status through the private
 * toVoucherStatus, the product through toVoucherProduct and the booking through toVoucherBooking.
 * Universe, images and countries reuse the converters in CommonMappers. toProductDetails builds
 * the same VoucherProduct from a different source model and fills a different set of its fields.
 */
package app.mapper

import activity.model.BookingDetails as BookingDetails2
import app.voucher3.Booking
import app.voucher3.VoucherStatus
import com.norvino.beneficiary.api.model.BookingDetails
import com.norvino.beneficiary.api.model.ProductDetailsByVoucher
import com.norvino.beneficiary.api.model.VoucherDetailsBooking
import com.norvino.beneficiary.api.model.VoucherDetailsProduct
import com.norvino.beneficiary.api.model.VoucherDetailsRegistered
import app.util.orFalse

/**
 * status is matched as an exact, case-sensitive string. "pendingPayment" gives PENDING and
 * "confirmed" gives CONFIRMED. Anything else, including null or "Confirmed", gives UNKNOWN.
 * statusRaw keeps the original text, or an empty string for null.
 */
fun BookingDetails.toBooking(): BookingDetails2 {
    return BookingDetails2(
        isCancellable = isCancellable,
        dateFrom = dateFrom.toLocalDate(),
        dateTo = dateTo?.toLocalDate(),
        status = when (status) {
            "pendingPayment" -> app.voucher3.BookingStatus.PENDING
            "confirmed" -> app.voucher3.BookingStatus.CONFIRMED
            else -> app.voucher3.BookingStatus.UNKNOWN
        },
        statusRaw = status ?: "",
        cancellableUntilDate = cancellableUntilDate?.toLocalDateTime(),
    )
}

/**
 * Only the experience id, the partner id and the date are kept from the nested objects.
 */
fun VoucherDetailsBooking.toVoucherBooking(): Booking {
    return Booking(
        experienceId = experience.id,
        partnerId = partner.id,
        datetime = date.toLocalDateTime(),
    )
}

fun VoucherDetailsRegistered.toVoucher(): app.voucher3.Voucher {
    return app.voucher3.Voucher(
        code = id,
        confirmationCode = confirmationCode,
        status = status.toVoucherStatus(),
        expirationDate = expirationDate?.toLocalDateTime(),
        gracePeriodEndDate = gracePeriodEndDate?.toLocalDateTime(),
        isBooked = isBooked,
        isRedeemed = isRedeemed,
        isInvoiced = isInvoiced,
        bookingUrl = bookingUrl,
        exchangeUrl = exchangeUrl,
        product = product?.toVoucherProduct(),
        booking = booking?.toVoucherBooking(),
    )
}

/**
 * Unlike toVoucherProduct, the three flags pass through orFalse, personCount and
 * minimumBookingDuration are filled, and isOpp is left to VoucherProduct's default.
 */
fun ProductDetailsByVoucher.toProductDetails(): app.voucher3.VoucherProduct {
    return app.voucher3.VoucherProduct(
        id = id,
        name = name,
        description = description,
        isReservable = isReservable.orFalse(),
        isMixed = isMixed.orFalse(),
        isExchangeOnly = isExchangeOnly.orFalse(),
        customType = customType,
        universe = universe?.toUniverse(),
        images = images?.map { it.toImage() },
        countries = countries?.map { it.toCountry() },
        partnerId = partnerId,
        personCount = personCount,
        minimumBookingDuration = minimumBookingDuration,
        activityCount = activityCount,
    )
}

/**
 * personCount and minimumBookingDuration take VoucherProduct's defaults here. isOpp is true only
 * when type equals "opp" exactly, so "OPP" or a null type gives false.
 */
fun VoucherDetailsProduct.toVoucherProduct(): app.voucher3.VoucherProduct {
    return app.voucher3.VoucherProduct(
        id = id,
        name = name,
        description = description,
        isReservable = isReservable,
        isMixed = isMixed,
        isExchangeOnly = isExchangeOnly,
        customType = customType,
        universe = universe?.toUniverse(),
        images = images?.map { it.toImage() },
        countries = countries?.map { it.toCountry() },
        partnerId = partnerId,
        activityCount = activityCount,
        isOpp = type == "opp",
    )
}

/**
 * Every API status must be listed because there is no else branch. The names differ between the
 * two sides, for example ACTIVATE becomes VALID and GENERATE becomes LOADED.
 */
private fun VoucherDetailsRegistered.Status.toVoucherStatus(): VoucherStatus {
    return when (this) {
        VoucherDetailsRegistered.Status.GENERATE -> VoucherStatus.LOADED
        VoucherDetailsRegistered.Status.ACTIVATE -> VoucherStatus.VALID
        VoucherDetailsRegistered.Status.SUSPEND -> VoucherStatus.SUSPENDED
        VoucherDetailsRegistered.Status.REFUND -> VoucherStatus.REFUNDED
        VoucherDetailsRegistered.Status.EXPIRE -> VoucherStatus.EXPIRED
        VoucherDetailsRegistered.Status.BURN -> VoucherStatus.BURNED
    }
}
