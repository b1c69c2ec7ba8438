/*
 * Adds an upcoming-activities section to a lazy list and draws one card per voucher.
 * upcomingActivities adds a sticky title, one row per voucher and a closing spacer. A voucher with
 * an upcomingActivity becomes an UpcomingActivityCard, made of UpcomingActivityContent (a header
 * image and a details footer), optional cross-sell content and a separator. A voucher without one
 * becomes an error card. The composables keep no state of their own beyond a remembered date
 * range. Every click callback hands the tapped Voucher back to the caller.
 */
package vouchers.list.composables

import app.compose.composables.ImageCard
import app.locale.locale as LocalLocale
import modifiers.appClickable as customClickable
import resources.R
import app.place.DateRange
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import app.util.formatDateRange
import app.util.letIfAllNotNull2
import app.voucher3.BookingStatus
import app.voucher3.Voucher
import app.vouchers.state.CrossSellState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import composables.crosssell.CrossSellContent
import cms.components.Category
import kotlinx.collections.immutable.ImmutableList

/**
 * Stacks the voucher content, the optional cross-sell block and the trailing separator in one
 * full-width column, so a lazy item scrolls as a single unit.
 */
@Composable
private fun UpcomingActivityCard(
    crossSellState: CrossSellState?,
    crossSellEnabled: Boolean,
    voucher: Voucher,
    endLine: Boolean,
    onVoucherClick: (Voucher) -> Unit,
    onVoucherTicketClick: (Voucher) -> Unit,
    onCrossSellProductsClicked: (Voucher) -> Unit,
    onCrossSellCategorySelected: (Category, Voucher) -> Unit,
    onCrossSellProductClicked: (productId: String, voucher: Voucher) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(color = Colors.primaryBackground)
    ) {
        UpcomingActivityContent(
            voucher = voucher,
            onVoucherClick = onVoucherClick,
            onVoucherTicketClick = onVoucherTicketClick
        )
        // Cross-sell needs three conditions: the feature flag, a non-null state, and the
        // activity's own isCrossSellEnabled; a null upcoming activity counts as disabled.
        if (crossSellEnabled && crossSellState != null) {
            if (voucher.upcomingActivity?.isCrossSellEnabled == true) composables.crosssell.CrossSellContent(
                crossSellState = crossSellState,
                voucher = voucher,
                onSeeMore = onCrossSellProductsClicked,
                onPopularCategoriesClicked = onCrossSellCategorySelected,
                onProductClicked = onCrossSellProductClicked
            )
        }
        // The caller passes endLine true for every item except the last, so only the last card has
        // no divider; the 10dp bottom spacer below is added in both cases.
        if (endLine) {
            Spacer(modifier = Modifier.fillMaxWidth().height(18.dp))
            HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = Colors.neutrals50)
        }
        Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
    }
}

/**
 * Draws the bordered, clickable voucher card, with the image header above the details footer; the
 * border colour comes from the booking status.
 */
@Composable
fun UpcomingActivityContent(
    voucher: Voucher, onVoucherClick: (Voucher) -> Unit, onVoucherTicketClick: (Voucher) -> Unit
) {
    val status = voucher.upcomingActivity?.booking?.status

    // Only a CONFIRMED booking gives a coloured value; any other non-null status, PENDING
    // included, gives neutrals100.
    val statusColor = when (status) {
        null -> null
        BookingStatus.CONFIRMED -> Colors.success500
        else -> Colors.neutrals100
    }
    // A null status also falls back to neutrals100, so CONFIRMED is the only case with a
    // success500 border. For example, a PENDING booking gets a neutral border here even though its
    // header badge uses highlight500.
    val borderColor = statusColor ?: Colors.neutrals100
    Box(
        modifier = Modifier.padding(horizontal = 16.dp).background(color = Colors.primaryBackground).fillMaxWidth()
    ) {
        // Tapping anywhere on the card reports the whole voucher through onVoucherClick, the same
        // callback the footer's details button uses.
        Card(
            onClick = {
                onVoucherClick(voucher)
            }, modifier = Modifier.border(2.dp, borderColor, RoundedCornerShape(8.dp)), colors = CardDefaults.cardColors(
                containerColor = Colors.primaryBackground
            )
        ) {
            voucher.HeaderImageContent()
            voucher.FooterImageContent(
                onVoucherClick = onVoucherClick, onVoucherTicketClick = onVoucherTicketClick
            )
        }
    }
}

/**
 * Draws a 180dp box whose children are laid out in order, each on top of the last: the image, a
 * dark bottom strip, the partner name and then the status badge.
 */
@Composable
private fun Voucher.HeaderImageContent() {
    Box(
        modifier = Modifier.fillMaxWidth().height(180.dp)
    ) {
        // Uses the first activity image when there is one; a null activity, a null list or an
        // empty list all fall back to the URL of getTicket().
        val url = this@HeaderImageContent.upcomingActivity?.images?.firstOrNull() ?: this@HeaderImageContent.getTicket().url
        ImageCard(
            image = url,
            contentDescription = this@HeaderImageContent.upcomingActivity?.name ?: "",
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
        )
        // A 50dp strip of 60% black is aligned to the bottom. The partner-name box below has the
        // same height and alignment, so the white name text sits on the strip.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(50.dp)
                .background(color = Color.Black.copy(alpha = 0.6f))
        )
        Box(
            modifier = Modifier.align(Alignment.BottomStart).height(50.dp)
        ) {
            // When the activity or its partner is null, the literal "No Name" is shown.
            Text(
                text = this@HeaderImageContent.upcomingActivity?.partner?.name ?: "No Name",
                style = Typography.sectionTitles.copy(color = Colors.primaryBackground),
                modifier = Modifier.align(Alignment.Center).fillMaxWidth().padding(horizontal = 16.dp)
            )
        }
        // The badge text and colour are both derived from the same status. Only CONFIRMED and
        // PENDING map to non-null values, so any other status or a null booking shows no badge.
        val statusText = when (this@HeaderImageContent.upcomingActivity?.booking?.status) {
            BookingStatus.CONFIRMED -> stringResource(id = StringIds.confirmed_status)
            BookingStatus.PENDING -> stringResource(id = StringIds.pending_status)
            else -> null
        }
        val statusColor = when (this@HeaderImageContent.upcomingActivity?.booking?.status) {
            BookingStatus.CONFIRMED -> Colors.success500
            BookingStatus.PENDING -> Colors.highlight500
            else -> null
        }

        // Both values must be non-null for the circular badge to be drawn; the text is uppercased
        // before display.
        if (statusColor != null && statusText != null) Box(
            modifier = Modifier.align(Alignment.TopStart).padding(start = 10.dp, top = 10.dp).height(28.dp).background(
                color = statusColor, shape = CircleShape
            ).padding(horizontal = 12.dp)
        ) {
            Text(
                text = statusText.uppercase(),
                modifier = Modifier.align(Alignment.Center),
                style = Typography.caption.copy(color = Colors.primaryBackground),
            )
        }
    }
}

/**
 * Draws a 95dp row: a weighted details column on the left, a vertical divider and an action area
 * on the right.
 */
@Composable
private fun Voucher.FooterImageContent(
    onVoucherClick: (Voucher) -> Unit, onVoucherTicketClick: (Voucher) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(95.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The locale is read once here so that it can serve as a key for the remembered date
            // range below.
            val locale = LocalLocale.current

            Row(
                modifier = Modifier.padding(bottom = 10.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                // The people icon and count appear only when the activity has a peopleNumber; the
                // value is passed straight to Text.
                val peopleNumber = this@FooterImageContent.upcomingActivity?.peopleNumber
                if (peopleNumber != null) {
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_number_people),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 16.dp, end = 5.dp).size(20.dp),
                        tint = Colors.icons
                    )
                    Text(
                        text = peopleNumber,
                        modifier = Modifier.wrapContentWidth().padding(end = 10.dp),
                        style = Typography.body1.copy(color = Colors.body)
                    )
                }

                // Keyed on the booking dates and the current locale, so the formatted range is
                // rebuilt whenever either changes. The result is null
                // unless both dateFrom and dateTo are present, which hides the nights icon and
                // text.
                val nights = remember(
                    this@FooterImageContent.upcomingActivity?.booking?.dateFrom,
                    this@FooterImageContent.upcomingActivity?.booking?.dateTo,
                    locale
                ) {
                    letIfAllNotNull2(
                        this@FooterImageContent.upcomingActivity?.booking?.dateFrom,
                        this@FooterImageContent.upcomingActivity?.booking?.dateTo
                    ) { dateFrom, dateTo -> formatDateRange(DateRange(dateFrom, dateTo), selectedLocale = locale) }
                }
                // When the people block is absent, the nights icon is the first item in the row
                // and gets 15dp of start padding. When the people block is present, it gets none,
                // since the people text already ends with 10dp of padding.
                val startPadding = remember { if (peopleNumber == null) 15.dp else 0.dp }
                if (nights != null) {
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_nights),
                        contentDescription = null,
                        modifier = Modifier.padding(start = startPadding, end = 5.dp).size(20.dp),
                        tint = Colors.icons
                    )
                    // A weight of 1f lets the date-range text take whatever row width the icons
                    // leave over.
                    Text(
                        text = nights,
                        modifier = Modifier.weight(1f).padding(end = 16.dp),
                        style = Typography.body1.copy(color = Colors.body)
                    )
                }
            }
            // The location row is always drawn, even when there is no location text, so the pin
            // icon stays visible.
            Row {
                Icon(
                    painter = painterResource(id = DrawableIds.ic_experience_pin),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp, end = 5.dp).size(20.dp),
                    tint = Colors.icons
                )
                // Shows the partner's brief location description on at most two lines, or an empty
                // string when the activity or partner is null.
                Text(
                    text = this@FooterImageContent.upcomingActivity?.partner?.describeLocationBrief() ?: "",
                    modifier = Modifier.weight(1f).padding(end = 16.dp),
                    style = Typography.body1.copy(color = Colors.body),
                    maxLines = 2
                )
            }
        }
        // The divider is padded 10dp top and bottom so that it does not touch the card edges.
        VerticalDivider(
            modifier = Modifier.fillMaxHeight().padding(vertical = 10.dp).width(1.dp), color = Colors.neutrals100
        )
        Box(
            modifier = Modifier.padding(horizontal = 8.dp)
        ) {
            // When hasNoProductLink() is true, a "details" text button sends the voucher to
            // onVoucherClick. Otherwise a 44 by 32dp ticket icon sends it to onVoucherTicketClick.
            if (hasNoProductLink()) TextButton(
                onClick = { onVoucherClick(this@FooterImageContent) },
                modifier = Modifier.height(32.dp),
                contentPadding = PaddingValues(horizontal = 8.dp)
            ) {
                Text(stringResource(id = R.string.btn_details), style = Typography.caption)
            }
            else Box(
                modifier = Modifier.padding(horizontal = 8.dp).height(32.dp).width(44.dp).align(Alignment.Center)
                    .customClickable { onVoucherTicketClick(this@FooterImageContent) }
            ) {
                Icon(
                    painter = painterResource(id = DrawableIds.ic_ticket),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp).align(Alignment.Center),
                    tint = Colors.primary500
                )
            }
        }
    }
}

/**
 * Adds nothing to the list when upcomingActivities is null or empty, so no orphan header is shown.
 * The ExperimentalFoundationApi opt-in is there for stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.upcomingActivities(
    crossSellState: CrossSellState?,
    crossSellEnabled: Boolean,
    titleResource: Int,
    upcomingActivities: ImmutableList<Voucher>?,
    onVoucherClick: (Voucher) -> Unit,
    onVoucherTicketClick: (Voucher) -> Unit,
    crossSellOnSeeMore: (Voucher) -> Unit,
    onPopularCategoriesClicked: (Category, Voucher) -> Unit,
    onProductClicked: (productId: String, voucher: Voucher) -> Unit,
    onUpcomingActivityErrorClick: () -> Unit
) {
    if (!upcomingActivities.isNullOrEmpty()) {
        // The title stays pinned at the top while this section's items scroll. Its opaque
        // background hides the rows scrolling beneath it.
        stickyHeader {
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
        // The index decides whether a separator follows each row. With three vouchers, lastIndex
        // is 2, so items 0 and 1 get the 18dp spacer and divider and item 2 gets only the 10dp
        // spacer.
        itemsIndexed(upcomingActivities) { index, voucher ->
            if (voucher.upcomingActivity != null)
                UpcomingActivityCard(
                    crossSellState = crossSellState,
                    crossSellEnabled = crossSellEnabled,
                    voucher = voucher,
                    endLine = index < upcomingActivities.lastIndex,
                    onVoucherClick = onVoucherClick,
                    onVoucherTicketClick = onVoucherTicketClick,
                    onCrossSellProductsClicked = crossSellOnSeeMore,
                    onCrossSellCategorySelected = onPopularCategoriesClicked,
                    onCrossSellProductClicked = onProductClicked
                )
            else {
                // The error branch repeats the card's spacing and divider rule, so rows look
                // evenly spaced whichever branch each voucher takes.
                Column {
                    UpcomingActivityErrorCard(onUpcomingActivityErrorClick)
                    if (index < upcomingActivities.lastIndex) {
                        Spacer(modifier = Modifier.fillMaxWidth().height(18.dp))
                        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = Colors.neutrals50)
                    }
                    Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
                }
            }
        }
        // A final 40dp spacer keeps the last card from ending flush against whatever comes after
        // the section.
        item { Spacer(modifier = Modifier.fillMaxWidth().height(40.dp)) }
    }
}
