package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import voucher.model.VoucherLegacy
import org.threeten.bp.LocalDateTime

/**
 * As a data class, equality, hashCode and copy cover all sixteen constructor fields, including the
 * banner flags.
 */
internal data class VoucherDTO(
    val code: String,
    val confirmationCode: String?,
    val product: VoucherProductDTO?,
    val booking: VoucherBookingDTO?,
    val bookingUrl: String?,
    val status: Status,
    val type: StayType?,
    val isInvoiced: Boolean?,
    val displayedExtraNightBanner: Boolean,
    val closedPromotionalBanner: Boolean,
    val closedCovidBanner: Boolean,
    val closedMelveToListBanner: Boolean,
    val exchangeUrl: String?,
    val expirationDate: LocalDateTime?,
    val gracePeriodEndDate: LocalDateTime?,
    val isAlreadyRedeemed: Boolean
) : Parcelable {

    /**
     * Parcelled by name and read back with valueOf, so renaming a constant makes reading a parcel
     * that holds the old name throw IllegalArgumentException.
     */
    internal enum class Status {
        FAILED,
        LOADED,
        VALID,
        REGISTERED,
        EXPIRED,
        SUSPENDED,
        BURNED,
        REFUNDED
    }

    /**
     * Parcelled by name behind a presence marker, so the same renaming rule as Status applies.
     */
    internal enum class StayType {
        STAY, MIXED, NON_STAY
    }

    internal companion object {

        /**
         * Each when covers every constant of the legacy enum with no else branch, so adding a
         * legacy constant stops compilation here until it is mapped. Product and booking are
         * converted only when present; otherwise they stay null.
         */
        fun fromDomain(voucher: VoucherLegacy) =
            VoucherDTO(
                voucher.code,
                voucher.confirmationCode,
                voucher.product?.let { VoucherProductDTO.fromVoucher(it) },
                voucher.booking?.let { VoucherBookingDTO.fromBooking(it) },
                voucher.bookingUrl,
                when (voucher.status) {
                    VoucherLegacy.VoucherStatus2.FAILED -> Status.FAILED
                    VoucherLegacy.VoucherStatus2.LOADED -> Status.LOADED
                    VoucherLegacy.VoucherStatus2.VALID -> Status.VALID
                    VoucherLegacy.VoucherStatus2.REGISTERED -> Status.REGISTERED
                    VoucherLegacy.VoucherStatus2.EXPIRED -> Status.EXPIRED
                    VoucherLegacy.VoucherStatus2.SUSPENDED -> Status.SUSPENDED
                    VoucherLegacy.VoucherStatus2.BURNED -> Status.BURNED
                    VoucherLegacy.VoucherStatus2.REFUNDED -> Status.REFUNDED
                },
                when (voucher.type) {
                    // A missing legacy type stays null rather than defaulting to a stay type.
                    null -> null
                    VoucherLegacy.StayType.STAY -> StayType.STAY
                    VoucherLegacy.StayType.MIXED -> StayType.MIXED
                    VoucherLegacy.StayType.NON_STAY -> StayType.NON_STAY
                },
                voucher.isInvoiced,
                voucher.displayedExtraNightBanner,
                voucher.closedPromotionalBanner,
                voucher.closedCovidBanner,
                voucher.closedMelveToListBanner,
                voucher.exchangeUrl,
                voucher.expirationDate,
                voucher.gracePeriodEndDate,
                voucher.isAvailableForUse
            )

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoucherDTO> {
            // Reads fields in exactly the order writeToParcel writes them. For product, booking,
            // type and isInvoiced, a leading int of 0 means null and nothing else is read for that
            // field. Plain strings rely on readString's own null handling. code and status are
            // asserted non-null with !!, which holds because the non-null constructor fields are
            // always written.
            override fun createFromParcel(parcel: Parcel): VoucherDTO =
                VoucherDTO(
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else VoucherProductDTO.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else VoucherBookingDTO.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    Status.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else StayType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readSerializable() as LocalDateTime?,
                    parcel.readSerializable() as LocalDateTime?,
                    parcel.readInt() != 0
                )

            // Array form required by Parcelable.Creator; every slot starts as null.
            override fun newArray(size: Int): Array<VoucherDTO?> = arrayOfNulls(size)
        }
    }

    /**
     * Reverse of fromDomain. Product and booking convert back through their own DTO methods only
     * when present.
     */
    fun toDomain(): VoucherLegacy =
        VoucherLegacy(
            code,
            confirmationCode,
            product?.toVoucher(),
            booking?.toBooking(),
            bookingUrl,
            when (status) {
                Status.FAILED -> VoucherLegacy.VoucherStatus2.FAILED
                Status.LOADED -> VoucherLegacy.VoucherStatus2.LOADED
                Status.VALID -> VoucherLegacy.VoucherStatus2.VALID
                Status.REGISTERED -> VoucherLegacy.VoucherStatus2.REGISTERED
                Status.EXPIRED -> VoucherLegacy.VoucherStatus2.EXPIRED
                Status.SUSPENDED -> VoucherLegacy.VoucherStatus2.SUSPENDED
                Status.BURNED -> VoucherLegacy.VoucherStatus2.BURNED
                Status.REFUNDED -> VoucherLegacy.VoucherStatus2.REFUNDED
            },
            when (type) {
                null -> null
                StayType.STAY -> VoucherLegacy.StayType.STAY
                StayType.MIXED -> VoucherLegacy.StayType.MIXED
                StayType.NON_STAY -> VoucherLegacy.StayType.NON_STAY
            },
            isInvoiced,
            displayedExtraNightBanner,
            closedPromotionalBanner,
            closedCovidBanner,
            closedMelveToListBanner,
            exchangeUrl,
            expirationDate,
            gracePeriodEndDate,
            isAlreadyRedeemed
        )

    /**
     * Returns 0 because no file descriptor is written into the parcel.
     */
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a 0/1 presence marker
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(confirmationCode)
        // The product writes itself inline after the marker, so VoucherProductDTO.CREATOR must
        // read exactly what its writeToParcel writes, or the following fields are misread.
        if (product == null) out.writeInt(0)
        else {
            out.writeInt(1)
            product.writeToParcel(out, flags)
        }
        if (booking == null) out.writeInt(0)
        else {
            out.writeInt(1)
            booking.writeToParcel(out, flags)
        }
        out.writeString(bookingUrl)
        // Written by name rather than ordinal, so reordering Status constants keeps parcels
        // readable.
        out.writeString(status.name)
        if (type == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        // Written as a 0/1 marker followed by the 0/1 value, matching the two-int read in
        // createFromParcel.
        if (isInvoiced == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isInvoiced) 1 else 0)
        }
        out.writeInt(if (displayedExtraNightBanner) 1 else 0)
        out.writeInt(if (closedPromotionalBanner) 1 else 0)
        out.writeInt(if (closedCovidBanner) 1 else 0)
        out.writeInt(if (closedMelveToListBanner) 1 else 0)
        out.writeString(exchangeUrl)
        // Both dates go through Java serialization, so LocalDateTime must stay Serializable for
        // this write to succeed.
        out.writeSerializable(expirationDate)
        out.writeSerializable(gracePeriodEndDate)
        // Written last and therefore read last, after the two serialized dates.
        out.writeInt(if (isAlreadyRedeemed) 1 else 0)
    }
}
