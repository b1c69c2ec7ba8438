/*
 * Keeps fixed composable lambdas as fields of one object, so each is created once and the same
 * instance is reused wherever it is passed. None of them takes input: one shows the loading row,
 * one the top app bar, two show text from string resources, and one draws the whole vouchers list
 * with set sample values.
 */
package vouchers.list.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.homepage.HomepageSections
import app.resources2.StringIds
import app.voucher3.BuyProduct
import kotlinx.collections.immutable.toImmutableList
import theme.Typography

internal object VouchersListComposableSingletons {
    /**
     * The LazyItemScope receiver means this lambda can only run as the content of a lazy list
     * item.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        VouchersListLoading()
    }

    val contentLambda: @Composable () -> Unit = {
        VouchersListTopAppBar()
    }

    /**
     * Uses the bold body style, while the network error text below uses the plain body style.
     */
    val sideMenuBoxesLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.side_menu_boxes),
            style = Typography.body1Bold,
        )
    }

    val networkErrorLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.error_unexpected_network),
            style = Typography.body1,
        )
    }

    /**
     * The view model is null and every callback is an empty lambda, so taps, retries and redeems
     * do nothing. The five homepage sections are passed in a fixed order as an immutable list.
     */
    val promoBannerLambda: @Composable () -> Unit = {
        VouchersList(
            isWelcomePackAccount = false,
            viewModel = null,
            upsellItem = BuyProduct(
                title = "Créez des souvenirs !\n-10% avec le code APP10",
                cta = "Achetez ici",
                imageUrl = "https://media.example/pim/nft/10000021044622037960375.png?thumbor=",
                ctaBackgroundColor = "#009fe3",
                ctaTextColor = "#FFFFF",
                subtitleColor = "#FFFFFF",
            ),
            openSearchBar = true,
            isLoading = false,
            isError = false,
            onRetry = {},
            onRedeem = {},
            onDownload = {},
            onShare = {},
            onPurchase = {},
            onBottomView = {},
            onOpenDeeplink = {},
            onSearchResultClick = { _, _ -> },
            onRedeemFrom = { _, _ -> },
            onLuckyMenuClick = {},
            onSideMenuClick = {},
            onVoucherClick = {},
            voucherDetailsFlow = listOf(
                HomepageSections.UpcomingSection,
                HomepageSections.ActiveSection,
                HomepageSections.ExpiredSection,
                HomepageSections.UsedSection,
                HomepageSections.ArchivedSection,
            ).toImmutableList(),
        )
    }
}
