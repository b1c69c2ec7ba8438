/*
 * Maps a voucher's expired, inactive and redeemed flags to a status label and a label colour for
 * Compose UI.
 */
package app.vouchers.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import theme.Colors

@Composable
fun getStateLabel(isExpired: Boolean, isInactive: Boolean, isRedeemed: Boolean): String {
    // Expired wins over inactive, which wins over redeemed; with no flag set the label is empty.
    return when {
        isExpired -> stringResource(StringIds.expired)
        isInactive -> stringResource(StringIds.inactive)
        isRedeemed -> stringResource(StringIds.redeemed)
        else -> ""
    }
}

@Composable
fun getStateLabelColor(isExpired: Boolean, isInactive: Boolean, isRedeemed: Boolean): Color {
    // Only a redeemed voucher that is neither expired nor inactive gets info300.
    return when {
        isExpired -> Colors.neutrals500
        isInactive -> Colors.neutrals500
        isRedeemed -> Colors.info300
        else -> Colors.neutrals500
    }
}
