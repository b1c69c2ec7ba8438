/*
 * Carries a voucher validity, a DATE, DURATION or UNLIMITED type with an optional date and month
 * count, across Android Parcels and converts it to and from app.product2's VoucherValidity. The
 * nested ValidityType enum maps one-to-one onto VoucherValidity2.Type in both directions. The
 * private Parcel constructor, reached through CREATOR, reads the type name, date and months in the
 * order writeToParcel writes them.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import app.product2.VoucherValidity as VoucherValidity2
import org.threeten.bp.LocalDateTime

class VoucherValidityDTO(private val type: ValidityType, private val date: LocalDateTime?, private val months: Int?) : Parcelable {

    /**
     * Stores the type by enum name, so a parcel holding a name that is no longer a constant makes
     * valueOf throw IllegalArgumentException, and a null string makes !! throw.
     */
    private constructor(inParcel: Parcel) : this(type = ValidityType.valueOf(inParcel.readString()!!),
                                                 date = inParcel.readSerializable() as LocalDateTime?,
                                                 months =  if (inParcel.readInt() == 0) {
                                                               null
                                                          } else {
                                                              inParcel.readInt()
                                                          })

    enum class ValidityType {
        DATE,
        DURATION,
        UNLIMITED;

        // This when is an expression over ValidityType without else, so adding a constant here
        // stops compilation until a branch is added.
        fun toVoucherValidityType(): VoucherValidity2.Type =
            when (this) {
                DATE -> VoucherValidity2.Type.DATE
                DURATION -> VoucherValidity2.Type.DURATION
                UNLIMITED -> VoucherValidity2.Type.UNLIMITED
            }

        companion object {
            fun fromVoucherValidityType(voucherType: VoucherValidity2.Type): ValidityType =
                when (voucherType) {
                    VoucherValidity2.Type.DATE -> DATE
                    VoucherValidity2.Type.DURATION -> DURATION
                    VoucherValidity2.Type.UNLIMITED -> UNLIMITED
                }
        }
    }

    fun toVoucherValidity(): VoucherValidity2 =
        VoucherValidity2(type = type.toVoucherValidityType(),
                         date = date,
                         months = months)

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type.name)
        // Sends date through Java serialization; a null date is written and read back as null.
        writeSerializable(date)

        if (months == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(months)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VoucherValidityDTO) return false

        if (type != other.type) return false
        if (date != other.date) return false
        if (months != other.months) return false

        return true
    }

    /**
     * Uses the same 31-based combination over the three fields that equals compares, with null
     * counting as 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (months?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
            "VoucherValidityDTO(type=$type, date=$date, months=$months)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoucherValidityDTO> {
            override fun createFromParcel(inParcel: Parcel): VoucherValidityDTO =
                    VoucherValidityDTO(inParcel)

            override fun newArray(size: Int): Array<VoucherValidityDTO?> = arrayOfNulls(size)
        }

        fun fromVoucherValidity(voucherValidity: VoucherValidity2): VoucherValidityDTO =
            VoucherValidityDTO(type = ValidityType.fromVoucherValidityType(voucherValidity.type),
                               date = voucherValidity.date,
                               months = voucherValidity.months)
    }
}
