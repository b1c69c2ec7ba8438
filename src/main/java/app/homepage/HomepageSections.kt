/*
 * Defines five fixed voucher sections as top-level vals, each a PrilaTia state pairing a StringIds
 * title with a vouchers array passed to FlowFactory.of; as top-level properties they are built
 * once, when the file's class initializes. Each array comes from arrayOfNulls and is filled by
 * index inside apply, so it is complete before being handed on. The upcoming section holds three
 * entries that share one id and carry less each time: the first has both product and booking, the
 * second drops the product and the booking location, and the third has no booking at all.
 */
package app.homepage

import app.activity.model.Partner as Partner2
import app.place.Location as Location2
import app.resources2.StringIds
import app.voucher3.BookingStatus
import app.voucher3.Voucher
import app.voucher3.VoucherProduct
import app.voucher3.VoucherStatus
import activity.model.Activity2
import activity.model.BookingDetails2
import collections.FlowFactory
import voucher3.PrilaTia
import org.threeten.bp.LocalDate

// Sample vouchers shown in the homepage sections

val upcomingSection = PrilaTia.UpcomingState(
  title = StringIds.homepage_section_title_upcoming,
  vouchers = FlowFactory.of(arrayOfNulls<Voucher?>(3).apply {
    // booking
    set(
      0,
      Voucher(
        id = "493187774",
        number = null,
        status = VoucherStatus.REGISTERED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = true,
        isRedeemable = false,
        isRedeeming = false,
        product = VoucherProduct(
          "2138ds7fsd8f1",
          "Bien-être en duo à Paris",
          isBookable = true,
          isGift = false,
          isOnline = false,
          quantity = 1,
        ),
        rateKeyCode = null,
        booking = Activity2.UpcomingActivity(
          title = "Jordan",
          subtitle = null,
          thumbnail = "",
          distance = 0f,
          labels = emptyList(),
          partner = Partner2(
            code = "sdsd3dedad",
            name = "Maple Lodge",
            location = Location2(
              addressLine1 = "Northvale 10001",
              addressLine2 = "Birch Road 12 Eastfield",
              range = null,
              center = null,
              phone = null,
            ),
            email = null,
            labels = emptyList(),
            voucherImages = emptyList(),
            deliveryTime = null,
            tipPercentage = null,
            supportEmail = null,
            description = "",
          ),
          location = "2",
          distance_units = null,
          bookings = emptyList(),
          availableServices = emptyList(),
          state = BookingDetails2(
            confirmed = false,
            checkin = LocalDate.of(2023, 12, 1),
            checkout = LocalDate.of(2023, 12, 3),
            status = BookingStatus.CONFIRMED,
            reference = "confirmed",
            contact = null,
            transportStop = null
          ),
          isEditable = true
        ),
      )
    )
    set(
      1,
      Voucher(
        id = "493187774",
        number = null,
        status = VoucherStatus.REGISTERED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = true,
        isRedeemable = false,
        isRedeeming = false,
        product = null,
        rateKeyCode = null,
        booking = Activity2.UpcomingActivity(
          title = "Jordan",
          subtitle = null,
          thumbnail = "",
          distance = 0f,
          labels = emptyList(),
          partner = Partner2(
            code = "sdsd3dedad",
            name = "Maple Lodge",
            location = Location2(
              addressLine1 = "Northvale 10001",
              addressLine2 = "Birch Road 12 Eastfield",
              range = null,
              center = null,
              phone = null,
            ),
            email = null,
            labels = emptyList(),
            voucherImages = emptyList(),
            deliveryTime = null,
            tipPercentage = null,
            supportEmail = null,
            description = "",
          ),
          location = null,
          distance_units = null,
          bookings = emptyList(),
          availableServices = emptyList(),
          state = BookingDetails2(
            confirmed = false,
            checkin = LocalDate.of(2023, 12, 1),
            checkout = LocalDate.of(2023, 12, 3),
            status = BookingStatus.CONFIRMED,
            reference = "confirmed",
            contact = null,
            transportStop = null
          ),
          isEditable = true
        ),
      )
    )
    set(
      2,
      Voucher(
        id = "493187774",
        number = null,
        status = VoucherStatus.REGISTERED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = true,
        isRedeemable = false,
        isRedeeming = false,
        product = null,
        rateKeyCode = null,
        booking = null,
      )
    )
  })
)

/**
 * Active vouchers are unbooked: isBooked, isRedeemable and isRedeeming are all false, status is
 * REGISTERED, and the two entries have different ids and products. As in every section,
 * arrayOfNulls(2) is sized to exactly the set calls at indices 0 and 1; a set at index 2 would
 * throw ArrayIndexOutOfBoundsException when the file first initializes, and an index left unset
 * would stay null in the array passed to FlowFactory.of.
 */
val activeSection = PrilaTia.ActiveState(
  title = StringIds.homepage_section_title_active,
  vouchers = FlowFactory.of(arrayOfNulls<Voucher?>(2).apply {
    set(
      0,
      Voucher(
        id = "493187774",
        number = null,
        status = VoucherStatus.REGISTERED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = false,
        isRedeemable = false,
        isRedeeming = false,
        product = VoucherProduct(
          "2138ds7fsd8f1",
          "Bien-être en duo à Paris",
          isBookable = false,
          isGift = false,
          isOnline = false,
          quantity = 1,
        ),
      )
    )
    set(
      1,
      Voucher(
        id = "237462936",
        number = null,
        status = VoucherStatus.REGISTERED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = false,
        isRedeemable = false,
        isRedeeming = false,
        product = VoucherProduct(
          "2138ds7f21sd8f1",
          "Dîner romantique à Paris",
          isBookable = false,
          isGift = false,
          isOnline = false,
          quantity = 1,
        ),
      )
    )
  })
)

/**
 * Redeemed vouchers keep status REGISTERED; what sets them apart from the active entries is
 * isBooked, isRedeemable and isRedeeming all being true. They reuse the same two ids, names and
 * product codes as the active section, so the two lists differ only in those three flags.
 */
val redeemedSection = PrilaTia.RedeemedState(
  title = StringIds.homepage_section_title_redeemed,
  vouchers = FlowFactory.of(arrayOfNulls<Voucher?>(2).apply {
    set(
      0,
      Voucher(
        id = "493187774",
        number = null,
        status = VoucherStatus.REGISTERED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = true,
        isRedeemable = true,
        isRedeeming = true,
        product = VoucherProduct(
          "2138ds7fsd8f1",
          "Bien-être en duo à Paris",
          isBookable = false,
          isGift = false,
          isOnline = false,
          quantity = 1,
        ),
      )
    )
    set(
      1,
      Voucher(
        id = "237462936",
        number = null,
        status = VoucherStatus.REGISTERED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = true,
        isRedeemable = true,
        isRedeeming = true,
        product = VoucherProduct(
          "2138ds7f21sd8f1",
          "Dîner romantique à Paris",
          isBookable = false,
          isGift = false,
          isOnline = false,
          quantity = 1,
        ),
      )
    )
  })
)

/**
 * Expired vouchers are the same two ids with status EXPIRED and isBooked true, but neither
 * redeemable nor redeeming. Their expiration is the same midnight value from atStartOfDay used in
 * every section, so the date does not tell these entries apart from the others; status does.
 */
val expiredSection = PrilaTia.ExpiredState(
  title = StringIds.homepage_section_title_expired,
  vouchers = FlowFactory.of(arrayOfNulls<Voucher?>(2).apply {
    set(
      0,
      Voucher(
        id = "493187774",
        number = null,
        status = VoucherStatus.EXPIRED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = true,
        isRedeemable = false,
        isRedeeming = false,
        product = VoucherProduct(
          "2138ds7fsd8f1",
          "Bien-être en duo à Paris",
          isBookable = false,
          isGift = false,
          isOnline = false,
          quantity = 1,
        ),
      )
    )
    set(
      1,
      Voucher(
        id = "237462936",
        number = null,
        status = VoucherStatus.EXPIRED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = true,
        isRedeemable = false,
        isRedeeming = false,
        product = VoucherProduct(
          "2138ds7f21sd8f1",
          "Dîner romantique à Paris",
          isBookable = false,
          isGift = false,
          isOnline = false,
          quantity = 1,
        ),
      )
    )
  })
)

/**
 * Inactive vouchers carry status REFUNDED instead of EXPIRED. Every other field, ids and products
 * included, matches the expired section, so status is the only value telling the two lists apart.
 * As in the other two-entry sections, both products are not bookable, not gifts and not online,
 * with quantity 1.
 */
val inactiveSection = PrilaTia.InactiveState(
  title = StringIds.homepage_section_title_inactive,
  vouchers = FlowFactory.of(arrayOfNulls<Voucher?>(2).apply {
    set(
      0,
      Voucher(
        id = "493187774",
        number = null,
        status = VoucherStatus.REFUNDED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = true,
        isRedeemable = false,
        isRedeeming = false,
        product = VoucherProduct(
          "2138ds7fsd8f1",
          "Bien-être en duo à Paris",
          isBookable = false,
          isGift = false,
          isOnline = false,
          quantity = 1,
        ),
      )
    )
    set(
      1,
      Voucher(
        id = "237462936",
        number = null,
        status = VoucherStatus.REFUNDED,
        expiration = LocalDate.of(2024, 10, 5).atStartOfDay(),
        isBooked = true,
        isRedeemable = false,
        isRedeeming = false,
        product = VoucherProduct(
          "2138ds7f21sd8f1",
          "Dîner romantique à Paris",
          isBookable = false,
          isGift = false,
          isOnline = false,
          quantity = 1,
        ),
      )
    )
  })
)
