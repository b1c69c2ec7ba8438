/*
 * Parcelable voucher id, optional activity id and cancellation days, read from the policy screen's
 * launch intent.
 */
package com.norvino.smartboxbeneficiary.views.cancellationpolicy.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CancellationPolicyParameters(
    val voucherId: String,
    val activityId: String?,
    val cancellationPolicyDays: Float
) : Parcelable {

}
