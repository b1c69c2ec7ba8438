package vouchers

import com.norvino.beneficiary.data.entity.VoucherEntity
import app.voucher3.Voucher
import ye0.f_2

object VoucherMapper {

    /**
     * Each conversion stamps the entity with the current time via f_2.d0(), so the stored date
     * marks when it was mapped.
     */
    fun toEntity(voucher: Voucher) = VoucherEntity(
        code = voucher.code,
        confirmationCode = voucher.confirmationCode,
        status = voucher.status,
        expirationDate = voucher.expirationDate,
        gracePeriodEndDate = voucher.gracePeriodEndDate,
        _isBooked = voucher.isBooked(),
        _isRedeemed = voucher.isRedeemed(),
        _isInvoiced = voucher.isInvoiced(),
        bookingUrl = voucher.bookingUrl,
        exchangeUrl = voucher.exchangeUrl,
        product = voucher.product?.run(ProductMapper::toEntity),
        booking = voucher.booking,
        upcomingActivity = voucher.upcomingActivity,
        entityDate = f_2.d0()
    )

    /**
     * entityDate is not copied back; the domain object carries no stored date.
     */
    fun toVoucher(entity: VoucherEntity) = Voucher(
        code = entity.code,
        confirmationCode = entity.confirmationCode,
        status = entity.status,
        expirationDate = entity.expirationDate,
        gracePeriodEndDate = entity.gracePeriodEndDate,
        _isBooked = entity.isBooked(),
        _isRedeemed = entity.isRedeemed(),
        _isInvoiced = entity.isInvoiced(),
        bookingUrl = entity.bookingUrl,
        exchangeUrl = entity.exchangeUrl,
        product = entity.product?.run(ProductMapper::toVoucher),
        booking = entity.booking,
        upcomingActivity = entity.upcomingActivity,
    )
}
