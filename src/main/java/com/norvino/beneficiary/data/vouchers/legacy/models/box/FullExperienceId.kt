/*
 * Parcelable pair of non-null ids naming an experience within a voucher.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.box

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FullExperienceId(
    val voucherId: String,
    val experienceId: String
) : Parcelable
