package vouchers

import com.norvino.beneficiary.data.entity.VoucherEntity
import app.voucher3.Voucher
import org.threeten.bp.LocalDateTime

object VoucherMapper {

    /**
     * Each conversion stamps the entity with the current time via LocalDateTime.now(), so the stored date
     * marks when it was mapped.
     */
    fun toEntity(voucher: Voucher) = VoucherEntity(
        code = voucher.code,
        confirmationCode = voucher.confirmationCode,
        status = voucher.status,
        expirationDate = voucher.expirationDate,
        gracePeriodEndDate = voucher.gracePeriodEndDate,
        isBooked = voucher.isBooked,
        isRedeemed = voucher.isRedeemed,
        isInvoiced = voucher.isInvoiced,
        bookingUrl = voucher.bookingUrl,
        exchangeUrl = voucher.exchangeUrl,
        product = voucher.product?.run(ProductMapper::toEntity),
        booking = voucher.booking,
        upcomingActivity = voucher.upcomingActivity,
        createdAt = LocalDateTime.now(),
        updatedAt = null
    )

    /**
     * createdAt/updatedAt are not copied back; the domain object carries no stored date.
     */
    fun toVoucher(entity: VoucherEntity) = Voucher(
        code = entity.code,
        confirmationCode = entity.confirmationCode,
        status = entity.status,
        expirationDate = entity.expirationDate,
        gracePeriodEndDate = entity.gracePeriodEndDate,
        isBooked = entity.isBooked,
        isRedeemed = entity.isRedeemed,
        isInvoiced = entity.isInvoiced,
        bookingUrl = entity.bookingUrl,
        exchangeUrl = entity.exchangeUrl,
        product = entity.product?.run(ProductMapper::toVoucher),
        booking = entity.booking,
        upcomingActivity = entity.upcomingActivity,
    )
}
