/*
 * A parcelable copy of the checkout customer details: email, optional shipping and billing
 * addresses, the newsletter choice and the same-address flag. It maps to and from
 * CustomerDetailsInfo through OrderAddressDTO for each address.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcelable
import app.checkout.CustomerDetailsInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerDetailsInfoDTO(
    val email: String,
    val shippingFormInfo: OrderAddressDTO?,
    val billingFormInfo: OrderAddressDTO?,
    val newsletter: Boolean,
    val shippingIsSameAddress: Boolean
) : Parcelable {

    /**
     * A null form address stays null. shippingFormInfo maps to shippingAddress and billingFormInfo
     * maps to billingAddress. The billing address is never filled from the shipping address here,
     * even when shippingIsSameAddress is true.
     */
    fun toCustomerDetailsInfo() =
        CustomerDetailsInfo(
            email = email,
            shippingAddress = shippingFormInfo?.toAddress(),
            billingAddress = billingFormInfo?.toAddress(),
            newsletter = newsletter,
            shippingIsSameAddress = shippingIsSameAddress
        )

    companion object {

        // This is the inverse of toCustomerDetailsInfo, so a round trip keeps a missing address
        // missing.
        fun fromCustomerDetailsInfo(customerDetailsInfo: CustomerDetailsInfo) =
            CustomerDetailsInfoDTO(
                email = customerDetailsInfo.email,
                shippingFormInfo = customerDetailsInfo.shippingAddress?.let { OrderAddressDTO.fromAddress(it) },
                billingFormInfo = customerDetailsInfo.billingAddress?.let { OrderAddressDTO.fromAddress(it) },
                newsletter = customerDetailsInfo.newsletter,
                shippingIsSameAddress = customerDetailsInfo.shippingIsSameAddress
            )
    }
}
