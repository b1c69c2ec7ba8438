/*
 * Carries a checkout order summary across a Parcel and back to the OrderSummary model. Each field
 * has its own encoding: the product goes through ProductDTO, and shipping entries and prices use
 * Java serialization. Customer details are an optional nested Parcelable behind an int flag, the
 * country list is a string list, and the rest are plain strings. The parcel is read positionally,
 * so CREATOR must read in exactly the order writeToParcel writes. Both conversion methods map
 * field by field and rename only the payment method.
 */
package com.norvino.beneficiary.core.dto

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.checkout2.OrderSummary
import app.checkout2.ShippingDto
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

data class OrderSummaryDTO(val product: ProductDTO,
                           val shippingMethod: ShippingDto?,
                           val shippingOption: ShippingDto?,
                           val customerDetailsInfo: CustomerDetailsInfoDTO?,
                           val availableCountries: List<String>,
                           val orderNumber: String?,
                           val customerId: String?,
                           val promoCode: String?,
                           val promoCodePrice: PriceLegacy?,
                           val paymentMethodId: String?,
                           val paymentInfo: String?,
                           val totalCost: PriceLegacy?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderSummaryDTO> {
            override fun createFromParcel(parcel: Parcel): OrderSummaryDTO {
                // With no customer details the writer emits 0, so the reader takes null here and
                // reads the country list next. With details it reads 1 and hands the following
                // data to the CustomerDetailsInfoDTO creator. readSerializable returns null where
                // null was written, which matches the nullable casts.
                return OrderSummaryDTO(
                    ProductDTO.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as ShippingDto?,
                    parcel.readSerializable() as ShippingDto?,
                    if (parcel.readInt() == 0) null else parcelableCreator<CustomerDetailsInfoDTO>().createFromParcel(parcel),
                    parcel.createStringArrayList()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as PriceLegacy?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as PriceLegacy?
                )
            }

            override fun newArray(size: Int): Array<OrderSummaryDTO?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * paymentMethod from the model lands in paymentMethodId. The product and customer details
         * are converted to their DTOs, and null customer details stay null.
         */
        fun fromOrderSummary(orderSummary: OrderSummary) = OrderSummaryDTO(
            ProductDTO.fromDomainProduct(orderSummary.product),
            orderSummary.shippingMethod,
            orderSummary.shippingOption,
            orderSummary.customerDetailsInfo?.let{ CustomerDetailsInfoDTO.fromCustomerDetailsInfo(it) },
            orderSummary.availableCountries,
            orderSummary.orderNumber,
            orderSummary.customerId,
            orderSummary.promoCode,
            orderSummary.promoCodePrice,
            orderSummary.paymentMethod,
            orderSummary.paymentInfo,
            orderSummary.totalCost
        )
    }

    /**
     * The inverse of fromOrderSummary: paymentMethodId goes back into the payment method position.
     */
    fun toOrderSummary(): OrderSummary = OrderSummary(
        product.toDomainProduct(),
        shippingMethod,
        shippingOption,
        customerDetailsInfo?.toCustomerDetailsInfo(),
        availableCountries,
        orderNumber,
        customerId,
        promoCode,
        promoCodePrice,
        paymentMethodId,
        paymentInfo,
        totalCost
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        product.writeToParcel(parcel, flags)
        parcel.writeSerializable(shippingMethod)
        parcel.writeSerializable(shippingOption)
        // Presence flag so the reader knows whether customer details follow
        if (customerDetailsInfo == null) parcel.writeInt(0)
        else {
            // The flag must be written before the nested details so the reader can test it first.
            parcel.writeInt(1)
            customerDetailsInfo.writeToParcel(parcel, flags)
        }
        // availableCountries is non-null, which is why the reader can apply !! to
        // createStringArrayList.
        parcel.writeStringList(availableCountries)
        parcel.writeString(orderNumber)
        parcel.writeString(customerId)
        parcel.writeString(promoCode)
        parcel.writeSerializable(promoCodePrice)
        parcel.writeString(paymentMethodId)
        parcel.writeString(paymentInfo)
        parcel.writeSerializable(totalCost)
    }
}
