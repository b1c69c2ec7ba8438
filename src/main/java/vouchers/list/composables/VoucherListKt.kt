/*
 * Builds the voucher sections of a lazy list. VoucherList is not composable itself; it adds a
 * header item, one VoucherCard item per voucher and a closing spacer to the given LazyListScope,
 * so several sections can be stacked in one list. VoucherCard lays out a voucher in two rows and
 * forwards each tap, with its voucher, to the callbacks the caller supplies. The cards hold no
 * state; every state label and date shown is derived from the Voucher on each composition.
 */
package vouchers.list.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.ImageCard
import app.locale.locale as LocalLocale
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.formatDefault
import app.voucher3.Voucher
import app.vouchers.list.getStateLabel
import app.vouchers.list.getStateLabelColor
import kotlinx.collections.immutable.ImmutableList
import theme.Colors
import theme.Typography

/**
 * One section of the voucher list (active, redeemed, expired or inactive vouchers): a header with
 * the section title, then one card per voucher. Null and empty lists emit nothing. When
 * [showChangeBox] is set, vouchers that can be exchanged get a button for it.
 */
fun VoucherList(
    lazyListScope: LazyListScope,
    showChangeBox: Boolean,
    titleResource: Int,
    vouchers: ImmutableList<Voucher>?,
    onVoucherClick: (Voucher) -> Unit,
    onTaltaRaClick: (Voucher) -> Unit,
    onVoucherTicketClick: (Voucher) -> Unit,
    onChangeBoxClick: (Voucher) -> Unit = {},
) {
    // Returning early keeps an empty section from adding its header and its bottom spacer.
    if (vouchers.isNullOrEmpty()) return
    // The title is a string resource id, resolved only when the header item is composed.
    lazyListScope.item {
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(color = Colors.primaryBackground).padding(vertical = 8.dp).padding(start = 16.dp)
        ) {
            Text(
                text = stringResource(id = titleResource),
                style = Typography.sectionTitles.copy(color = Colors.titlesHeadings)
            )
        }
    }
    // Items get no key, so Compose tells cards apart by their position in the section. The
    // exchange button needs both the section flag and an exchange URL: a true flag with a null
    // exchangeUrl shows no button.
    lazyListScope.items(vouchers) { voucher ->
        VoucherCard(
            voucher = voucher,
            showChangeBox = showChangeBox && voucher.exchangeUrl != null,
            onVoucherClick = onVoucherClick,
            onTaltaRaClick = onTaltaRaClick,
            onVoucherTicketClick = onVoucherTicketClick,
            onChangeBoxClick = onChangeBoxClick,
        )
    }
    // A 24 dp gap after the last card, so the next section's header does not sit directly under
    // it.
    lazyListScope.item { Spacer(modifier = Modifier.fillMaxWidth().height(24.dp)) }
}

/**
 * A voucher: its ticket image, product name, state label and expiration date; the card opens the
 * voucher, the dots open its options and the ticket icon its ticket.
 */
@Composable
private fun VoucherCard(
    voucher: Voucher,
    showChangeBox: Boolean,
    onVoucherClick: (Voucher) -> Unit,
    onTaltaRaClick: (Voucher) -> Unit,
    onVoucherTicketClick: (Voucher) -> Unit,
    onChangeBoxClick: (Voucher) -> Unit,
) {
    // The three states are computed once per composition and decide both the text and the colour
    // of the state label.
    val isExpired = voucher.isExpired()
    // A cancelled voucher counts as inactive for the label.
    val isInactive = voucher.isCancelled()
    val isRedeemed = voucher.isRedeemed
    Card(
        onClick = { onVoucherClick(voucher) },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Colors.primaryBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.Top) {
                // voucher.product is nullable, so the product name serves as the image description
                // only when a product exists.
                ImageCard(
                    image = voucher.getTicket().url,
                    contentDescription = voucher.product?.name,
                    modifier = Modifier.size(78.dp).clip(RoundedCornerShape(4.dp)),
                    placeholder = DrawableIds.ic_box_placeholder,
                )
                // A weight of 1 lets the text column take the width left between the 78 dp image
                // and the dots button.
                Column(modifier = Modifier.weight(1f).padding(start = 16.dp)) {
                    // A missing product shows an empty name; longer names are cut to two lines.
                    Text(
                        text = voucher.product?.name.orEmpty(),
                        style = Typography.body1Bold.copy(color = Colors.titlesHeadings),
                        maxLines = 2,
                    )
                    val stateLabel = getStateLabel(isExpired, isInactive, isRedeemed)
                    // An empty label leaves out the text and its top padding.
                    if (stateLabel.isNotEmpty()) {
                        Text(
                            text = stateLabel,
                            style = Typography.caption.copy(color = getStateLabelColor(isExpired, isInactive, isRedeemed)),
                            modifier = Modifier.padding(top = 4.dp),
                        )
                    }
                    // formatDefault can return null, and then the expiry line is left out.
                    // Otherwise the line reads the expires_on string, a space and the formatted
                    // date.
                    val expirationDate = voucher.expirationDate.formatDefault(LocalLocale.current)
                    if (expirationDate != null) {
                        Text(
                            text = stringResource(id = StringIds.expires_on) + " " + expirationDate,
                            style = Typography.body1.copy(color = Colors.body),
                            modifier = Modifier.padding(top = 4.dp),
                        )
                    }
                }
                // The dots send the voucher to onTaltaRaClick; neither icon in the card has a
                // content description.
                IconButton(onClick = { onTaltaRaClick(voucher) }) {
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_dots),
                        contentDescription = null,
                        tint = Colors.primary500,
                    )
                }
            }
            // Second row: the exchange button on the left when allowed, and the ticket button at
            // the right end.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showChangeBox) {
                    TextButton(onClick = { onChangeBoxClick(voucher) }) {
                        Text(
                            text = stringResource(id = StringIds.box_options_exchange_item_title),
                            style = Typography.caption,
                        )
                    }
                }
                // The weighted spacer pushes the ticket button to the right edge even when there
                // is no exchange button.
                Spacer(modifier = Modifier.weight(1f))
                IconButton(onClick = { onVoucherTicketClick(voucher) }) {
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_ticket),
                        contentDescription = null,
                        tint = Colors.primary500,
                    )
                }
            }
        }
    }
}
