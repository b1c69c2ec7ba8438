package vouchers

import app.voucher.VoucherProductEntity
import app.voucher3.VoucherProduct
import ye0.f_2

object ProductMapper {

    /**
     * validUntil defaults to now advanced via p0(15), so callers saving a product get a fixed
     * future date unless they pass one.
     */
    fun toEntity(voucher: VoucherProduct, validUntil: f_2 = f_2.d0().p0(15)) = VoucherProductEntity(
        id = voucher.id,
        name = voucher.name,
        description = voucher.description,
        _isReservable = voucher.isReservable(),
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
        _isOpp = voucher.isOpp(),
        entityDate = validUntil
    )

    /**
     * entityDate is dropped here, so converting back and forth resets it to a fresh default.
     */
    fun toVoucher(entity: VoucherProductEntity) = VoucherProduct(
        id = entity.id,
        name = entity.name,
        description = entity.description,
        _isReservable = entity.isReservable(),
        isMixed = entity.isMixed(),
        isExchangeOnly = entity.isExchangeOnly(),
        customType = entity.customType,
        universe = entity.universe,
        images = entity.images,
        countries = entity.countries,
        partnerId = entity.partnerId,
        personCount = entity.personCount,
        minimumBookingDuration = entity.minimumBookingDuration,
        activityCount = entity.activityCount,
        _isOpp = entity.isOpp()
    )
}
