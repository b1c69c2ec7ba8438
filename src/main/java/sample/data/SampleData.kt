/*
 * Holds two fixed sample values: an upcoming activity with a partner, booking details and one
 * product, plus a Booking. Both are top-level vals, so every reader shares the same instances,
 * including create in SampleFactory.kt.
 */
package sample.data

import activity.model.Activity2
import activity.model.BookingDetails2
import app.activity.model.Partner as Partner2
import app.place.AmountValue
import app.place.Location as Location2
import app.place.Price2
import app.product2.Product
import app.product2.VoucherValidity2
import app.voucher3.Booking
import app.voucher3.BookingStatus
import java.math.BigDecimal
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * Several text fields and most lists are left empty. The single product has a price, a lower sale
 * price and a percentage recommendation. Amounts pass through Double.toString into BigDecimal, so
 * 171.0 becomes the decimal 171.0 with scale 1 rather than the exact binary value of the double.
 */
val booking: Activity2.UpcomingActivity = Activity2.UpcomingActivity(
    avatar = "Jordan",
    text = "",
    rating = 5f,
    promotions = listOf(),
    partner = Partner2(
        id = "sdsd3dedad",
        name = "Riverside Inn",
        place = Location2(
            street = "Mill Lane 150 Brookfield",
            postalcode = "Lakeside 12345",
        ),
        pictures = listOf(),
        website = null,
        phoneNumber = "",
    ),
    productId = "2",
    imgUrl = listOf(),
    imgHighlighted = listOf(),
    bookingDetails = BookingDetails2(
        isCrossSellAppointment = false,
        dateStart = LocalDate.t0(2023, 12, 1),
        dateEnd = LocalDate.t0(2023, 12, 3),
        bookingStatus = BookingStatus.PENDING,
        statusPayment = "pending",
        cancellationPolicyDays = 3f,
        cancellableUntil = LocalDate.t0(2023, 1, 28).R(),
    ),
    canOfferCrossSells = true,
    products = listOf(
        Product(
            identificationGroupProduct = "1",
            productName = "Product Name",
            productType = Product.ProductType.MEML,
            description = "Product Description",
            rating = 4.2F,
            productId = 999,
            currency = "2",
            supplierId = 666,
            price = Price2(value = BigDecimal((171.0).toString()), currency = "EUR"),
            salePrice = Price2(value = BigDecimal((157.0).toString()), currency = "EUR"),
            recommendationPrice = AmountValue(
                type = AmountValue.Type.PERCENTAGE,
                value = BigDecimal((13.0).toString())
            ),
            voucherValidity = VoucherValidity2(
                type = VoucherValidity2.Type2.DURATION,
                duration = 42
            ),
            cleaningAndHygieneMeasures = listOf(),
            filterHighlights = listOf("Product about"),
            imgHighlight = listOf("https://urldafoto.com", "https://urldafoto.net"),
            dependentRelease = true
        ),
    )
)

/**
 * The second argument repeats the id string of the partner in booking above, so the two samples
 * carry the same partner id.
 */
val visit: Booking =
    Booking("Jordan", "sdsd3dedad", LocalDateTime.g0(2023, 12, 1, 10, 0))
