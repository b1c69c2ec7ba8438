/*
 * Groups an experience, a partner and a g_2 value; none of them may be null.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.g_2

data class VoucherDetailsBooking(
    val experience: ExperienceRedeem,
    val partner: PartnerRedeem,
    val date: g_2
)
