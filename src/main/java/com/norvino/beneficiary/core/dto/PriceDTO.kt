/*
 * Wraps a BigDecimal amount and a currency code as a Parcelable and converts to and from the
 * Price2 model, imported under the name Price. The amount travels through Java serialization
 * inside the parcel and the code as a string. PriceCreator must read both back in that order.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import app.place.Price2 as Price
import java.math.BigDecimal

/**
 * [PriceDTO] represents a price value.
 */
class PriceDTO constructor(
    private val amount: BigDecimal = BigDecimal.ZERO,
    private val currencyCode: String = ""
) : Parcelable {

    companion object PriceCompanion {

        fun fromPrice(price: Price): PriceDTO {
            return PriceDTO(
                price.amount,
                price.currencyCode
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PriceDTO> = PriceCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceDTO) return false

        // BigDecimal.equals also compares scale, so amounts 1.0 and 1.00 are not equal here, and
        // their hash codes differ as well.
        if (amount != other.amount) return false
        if (currencyCode != other.currencyCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + currencyCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceDTO(amount=$amount, currencyCode=$currencyCode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The amount is written as a Serializable, so the reader must call readSerializable at
        // this same position before reading the currency code.
        out.writeSerializable(amount)
        out.writeString(currencyCode)
    }

    class PriceCreator : Parcelable.Creator<PriceDTO> {

        override fun createFromParcel(parcel: Parcel): PriceDTO {
            // The cast throws ClassCastException if the value read is not a BigDecimal, and !!
            // throws NullPointerException if the currency code comes back null.
            val amount = parcel.readSerializable() as BigDecimal
            val currencyCode = parcel.readString()!!
            return PriceDTO(
                amount,
                currencyCode
            )
        }

        override fun newArray(size: Int): Array<PriceDTO?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Inverse of fromPrice, passing both fields straight through.
     */
    fun toPrice(): Price {
        return Price(
            amount,
            currencyCode
        )
    }
}
