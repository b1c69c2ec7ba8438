/*
 * Lays out a voucher header as a 120dp-high row with the ticket info on the left, the voucher
 * image in the middle and the expiration info on the right. The two side slots share the same
 * weight, so they split the width left over by the image equally. When there is no expiration
 * date, a spacer with the same weight keeps the image in place.
 */
package ui.voucher.options

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TaltaRaHeader(
    code: String,
    image: String,
    expirationDate: String?,
    expirationDays: Int?,
    expirationDateTooltip: String,
    isDisabled: Boolean,
    isActive: Boolean,
    onTicketButtonClicked: () -> Unit
) {
    // This one weight is shared by both side slots, which keeps them equal in width.
    val columnSize = 1f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Ticket info
        TaltaRaTicketInfo(
            code = code,
            modifier = Modifier.weight(columnSize),
            onClick = onTicketButtonClicked
        )

        // Main Image
        voucherImage(
            image = image,
            isRedeemed = isDisabled,
            hideLabel = isActive,
        )

        // Expiration date or empty space
        expirationDate?.let {
            // expirationDays is passed through as the icon resource, so null days means no tooltip
            // button, only the date text.
            TaltaRaExpirationInfo(
                expirationDate = it,
                icon = expirationDays,
                tooltip = expirationDateTooltip,
                modifier = Modifier.weight(columnSize)
            )
        } ?: Spacer(modifier = Modifier.weight(columnSize))
    }
}
