package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Partner redeem
 */
@Serializable
data class PartnerRedeem (
    val id: String
)
