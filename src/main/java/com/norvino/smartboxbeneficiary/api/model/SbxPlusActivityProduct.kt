/*
 * Product attached to an activity: images are required, while description and exchangePrice may be
 * null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class SbxPlusActivityProduct(
        val id:String,
        val name: String,
        val images: Array<Image>,
        val description: String? = null,
        val exchangePrice: Price? = null
)
