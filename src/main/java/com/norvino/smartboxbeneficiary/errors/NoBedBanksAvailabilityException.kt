/*
 * Exception holding private voucher and activity ids plus a public, optional dateFrom.
 */
package com.norvino.smartboxbeneficiary.errors

import org.threeten.bp.f_2

class NoBedBanksAvailabilityException(
    private val voucherId: String,
    private val activityId: String,
    val dateFrom: f_2?
) : Exception()
