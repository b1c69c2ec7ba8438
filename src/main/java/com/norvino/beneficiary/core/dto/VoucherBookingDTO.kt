/*
 * Carries a VoucherBookingLegacy booking through a Parcel, with fromBooking building the DTO from
 * the domain model and toBooking rebuilding it. The nested ExperienceDTO is written inline at the
 * start of the same Parcel, so its own field layout comes before the start date and must stay in
 * step with ExperienceDTO's reader. Status is mapped between the DTO's VoucherStatus and the
 * domain BookingStatus2 in both directions. writeToParcel and createFromParcel share one fixed
 * field order.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import voucher.model.VoucherBookingLegacy

data class VoucherBookingDTO(
    private val experience: ExperienceDTO,
    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime?,
    private val status: VoucherStatus?,
    private val bookingRawStatus: String?,
    private val isCancellable: Boolean,
    private val cancellationPolicyDays: Float?,
    private val cancellationUntilDate: LocalDateTime?
) : Parcelable {

    fun toBooking() = VoucherBookingLegacy(
        experience = experience.toDomain(),
        startDate = startDate,
        endDate = endDate,
        status = status?.let {
            // Both status mappings are when expressions over an enum, so adding a constant to
            // either enum stops them compiling until every branch is covered. A null status skips
            // the mapping and stays null.
            when(it){
                VoucherStatus.PENDING -> VoucherBookingLegacy.BookingStatus2.PENDING
                VoucherStatus.CONFIRMED -> VoucherBookingLegacy.BookingStatus2.CONFIRMED
            }
        },
        bookingRawStatus = bookingRawStatus,
        isCancellable = isCancellable,
        cancellationPolicyDays = cancellationPolicyDays,
        cancellationUntilDate = cancellationUntilDate
    )

    /**
     * Status is parcelled by constant name, so renaming a constant makes valueOf throw for parcels
     * written under the old name.
     */
    enum class VoucherStatus{
        CONFIRMED, PENDING
    }

    companion object CREATOR : Parcelable.Creator<VoucherBookingDTO> {

        override fun createFromParcel(parcel: Parcel): VoucherBookingDTO {
            // Reads in writeToParcel's order. The experience fields come first because
            // ExperienceDTO.CREATOR reads them from the same Parcel position. startDate is cast to
            // a non-null LocalDateTime, while endDate and cancellationUntilDate allow null.
            return VoucherBookingDTO(
                experience = ExperienceDTO.CREATOR.createFromParcel(parcel),
                startDate = parcel.readSerializable() as LocalDateTime,
                endDate = parcel.readSerializable() as LocalDateTime?,
                // A leading 0 marks a null value, 1 a present one
                status = if (parcel.readInt() == 0) null else VoucherStatus.valueOf(parcel.readString()!!),
                bookingRawStatus = parcel.readString(),
                isCancellable = parcel.readInt() != 0,
                cancellationPolicyDays = if (parcel.readInt() == 0) null else parcel.readFloat(),
                cancellationUntilDate = parcel.readSerializable() as LocalDateTime?
            )
        }

        override fun newArray(size: Int): Array<VoucherBookingDTO?> {
            return arrayOfNulls(size)
        }

        fun fromBooking(booking: VoucherBookingLegacy): VoucherBookingDTO {
            return VoucherBookingDTO(
                experience = ExperienceDTO.fromDomain(booking.experience),
                startDate = booking.startDate,
                endDate = booking.endDate,
                status = booking.status?.let {
                    when(it){
                        VoucherBookingLegacy.BookingStatus2.PENDING -> VoucherStatus.PENDING
                        VoucherBookingLegacy.BookingStatus2.CONFIRMED -> VoucherStatus.CONFIRMED
                    }
                },
                bookingRawStatus = booking.bookingRawStatus,
                isCancellable = booking.isCancellable,
                cancellationPolicyDays = booking.cancellationPolicyDays,
                cancellationUntilDate = booking.cancellationUntilDate
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        experience.writeToParcel(parcel, flags)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        parcel.writeString(bookingRawStatus)
        // isCancellable is stored as 1 or 0, and any nonzero value is read back as true.
        parcel.writeInt(if (isCancellable) 1 else 0)
        if (cancellationPolicyDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(cancellationPolicyDays)
        }
        parcel.writeSerializable(cancellationUntilDate)
    }
}
