/*
 * Serializable pairing of a required product with a partner that defaults to null when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SbxPlusActivityAllOf(
    val product: SbxPlusActivityProduct,
    val partner: SbxPlusPartner? = null,
)
