/*
 * Renders the cross-sell area for one voucher: a popular-categories row driven by the CMS config
 * in the cross-sell state, then a top-experiences carousel whose items and loading flag come from
 * the voucher's upcoming activity. Each section appears only when its CMS component exists, and
 * within it a loading placeholder wins over data. Clicks are not handled here; each callback
 * receives the voucher along with the clicked item.
 */
package composables.crosssell

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import theme.AppColors
import theme.AppTypography
import app.util.isTrue
import app.vouchers.state.CrossSellState
import app.voucher3.Voucher
import cms.components.Category as Category2

@Composable
fun CrossSellContent(
    crossSellState: CrossSellState,
    voucher: Voucher,
    onSeeMore: (Voucher) -> Unit,
    onPopularCategoriesClicked: (Category2, Voucher) -> Unit,
    onProductClicked: (productId: String, voucher: Voucher) -> Unit,
) {
    // Both values are null when the voucher has no upcoming activity, which the checks below treat
    // as "nothing to show".
    val topExperiences = voucher.upcomingActivity?.topExperiences
    val isCrossSellTopExperiencesLoading = voucher.upcomingActivity?.isCrossSellTopExperiencesLoading

    val crossSellCMSConfig = crossSellState.crossSellCMSConfig
    val carouselComponent = crossSellCMSConfig?.carouselComponent

    Column(
        modifier = Modifier
    ) {
        val horizontalCategoriesComponent = crossSellState.crossSellCMSConfig?.horizontalCategoriesComponent
        // The categories section is skipped entirely without this component, so the loading
        // placeholder only appears when a component is already present in the config.
        if (horizontalCategoriesComponent != null) {
            if (crossSellState.crossSellCMSConfigLoading) {
                PopularCategoriesLoading()
            } else if (horizontalCategoriesComponent.getCategories().isNotEmpty()) {
                // Popular categories
                Spacer(Modifier.fillMaxWidth().height(25.dp))
                Column(
                    modifier = Modifier.fillMaxWidth().background(AppColors.sectionBackground)
                ) {
                    Text(
                        text = horizontalCategoriesComponent.getTitleValue(),
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, bottom = 15.dp),
                        style = AppTypography.titleStyle,
                    )
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The first card gets a 16dp start inset and the last a 16dp end inset,
                        // matching the title's 16dp inset while letting cards scroll to the screen
                        // edge; with a single category, index 0 is also lastIndex, so it gets both
                        // insets.
                        itemsIndexed(horizontalCategoriesComponent.getCategories()) { index, category ->
                            PopularThingCard(
                                startPadding = if (index == 0) 16.dp else 0.dp,
                                endPadding = if (index == horizontalCategoriesComponent.getCategories().lastIndex) 16.dp else 0.dp,
                                backGroundColor = Color(horizontalCategoriesComponent.getBackgroundColor()),
                                borderColor = Color(horizontalCategoriesComponent.getBorderColor()),
                                voucher = voucher,
                                category = category,
                                onPopularThingsClicked = onPopularCategoriesClicked
                            )
                        }
                    }
                }
            }
        }

        // This section is gated on the CMS carousel component, but its loading state comes from
        // the voucher rather than from crossSellCMSConfigLoading.
        if (carouselComponent != null) {
            // Top experiences
            Column(
                modifier = Modifier.fillMaxWidth().background(AppColors.sectionBackground)
            ) {
                // Loading takes precedence over any experiences already present, showing four
                // placeholder cards that each receive their index.
                if (isCrossSellTopExperiencesLoading.isTrue()) {
                    Spacer(Modifier.fillMaxWidth().height(25.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        repeat(4) {
                            CrossSellListLoading(it)
                        }
                    }
                } else if (!topExperiences.isNullOrEmpty()) {
                    // Top experiences items
                    Spacer(Modifier.fillMaxWidth().height(25.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 15.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = carouselComponent.titleValue,
                            style = AppTypography.titleStyle,
                        )
                        // The link appears only when isCrossSellEnabled is exactly false; a null
                        // upcoming activity hides it, just as true does.
                        if (voucher.upcomingActivity?.isCrossSellEnabled == false) {
                            Text(
                                text = stringResource(StringIds.see_more),
                                modifier = Modifier.clickable { onSeeMore(voucher) },
                                style = AppTypography.linkStyle,
                            )
                        }
                    }
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // topExperiences is smart-cast to non-null by the isNullOrEmpty check
                        // above; the cards use the same edge-inset rule as the categories row.
                        itemsIndexed(topExperiences) { index, product ->
                            TopExperiencesCard(
                                startPadding = if (index == 0) 16.dp else 0.dp,
                                endPadding = if (index == topExperiences.lastIndex) 16.dp else 0.dp,
                                voucher = voucher,
                                product = product,
                                onProductClicked = onProductClicked
                            )
                        }
                    }
                } else if (voucher.upcomingActivity?.isCrossSellEnabled.isTrue()) {
                    // The error card appears only when nothing is loading, there are no
                    // experiences and cross-sell is enabled; otherwise the column is left empty
                    // apart from its background.
                    UpcomingActivityErrorCard()
                }
            }
        }
    }
}
