/*
 * Identifies a partner for a redeem by its required id.
 */
package com.norvino.smartboxbeneficiary.api.model

data class PartnerRedeem(
    val id: String,
)
