/*
 * Maps voucher flags to a badge color and a status string, and both are null when no case applies.
 * The two when blocks test their conditions in the same order, so the color and the text always
 * come from the same case.
 */
package voucher

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.resources2.ColorResources
import app.resources2.StringIds

object VoucherStatusMapper {

    @ColorRes
    fun resolveBadgeColor(
        isRedeemed: Boolean,
        isInactive: Boolean,
        isUpcoming: Boolean,
        confirmationCode: String?
    ): Int? {
        return when {
            // Redeemed takes priority over every other flag, so redeemed and inactive together
            // still give info_300.
            isRedeemed -> ColorResources.info_300
            isInactive -> null
            isUpcoming -> ColorResources.info_300
            confirmationCode != null -> ColorResources.success_500
            else -> null
        }
    }

    @StringRes
    fun resolveStatusText(
        isRedeemed: Boolean,
        isInactive: Boolean,
        isUpcoming: Boolean,
        confirmationCode: String?
    ): Int? {
        return when {
            isRedeemed -> StringIds.redeemed
            isInactive -> null
            isUpcoming -> StringIds.reserved
            confirmationCode != null -> StringIds.active
            else -> null
        }
    }
}
