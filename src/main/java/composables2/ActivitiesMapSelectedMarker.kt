/*
 * Renders the cards shown at the bottom of the map for selected activity markers.
 * SelectedMarkerActivitiesComponent pages through the marker list with a HorizontalPager, and each
 * page is a SelectedMarkerActivityCard. That card cross-fades between three variants picked from
 * the marker's flags: a shimmer loading card, a "plus" card with a price tab above it, or a plain
 * card. The plus and plain cards both fill their body with MapSelectedCardContent. Click callbacks
 * flow downward: the pager turns a card click into the marker id and a favorite click into the
 * page index.
 */
package composables2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.norvino.beneficiary.core.utils.styleWord
import app.compose.composables.FavoriteIconButton
import app.compose.composables.ImageCard
import dimens.scaledDp
import dimens.scaledSp
import kotlinx.collections.immutable.ImmutableList
import mapmarkers.MapMarkerDetails
import ratingsummary.RatingSmall
import theme.AppColors
import app.resources2.DrawableIds
import app.resources2.StringIds
import shimmer.ShimmerContainer
import app.util.replaceKeyValue
import theme.Colors
import theme.Typography
import tripadvisor.TripAdvisor

/**
 * Plain card with a fixed height of 120 scaledDp. It leaves isPlus at its default of false, so its
 * content may show the favorite button.
 */
@Composable
private fun MapSelectedActivityIncludedCard(
    marker: MapMarkerDetails,
    isIncluded: Boolean,
    showFavorite: Boolean,
    onClick: () -> Unit = {},
    onFavoriteClick: () -> Unit = {},
) {
    ElevatedCard(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(120.scaledDp)
            .focusable()
            .zIndex(2f),
        shape = MaterialTheme.shapes.small
    ) {
        MapSelectedCardContent(
            marker,
            isIncluded,
            showFavorite,
            onFavoriteClick = onFavoriteClick,
        )
    }
}

/**
 * Loading placeholder that uses the same card frame as the plain card (full width, 120 scaledDp
 * high, small shape), so the cross-fade to or from it keeps the card size the same.
 */
@Composable
private fun MapSelectedActivityLoadingCard() {
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.scaledDp)
            .focusable()
            .zIndex(2f),
        shape = MaterialTheme.shapes.small
    ) {
        MapSelectedCardLoading()
    }
}

/**
 * Stacks a price tab on top of a card. The extra tab makes this variant taller than the plain and
 * loading cards.
 */
@Composable
fun MapSelectedActivityPlusCard(
    marker: MapMarkerDetails,
    price: String,
    isIncluded: Boolean,
    showFavorite: Boolean,
    onClick: () -> Unit = {},
    onFavoriteClick: () -> Unit = {},
) {
    Column {
        // Accent-coloured tab with only the top corners rounded. zIndex 3 draws it above the card
        // and the joining strip below.
        Box(
            modifier = Modifier
                .zIndex(3f)
                .background(
                    color = AppColors.accent,
                    shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
                )
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            // The template's price placeholder is filled with the price string, and that same
            // string is then styled in body1 inside body2 text; if price is empty or appears
            // twice, only its first match is styled.
            val text = stringResource(StringIds.upgrade_price_map_card).replaceKeyValue(
                "price",
                price
            )
            Text(
                text = text.styleWord(price, Typography.body1.copy(color = Colors.primaryBackground)),
                style = Typography.body2.copy(color = Colors.primaryBackground)
            )
        }
        // Overlays a joining strip and the card in one Box. The strip is 30dp high and shifted up
        // 3dp, so it tucks under the tab's bottom edge and shows accent colour behind the card's
        // square top-left corner.
        Box {
            // Strip behind the card that joins the price tab to the card
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .fillMaxWidth()
                    .offset(y = (-3).dp)
                    .background(
                        color = AppColors.accent,
                        shape = MaterialTheme.shapes.small.copy(topStart = CornerSize(0.dp))
                    )
            )
            // The card's top-start corner is square so its left edge lines up flush under the tab.
            ElevatedCard(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.scaledDp)
                    .focusable()
                    .zIndex(2f),
                shape = MaterialTheme.shapes.small.copy(topStart = CornerSize(0.dp))
            ) {
                // Passes isPlus = true, which hides the favorite button in the shared content
                // whatever showFavorite says.
                MapSelectedCardContent(
                    marker,
                    isIncluded,
                    showFavorite,
                    true,
                    onFavoriteClick
                )
            }
        }
    }

}

/**
 * Card body used by both the plain and the plus cards: a fixed-width image on the left and a text
 * column filling the rest. Optional rows appear only when their data is present.
 */
@Composable
private fun MapSelectedCardContent(
    marker: MapMarkerDetails,
    isIncluded: Boolean,
    showFavorite: Boolean,
    isPlus: Boolean = false,
    onFavoriteClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.primaryBackground)
    ) {
        // Image column, 92 scaledDp wide and as tall as the card. The favorite button is overlaid
        // on its top-end corner.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(92.scaledDp)
        ) {

            ImageCard(
                image = marker.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
            // All three conditions must hold for the button to show. For example, isIncluded =
            // false, isPlus = false and showFavorite = true shows it. Setting isIncluded to true
            // hides it, and a plus card never shows it.
            if (!isIncluded && !isPlus && showFavorite) {
                FavoriteIconButton(
                    isFavorite = marker.isFavourite,
                    onClick = onFavoriteClick,
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            }

        }
        // Text column; the 21 scaledDp end padding keeps text clear of the card's right edge.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = 12.scaledDp)
                    .padding(start = 8.dp, end = 21.scaledDp)
            ) {
                // The name is limited to one line and ellipsised, so a long name can't push the
                // rows below out of the 120 scaledDp card.
                Text(
                    text = marker.name,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Typography.h6.copy(color = Colors.titlesHeadings, fontSize = scaledSp(13))
                )
                Row(
                    modifier = Modifier.padding(top = 5.scaledDp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(DrawableIds.ic_pin_location_outline_grey),
                        contentDescription = null,
                        modifier = Modifier.size(12.scaledDp),
                        tint = AppColors.textSecondary
                    )
                    Text(
                        text = marker.location,
                        modifier = Modifier.padding(start = 3.scaledDp),
                        style = Typography.caption.copy(color = AppColors.textSecondary, fontSize = scaledSp(9))
                    )
                }
                // The instant-booking row is added only when the flag is set, so the rows below it
                // move up when it is absent. The icon keeps its own colours because the tint is
                // Unspecified.
                if (marker.isInstantBooking) {
                    Row(
                        modifier = Modifier.padding(top = 5.scaledDp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(DrawableIds.ic_instant_book_info),
                            contentDescription = null,
                            modifier = Modifier.size(12.scaledDp),
                            tint = Color.Unspecified
                        )
                        Text(
                            text = stringResource(StringIds.instant_label),
                            modifier = Modifier.padding(start = 3.scaledDp),
                            style = Typography.caption.copy(color = AppColors.textSecondary)
                        )
                    }
                }

                // A brand rating is drawn only when it is non-null and marked valid. A null rating
                // and an invalid one both produce no row.
                marker.brandRating?.let { rating ->
                    if (rating.valid) {
                        RatingSmall(
                            rating = rating.value,
                            reviewCount = rating.reviewCount,
                            modifier = Modifier.padding(top = 5.scaledDp),
                            isBranded = true
                        )
                    }
                }

                // Same rule for the TripAdvisor row: it needs a non-null rating with valid set.
                // Only the url and reviewCount are passed on.
                marker.tripAdvisorRating?.let { rating ->
                    if (rating.valid) {
                        TripAdvisor(
                            url = rating.url,
                            reviewCount = rating.reviewCount,
                            modifier = Modifier.padding(top = 5.scaledDp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shimmer skeleton of grey bars, 80 scaledDp tall inside the 120 scaledDp loading card. It
 * animates over 800 ms with a 30-degree bar angle.
 */
@Composable
private fun MapSelectedCardLoading() {
    ShimmerContainer(
        modifier = Modifier.height(80.scaledDp),
        colorCenter = Colors.shimmerContentColor,
        barAngle = 30f,
        durationMillis = 800,
    ) {
        Row(
            modifier = Modifier.padding(0.dp)
        ) {
            // Left column of three stacked bars. It has a fixed width of 120dp and does not scale
            // with scaledDp.
            Column(
                Modifier
                    .width(120.dp)
                    .height(120.dp)
                    .padding(0.dp)
            ) {
                Box(
                    Modifier
                        .width(120.dp)
                        .height(30.dp)
                        .clip(RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp))
                        .background(Colors.shimmerContentColor)
                )
                Box(
                    Modifier
                        .width(65.dp)
                        .height(23.dp)
                        .padding(start = 16.dp, top = 3.dp)
                        .clip(RoundedCornerShape(30.dp))
                        .background(Colors.shimmerContentColor)
                )
                Box(
                    Modifier
                        .width(45.dp)
                        .height(15.dp)
                        .padding(start = 16.dp, top = 3.dp)
                        .clip(RoundedCornerShape(30.dp))
                        .background(Colors.shimmerContentColor)
                )
            }

            // Right column of two bars. It starts 10dp after the left column and takes 90% of the
            // remaining width.
            Column(Modifier.padding(start = 10.dp, top = 3.dp).fillMaxWidth(0.9f)) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(14.dp)
                        .clip(RoundedCornerShape(30.dp))
                        .background(Colors.shimmerContentColor)
                )
                Box(
                    Modifier
                        .fillMaxWidth(0.75f)
                        .height(23.dp)
                        .padding(top = 3.dp)
                        .clip(RoundedCornerShape(30.dp))
                        .background(Colors.shimmerContentColor)
                )
            }

        }
    }
}

/**
 * When markers is null nothing is composed, not even padding. An empty list still composes a
 * pager, but with zero pages.
 */
@Composable
fun SelectedMarkerActivitiesComponent(
    markers: ImmutableList<MapMarkerDetails>?,
    isIncluded: Boolean,
    showFavorite: Boolean,
    onClick: (String) -> Unit = {},
    onFavoriteClick: (Int) -> Unit = {},
) {
    if (markers != null) {
        // pageCount is a lambda, so the pager reads markers.size when it needs it. That size comes
        // from the list captured in the current composition.
        val pagerState = rememberPagerState(pageCount = { markers.size })
        // Each page key joins the marker id and the page index. For example, id "a7" at index 3
        // gives "a73", so two pages holding the same id still get different keys.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(bottom = 24.dp),
            contentPadding = PaddingValues(horizontal = 24.dp),
            pageSpacing = 12.dp,
            verticalAlignment = Alignment.Bottom,
            key = { index -> "${markers[index].id}$index" },
        ) { index: Int ->
            SelectedMarkerActivityCard(markers[index], isIncluded, showFavorite, {
                // The String handed up by SelectedMarkerActivityCard is ignored. The id is read
                // again from markers[index] for this page.
                onClick(markers[index].id)
            }, {
                // Favorite clicks report the page index rather than the marker id. The caller must
                // look the marker up in the same list.
                onFavoriteClick(index)
            })
        }
    }
}

/**
 * Shows the card for one marker and animates between variants when the marker value changes.
 * onClick receives the marker's id.
 */
@Composable
fun SelectedMarkerActivityCard(
    marker: MapMarkerDetails,
    isIncluded: Boolean,
    showFavorite: Boolean,
    onClick: (String) -> Unit = {},
    onFavoriteClick: () -> Unit = {},
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // contentKey is the marker itself, so any new marker that is not equal to the previous one
        // triggers a 500 ms fade-in/fade-out. An equal marker keeps the current content without a
        // transition.
        AnimatedContent(
            targetState = marker,
            modifier = Modifier.align(Alignment.BottomCenter),
            transitionSpec = {
                fadeIn(animationSpec = tween(500)) togetherWith
                        fadeOut(animationSpec = tween(500))
            },
            label = "Selected Marker Animation",
            contentKey = {
                it
            }
        ) {
            // Branch order matters: isLoading is checked first, so a marker that is both loading
            // and plus shows the shimmer card. isPlus is tested only after that.
            when {
                it.isLoading -> {
                    MapSelectedActivityLoadingCard()
                }

                it.isPlus -> {
                    // The price shown in the tab comes from the marker itself, not from a separate
                    // argument of this card.
                    MapSelectedActivityPlusCard(
                        marker = it,
                        price = it.price,
                        isIncluded = isIncluded,
                        showFavorite = showFavorite,
                        onClick = {
                            onClick(it.id)
                        },
                        onFavoriteClick = onFavoriteClick)
                }

                else -> {
                    // Fallback for markers that are neither loading nor plus. Its zero-argument
                    // click is turned back into onClick with the marker's id.
                    MapSelectedActivityIncludedCard(
                        it,
                        isIncluded,
                        showFavorite,
                        {
                            onClick(it.id)
                        },
                        onFavoriteClick)
                }
            }
        }
    }
}
