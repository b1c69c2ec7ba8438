package vouchers

import app.voucher.VoucherProductEntity
import app.voucher3.VoucherProduct
import org.threeten.bp.LocalDateTime

object ProductMapper {

    /**
     * validUntil defaults to now plus 15 days, so callers saving a product get a fixed
     * future date unless they pass one.
     */
    fun toEntity(voucher: VoucherProduct, validUntil: LocalDateTime = LocalDateTime.now().plusDays(15)) = VoucherProductEntity(
        id = voucher.id,
        name = voucher.name,
        description = voucher.description,
        isReservable = voucher.isReservable,
        isMixed = voucher.isMixed,
        isExchangeOnly = voucher.isExchangeOnly,
        customType = voucher.customType,
        universe = voucher.universe,
        images = voucher.images,
        countries = voucher.countries,
        partnerId = voucher.partnerId,
        personCount = voucher.personCount,
        minimumBookingDuration = voucher.minimumBookingDuration,
        activityCount = voucher.activityCount,
        isOpp = voucher.isOpp,
        validUntil = validUntil
    )

    /**
     * validUntil is dropped here, so converting back and forth resets it to a fresh default.
     */
    fun toVoucher(entity: VoucherProductEntity) = VoucherProduct(
        id = entity.id,
        name = entity.name,
        description = entity.description,
        isReservable = entity.isReservable,
        isMixed = entity.isMixed,
        isExchangeOnly = entity.isExchangeOnly,
        customType = entity.customType,
        universe = entity.universe,
        images = entity.images,
        countries = entity.countries,
        partnerId = entity.partnerId,
        personCount = entity.personCount,
        minimumBookingDuration = entity.minimumBookingDuration,
        activityCount = entity.activityCount,
        isOpp = entity.isOpp
    )
}
