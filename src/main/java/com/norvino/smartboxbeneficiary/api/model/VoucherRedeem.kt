/*
 * Redemption record with voucher id, g_2 date, partner and experience, all required.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.g_2

data class VoucherRedeem(
    val id: String,
    val date: g_2,
    val partner: PartnerRedeem,
    val experience: ExperienceRedeem
)
