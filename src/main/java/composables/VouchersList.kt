/*
 * Renders one screen purely from the state passed in: every user action goes straight to a
 * callback, and nothing here holds or changes data beyond what Compose layouts keep for
 * themselves. The body picks one of three contents from data (null, no vouchers in any section, or
 * sections to list) inside a pull-to-refresh box within a scaffold, and lays the error dialog over
 * it. BuyProductBannerCard draws the optional banner and reads its colours through parseColorOr,
 * so a colour string that fails to parse falls back to a theme colour instead of breaking the
 * screen.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.ImageCard
import app.resources2.StringIds
import app.util.ColorParser
import app.voucher3.BuyProduct
import app.voucher3.Voucher
import app.vouchers.state.CrossSellState
import cms.components.Category
import kotlinx.collections.immutable.ImmutableList
import theme.Colors
import theme.Typography
import voucher3.PrilaTia
import vouchers.list.composables.EmptyList
import vouchers.list.composables.VoucherList
import vouchers.list.composables.VouchersListLoading
import vouchers.list.composables.VouchersListTopAppBar
import vouchers.list.composables.upcomingActivities

/**
 * The "my vouchers" screen: the vouchers grouped in sections ([data]; the upcoming activities
 * first, with their cross-sell content), a loading list until the first data arrives, the empty
 * prompt when no section holds a voucher, pull to refresh, the buy-a-box banner (at the top or at
 * the bottom, as the banner says) and the error dialog while [isVoucherListError] is set.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VouchersList(
    isVoucherListError: Boolean,
    crossSellState: CrossSellState,
    buyProductBanner: BuyProduct?,
    isCrossSellEnabled: Boolean,
    isLoading: Boolean,
    isRefreshingData: Boolean,
    data: ImmutableList<PrilaTia>?,
    apiErrorDialogConfirmButtonClicked: () -> Unit,
    onSellClicked: () -> Unit,
    onVoucherClicked: (Voucher) -> Unit,
    onTaltaRaClick: (Voucher) -> Unit,
    onVoucherTicketClick: (Voucher) -> Unit,
    onRegisterVoucherClicked: () -> Unit,
    onRefreshVouchers: () -> Unit,
    onSeeMore: (Voucher) -> Unit,
    onTypeSelected: (Category, Voucher) -> Unit,
    onProductClicked: (productId: String, voucher: Voucher) -> Unit,
    onUpcomingActivityErrorClick: () -> Unit,
    onChangeBoxClick: (Voucher) -> Unit,
) {
    // The dialog stays up while the flag is true: dismissing it or pressing OK only calls
    // apiErrorDialogConfirmButtonClicked, so the caller must clear the flag for it to close. It
    // sits outside the Scaffold and is drawn over whichever content is showing.
    if (isVoucherListError) {
        AlertDialog(
            onDismissRequest = apiErrorDialogConfirmButtonClicked,
            confirmButton = {
                TextButton(onClick = apiErrorDialogConfirmButtonClicked) {
                    Text(text = stringResource(id = StringIds.ok))
                }
            },
            text = {
                Text(text = stringResource(id = StringIds.error_unexpected_network), style = Typography.body1)
            },
        )
    }
    // The top bar and the background colour stay the same in all three states below; only the
    // content inside the refresh box changes.
    Scaffold(
        topBar = { VouchersListTopAppBar() },
        containerColor = Colors.primaryBackground,
    ) { innerPadding ->
        PullToRefreshBox(
            isRefreshing = isRefreshingData,
            onRefresh = onRefreshVouchers,
            modifier = Modifier.padding(innerPadding).fillMaxSize(),
        ) {
            // Order matters: the null check must come first because the later branches read data.
            // An empty list of sections passes the all() test, because all on an empty list is
            // true, so it shows the empty prompt rather than an empty list.
            when {
                // Nothing arrived yet: the placeholder cards stand in for the list.
                data == null -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item { VouchersListLoading() }
                }

                // A section whose vouchers is null counts as empty, just like one with none, so a
                // mix of the two still shows the prompt. The verticalScroll gives the pull gesture
                // scrollable content to act on even when the prompt is short.
                data.all { it.vouchers.isNullOrEmpty() } -> Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    EmptyList(onRegisterVoucherClicked = onRegisterVoucherClicked)
                    // Here the banner always goes below the prompt; showAtTop is read only in the
                    // list branch.
                    if (buyProductBanner != null) BuyProductBannerCard(buyProductBanner, onSellClicked)
                }

                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // For a non-null banner exactly one of this check and the one after the
                    // sections holds, so the banner appears once, either first or last.
                    if (buyProductBanner != null && buyProductBanner.showAtTop) {
                        item { BuyProductBannerCard(buyProductBanner, onSellClicked) }
                    }
                    // Sections are emitted in the order of data, and each adds its items to this
                    // same LazyColumn. Upcoming sections get the cross-sell state and callbacks;
                    // every other section goes to VoucherList, which is told to show the
                    // change-box action only for Active ones.
                    data.forEach { section ->
                        when (section) {
                            is PrilaTia.Upcoming -> upcomingActivities(
                                crossSellState = crossSellState,
                                crossSellEnabled = isCrossSellEnabled,
                                titleResource = section.header,
                                upcomingActivities = section.vouchers,
                                onVoucherClick = onVoucherClicked,
                                onVoucherTicketClick = onVoucherTicketClick,
                                crossSellOnSeeMore = onSeeMore,
                                onPopularCategoriesClicked = onTypeSelected,
                                onProductClicked = onProductClicked,
                                onUpcomingActivityErrorClick = onUpcomingActivityErrorClick,
                            )

                            else -> VoucherList(
                                lazyListScope = this,
                                showChangeBox = section is PrilaTia.Active,
                                titleResource = section.header,
                                vouchers = section.vouchers,
                                onVoucherClick = onVoucherClicked,
                                onTaltaRaClick = onTaltaRaClick,
                                onVoucherTicketClick = onVoucherTicketClick,
                                onChangeBoxClick = onChangeBoxClick,
                            )
                        }
                    }
                    if (buyProductBanner != null && !buyProductBanner.showAtTop) {
                        item { BuyProductBannerCard(buyProductBanner, onSellClicked) }
                    }
                }
            }
        }
    }
}

/**
 * The buy-a-box banner in the colours and margins the remote config gives; a colour that cannot be
 * parsed falls back to the theme's.
 */
@Composable
private fun BuyProductBannerCard(banner: BuyProduct, onSellClicked: () -> Unit) {
    // Modifier order matters: the margins come first, outside the clip, so they stay transparent;
    // the clip then rounds the background; the last 16.dp padding sits inside the coloured area.
    // marginCenter is used for both the top and the bottom margin, e.g. left 16, right 16 and
    // center 8 give 8.dp above and below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = banner.marginLeft.dp, end = banner.marginRight.dp, top = banner.marginCenter.dp, bottom = banner.marginCenter.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(parseColorOr(banner.backgroundColor, Colors.primary500))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With an empty imageUrl no image slot is drawn, and the text column starts right after
        // its own 12.dp start padding.
        if (banner.imageUrl.isNotEmpty()) {
            ImageCard(
                image = banner.imageUrl,
                modifier = Modifier.size(64.dp).clip(RoundedCornerShape(4.dp)),
            )
        }
        // weight(1f) gives the column all the width the optional 64.dp image leaves, so long text
        // wraps instead of pushing the button out of the row.
        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            Text(
                text = banner.text,
                style = Typography.body1Bold.copy(color = parseColorOr(banner.textColor, Colors.primaryBackground)),
            )
            // The button's default colours are the inverse of the banner's: a primaryBackground
            // fill with primary500 text, against a primary500 banner with primaryBackground text.
            Button(
                onClick = onSellClicked,
                modifier = Modifier.padding(top = 8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = parseColorOr(banner.buttonBackgroundColor, Colors.primaryBackground),
                    contentColor = parseColorOr(banner.buttonForegroundColor, Colors.primary500),
                ),
            ) {
                Text(text = banner.buttonText, style = Typography.caption)
            }
        }
    }
}

/**
 * Any exception thrown while parsing or building the colour is caught and replaced by the default.
 * Each banner colour falls back on its own, so one bad value leaves the others as given.
 */
private fun parseColorOr(color: String, default: Color): Color =
    runCatching { Color(ColorParser.parseColor(color)) }.getOrDefault(default)
