/*
 * Builds a Voucher whose code, status, expiry and product are constants, and whose booking and
 * upcoming activity are the top-level sample values from SampleData.kt.
 */
package sample.data

import app.voucher3.Voucher
import app.voucher3.VoucherProduct
import app.voucher3.VoucherStatus
import app.place.Theme
import app.place.Universe as Universe2
import org.threeten.bp.LocalDateTime

/**
 * Each call returns a new Voucher, but booking and upcomingActivity refer to the same shared
 * sample objects every time. Optional fields such as beginning, reducedFee and serialNumber are
 * left null.
 */
fun create() = Voucher(
    voucherCode = "123456789",
    ticketId = "111",
    status = VoucherStatus.REGISTERED,
    expiration = LocalDateTime.g0(2027, 12, 12, 12, 12),
    beginning = null,
    isPartial = false,
    canGiftActivity = false,
    isEarlyVoucher = false,
    reducedFee = null,
    serialNumber = null,
    product = VoucherProduct(
        id = "",
        title = "S\u00e9jour de 2 jours en h\u00f4tel de charme sur les chemins de Compostelle",
        description = "A magical getaway in the heart of a French region awaits you! As a duo, set off to conquer new horizons in France during an unforgettable one-night break in a charming establishment, with spacious rooms and",
        hasGroupTickets = true,
        offersFlexibleDate = false,
        isEarlyBooking = false,
        imgHighlight = null,
        universe = Universe2(
            code = Theme.ADVENTURE.code,
            name = "Adventure",
        ),
        stories = listOf(),
        transaction = listOf(),
        transactionId = null,
        inventoryId = "2",
        supplierId = 1,
        accommodationId = 1,
    ),

    booking = visit,
    upcomingActivity = booking,
    )
