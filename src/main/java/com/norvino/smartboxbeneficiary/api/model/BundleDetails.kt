/*
 * Groups one product's details with the array of its voucher details.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BundleDetails(val product: ProductDetails, val vouchers: Array<VoucherDetails>)
