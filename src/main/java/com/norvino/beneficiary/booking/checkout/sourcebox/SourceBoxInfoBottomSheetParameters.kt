/*
 * Bundles the bottom sheet's arguments as a parcelable value, and any field may be null.
 */
package com.norvino.beneficiary.booking.checkout.sourcebox

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SourceBoxInfoBottomSheetParameters(
    val voucherId: String?,
    val imageUrl: String?,
    val sourceBox: String?,
    val giftedBox: String?,
) : Parcelable
