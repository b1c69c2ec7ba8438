/*
 * Parcelable set of ids naming an activity within a voucher and product; any id may be null.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.box

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FullActivityId(
    val voucherId: String?,
    val productId: String?,
    val activityId: String?,
    val plusProductId: String? = null
) : Parcelable
