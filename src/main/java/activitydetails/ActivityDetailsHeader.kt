/*
 * Builds the top of an activity details screen as lazy list content: one scrolling item holds the
 * image slider, the top bar and optional popup drawn over it, an optional price strip, and the
 * title and ratings block, and a sticky header holds the guest count and date picker. The entry
 * point extends LazyListScope, so it must be called inside a lazy list's content lambda, where it
 * adds exactly these two entries. The caller passes in all state and click callbacks. The private
 * composables only read flags such as isLocked to hide or disable controls, and they send taps
 * back through those callbacks.
 */
package activitydetails

import androidx.compose.animation.Crossfade
import theme.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.booking.details.model.PriceInfo
import app.compose.composables.ImageSlider
import app.util.replaceKeyValue
import com.norvino.beneficiary.core.utils.styleWord
import androidx.compose.foundation.ExperimentalFoundationApi
import app.util.orDefault
import app.util.takeIfTrue
import kotlinx.collections.immutable.ImmutableList
import modifiers.singleClickable
import ratingsummary.RatingLarge
import resources.R
import theme.Colors
import theme.TextStyles
import tripadvisor.TripAdvisor
import java.util.Locale

@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.ActivityDetailsHeader(
    isRaldeTia: Boolean,
    isLocked: Boolean,
    title: String,
    images: ImmutableList<String>,
    isFavoriteAvailable: Boolean,
    isFavorite: Boolean,
    norviNoBrandRating: PriceInfo?,
    isSliderVisible: Boolean,
    rating: Float?,
    reviewCount: Int?,
    starLabel: String?,
    starCount: Int?,
    peopleCount: String,
    selectedDates: String?,
    isPlusIndicatorVisible: Boolean,
    isTooltipVisible: Boolean,
    onBrandRatingTextClicked: () -> Unit,
    onFavoriteButtonClicked: () -> Unit,
    onBackButtonClicked: () -> Unit,
    onSelectDatesButtonClicked: () -> Unit
) {
    // Everything above the sticky row is a single list item, so it scrolls away as one unit while
    // the sticky row below stays pinned once it reaches the top.
    item {
        // Box draws its children in declaration order, so the top bar and popup sit over the
        // slider image; declaring them before ImageSlider would hide them under it.
        Box {
            // The 32dp bottom padding leaves the space under the images that the price strip moves
            // up into with its negative offset.
            ImageSlider(
                images = images,
                modifier = Modifier.padding(bottom = 32.dp),
                // Previews show the stay background instead of the generic placeholder
                placeholder = LocalInspectionMode.current
                    .takeIfTrue(R.drawable.landing_stay_background)
                    .orDefault(R.drawable.ic_img_placeholder)
            )
            // The favorite button needs both availability and an unlocked screen;
            // isFavoriteAvailable = true with isLocked = true hides the heart entirely.
            ActivityDetailsTopBar(
                isFavoriteAvailable && !isLocked,
                isFavorite,
                onFavoriteButtonClicked,
                onBackButtonClicked
            )
            // The popup is added only when the plus indicator is allowed and the screen is
            // unlocked, and isTooltipVisible is then passed on as its visibility flag.
            if (isPlusIndicatorVisible && !isLocked) {
                ActivityDetailsCustomerFavoritePopup(isVisible = isTooltipVisible)
            }
        }
        // The strip needs the slider flag and at least one image. With isSliderVisible = true and
        // an empty list, nothing is drawn here, and the Spacer branch below adds nothing either,
        // because it tests only isSliderVisible.
        if (isSliderVisible && images.isNotEmpty()) {
            // A null brand rating yields an empty price string instead of skipping the strip. The
            // -14dp offset moves the strip up into the slider's bottom padding without changing
            // the space it is measured with.
            NorviNoPlusBoxAndIndicator(
                norviNoBrandRating?.formatted ?: "",
                modifier = Modifier
                    .background(Colors.secondaryBackground)
                    .offset(y = (-14).dp)
            )
        }

        // When the slider is hidden, this 16dp band in the section background stands in for the
        // gap that would sit below the slider.
        if (!isSliderVisible) {
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .fillMaxWidth()
                    .background(Colors.secondaryBackground)
            )
        }
        // The title and ratings are part of the same item, so they scroll together with the
        // images.
        ActivityDetailsTitleAndRatings(title, rating, reviewCount, starLabel, starCount, onBrandRatingTextClicked)
    }
    // This row pins to the top of the list once scrolled to, and any items the caller adds after
    // this function scroll beneath it.
    stickyHeader {
        ActivityDetailsPeopleCountAndSelectedDates(
            isRaldeTia = isRaldeTia,
            isLocked = isLocked,
            peopleCount = peopleCount,
            selectedDates = selectedDates,
            onSelectDatesButtonClicked = onSelectDatesButtonClicked
        )
    }
}

/**
 * Shows the title and up to two rating rows, each gated on a pair of inputs; rating = 4.5f with
 * reviewCount = null shows no branded rating at all.
 */
@Composable
private fun ActivityDetailsTitleAndRatings(
    title: String,
    rating: Float?,
    reviewCount: Int?,
    starLabel: String?,
    starCount: Int?,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.secondaryBackground),
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
            style = TextStyles.headline
        )
        if (rating != null && reviewCount != null) {
            RatingLarge(
                rating = rating,
                modifier = Modifier.padding(start = 16.dp, bottom = 12.dp),
                reviewCount = reviewCount,
                isBranded = true,
                onClick = onClick
            )
        }
        // Same pairing rule for the TripAdvisor row: label and star count must both be non-null.
        // Its start padding is 10dp rather than 16dp, and a zero text padding removes its own gaps.
        if (starLabel != null && starCount != null) {
            TripAdvisor(
                url = starLabel,
                reviewCount = starCount,
                modifier = Modifier.padding(
                    start = 10.dp,
                    bottom = 12.dp
                ),
                textPaddingHorizontal = 0.dp
            )
        }
    }
}

/**
 * The transparent container lets the slider image show through, and the empty title leaves only
 * the two buttons. Each button gets a 36dp circular badge in the primary background, so it stays
 * visible over any image.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ActivityDetailsTopBar(
    isFavoriteAvailable: Boolean,
    isFavorite: Boolean,
    onFavoriteButtonClicked: () -> Unit,
    onBackButtonClicked: () -> Unit
) {
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(
                onClick = onBackButtonClicked,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(36.dp)
                    .background(Colors.primaryBackground, CircleShape)
                    .clip(CircleShape)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null
                )
            }
        },
        actions = {
            if (isFavoriteAvailable) {
                IconButton(
                    onClick = onFavoriteButtonClicked,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(36.dp)
                        .background(Colors.primaryBackground, CircleShape)
                        .clip(CircleShape)
                ) {
                    // Crossfade animates between the two tints when isFavorite flips; the label
                    // only names the animation for tooling.
                    Crossfade(
                        targetState = isFavorite,
                        label = "Activity Details Favorite Icon Animation"
                    ) { favorite ->
                        Icon(
                            painter = painterResource(R.drawable.ic_favorite_heart),
                            contentDescription = null,
                            tint = if (favorite) AppColors.brandPrimary else AppColors.iconPrimary
                        )
                    }
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
    )
}

/**
 * Draws one horizontal strip from left to right: a 16dp line stub, a pill with an icon and the
 * plus title, a 3dp connector, a pill with the price, and a line that fills the rest. The 3dp-high
 * boxes use the pill color, so they read as one line running through both pills.
 */
@Composable
private fun NorviNoPlusBoxAndIndicator(
    price: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .height(28.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(16.dp)
                .height(3.dp)
                .background(AppColors.sbxPlus)
        )
        // fillMaxHeight takes the Row's fixed 28dp, so both pills share that height while the
        // connectors stay 3dp thin.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .background(AppColors.sbxPlus, MaterialTheme.shapes.small)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_icon_sbx_plus_white),
                contentDescription = null,
                tint = Color.White,
            )
            Text(
                text = stringResource(R.string.plus_indicator_title),
                modifier = Modifier.padding(start = 8.dp),
                style = TextStyles.body.copy(color = Colors.primaryBackground)
            )
        }
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(3.dp)
                .background(AppColors.sbxPlus)
        )
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .background(AppColors.sbxPlus, MaterialTheme.shapes.small)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The "price" key in the template is filled with the price text, and then that word is
            // restyled with the regular body style. Because the outer style is bold, a price of
            // "12.50" shows in normal weight inside otherwise bold text.
            Text(
                text = stringResource(R.string.plus_indicator_price)
                    .replaceKeyValue("price", price)
                    .styleWord(price, TextStyles.body.copy(color = Colors.primaryBackground)),
                style = TextStyles.bodyBold.copy(color = Colors.primaryBackground)
            )
        }
        // In a Row, fillMaxWidth takes only the width left after the earlier children, so this
        // line runs from the price pill to the end edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(AppColors.sbxPlus)
        )
    }
}

/**
 * This is public and usable on its own; here it fills the sticky header. zIndex 10 keeps the
 * surface and its 4dp shadow above the list items it overlaps while pinned.
 */
@Composable
fun ActivityDetailsPeopleCountAndSelectedDates(
    isRaldeTia: Boolean,
    isLocked: Boolean,
    peopleCount: String,
    selectedDates: String?,
    onSelectDatesButtonClicked: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(10f),
        color = Colors.primaryBackground,
        shadowElevation = 4.dp
    ) {
        // IntrinsicSize.Max makes the row as tall as its tallest child, which gives the
        // VerticalDivider a definite height to fill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ic_number_people),
                        contentDescription = null,
                        tint = AppColors.iconPrimary,
                    )
                    Text(
                        text = stringResource(R.string.guests),
                        modifier = Modifier.padding(start = 8.dp),
                        style = TextStyles.caption.copy(color = AppColors.textPrimary)
                    )
                }
                Text(
                    text = peopleCount,
                    modifier = Modifier.padding(top = 8.dp),
                    style = TextStyles.body.copy(color = AppColors.textSecondary)
                )
            }
            // When isRaldeTia is true, the divider and the dates column are left out, so only the
            // guest column shows.
            if (!isRaldeTia) {
                VerticalDivider(modifier = Modifier.padding(vertical = 8.dp))
                // The order of modifiers matters. The outer 8dp padding sets a margin, the clip
                // rounds the area, the clickable stays inside that clip, and the inner 8dp padding
                // insets the content. Moving clip after singleClickable would let the press
                // feedback spill outside the rounded shape. Taps are disabled while locked.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(8.dp)
                        .clip(MaterialTheme.shapes.extraLarge)
                        .singleClickable(enabled = !isLocked, onClick = onSelectDatesButtonClicked)
                        .padding(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.ic_new_calendar_with_day),
                            contentDescription = null,
                            tint = AppColors.iconPrimary,
                        )
                        Text(
                            text = stringResource(R.string.activity_details_checkin_dates),
                            modifier = Modifier.padding(start = 8.dp),
                            style = TextStyles.caption.copy(color = AppColors.textPrimary)
                        )
                    }
                    // A locked screen shows "-". Otherwise the selected dates show, falling back
                    // to the select-your-dates prompt. The prompt is uppercased with Locale.ROOT,
                    // so the result does not depend on the device language's casing rules.
                    val datesText = if (!isLocked) {
                        selectedDates.orDefault(stringResource(R.string.select_your_dates).uppercase(Locale.ROOT))
                    } else {
                        "-"
                    }
                    Text(
                        text = datesText,
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                        style = TextStyles.body.copy(color = AppColors.brandPrimary)
                    )
                }
            }
        }
    }
}
