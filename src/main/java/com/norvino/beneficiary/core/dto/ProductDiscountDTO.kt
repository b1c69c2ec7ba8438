/*
 * Holds a product discount, made of a kind and a BigDecimal value, as a Parcelable, and converts
 * it to and from the domain AmountValue. The parcel holds the enum constant name followed by the
 * serialized BigDecimal, and CREATOR reads them back in that order.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import app.place.AmountValue
import java.math.BigDecimal

data class ProductDiscountDTO(
    val type: DiscountType,
    val value: BigDecimal
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductDiscountDTO> {
            // valueOf throws IllegalArgumentException on an unknown name, and the cast expects the
            // serialized object to be a BigDecimal.
            override fun createFromParcel(parcel: Parcel) = ProductDiscountDTO(
                DiscountType.valueOf(parcel.readString()!!),
                parcel.readSerializable() as BigDecimal
            )

            override fun newArray(size: Int) = arrayOfNulls<ProductDiscountDTO>(size)
        }

        fun fromDomainDiscount(productDiscount: AmountValue) = ProductDiscountDTO(
            DiscountType.fromDomainType(productDiscount.type),
            productDiscount.value
        )
    }

    fun toDomainDiscount() = AmountValue(type.toProductDiscountType(), value)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        // BigDecimal is Serializable, so its exact unscaled value and scale come back unchanged,
        // for example 10.50 rather than 10.5.
        out.writeSerializable(value)
    }

    /**
     * Only name() is parcelled and used by the mappings below; the type string is not part of
     * either.
     */
    enum class DiscountType(val type: String) {
        PERCENTAGE("percentage"),
        AMOUNT("fixed_amount"),
        FREE_SHIPPING("free_shipping");

        fun toProductDiscountType() = when (this) {
            PERCENTAGE -> AmountValue.DiscountType.PERCENTAGE
            AMOUNT -> AmountValue.DiscountType.AMOUNT
            FREE_SHIPPING -> AmountValue.DiscountType.FREE_SHIPPING
        }

        companion object {
            fun fromDomainType(type: AmountValue.DiscountType) = when (type) {
                AmountValue.DiscountType.PERCENTAGE -> PERCENTAGE
                AmountValue.DiscountType.AMOUNT -> AMOUNT
                AmountValue.DiscountType.FREE_SHIPPING -> FREE_SHIPPING
            }
        }
    }

}
