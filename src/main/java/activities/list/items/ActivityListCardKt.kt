/*
 * Draws one Listing as a tappable card: a 2:1 image with an optional favourite button, a coloured
 * strip and banner chosen by the Listing subtype, then a column with the title, people and
 * location, and optional instant-booking, rating and TripAdvisor rows. ActivityListCard reads
 * every field and picks what to show, and the private composables only receive plain values, so no
 * state is shared between them. The two callbacks are passed straight to the card and the
 * favourite button. Several spacings depend on each other: banner offset against content padding,
 * and the reserved top padding against the badge offset.
 */
package activities.list.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.activitylist.Listing
import app.compose.composables.ImageCard
import dimens.scaledSp
import app.graphics.ThemeColors
import app.graphics.ThemeTypography
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.capitalize
import app.util.replaceKeyValue
import com.norvino.beneficiary.core.utils.buildStyledText
import ratingsummary.RatingMedium
import tripadvisor.TripAdvisor

/**
 * The `when` expressions below have no else branch, so they compile only because Plus, ExtraNight
 * and Default cover every Listing case; adding a subtype makes both `when` expressions fail to
 * compile until it is handled. `isSelected` hides the favourite button, the included-price banner
 * and the customer-favourite badge, but it does not change any offset or padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivityListCard(
    isSelected: Boolean,
    activity: Listing,
    showFavoriteButton: Boolean,
    onClick: () -> Unit,
    onFavoriteButtonClicked: () -> Unit,
) {
    // Turning off minimum touch-target enforcement lets the 30dp favourite IconButton keep its
    // size instead of being enlarged to the Material minimum. This composition local is
    // experimental, which is why the function opts in.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // The 32dp top padding leaves space for the customer-favourite badge, which is drawn later
        // and shifted upward. The space is kept even when the badge is hidden because the card is
        // selected.
        Box(
            modifier = Modifier.padding(top = if (activity.isCustomerFavorite) 32.dp else 0.dp),
        ) {
            ElevatedCard(
                onClick = onClick,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                colors = CardDefaults.elevatedCardColors(containerColor = ThemeColors.primary),
                elevation = CardDefaults.elevatedCardElevation(defaultElevation = 0.dp),
            ) {
                // With aspectRatio 2.0, the image area is half as tall as it is wide, so a
                // 360dp-wide card gets a 180dp-high image.
                Box(
                    modifier = Modifier.fillMaxWidth().aspectRatio(2.0f),
                ) {
                    val placeholderRes = DrawableIds.ic_img_placeholder
                    ImageCard(
                        activity.imageUrl,
                        null,
                        Modifier.fillMaxSize(),
                        placeholder = placeholderRes,
                    )
                    // The favourite button appears only when all three conditions hold: the
                    // listing is not Plus, the card is not selected, and the caller allows it.
                    val isPlus = activity is Listing.Plus
                    if (!isPlus && !isSelected && showFavoriteButton) {
                        IconButton(
                            onClick = onFavoriteButtonClicked,
                            modifier =
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 5.dp, end = 5.dp)
                                    .size(30.dp),
                            colors =
                                IconButtonDefaults.iconButtonColors(
                                    containerColor = Color.Black.copy(alpha = 0.7f),
                                ),
                        ) {
                            Image(
                                painter = painterResource(activity.favoriteIconId),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                            )
                        }
                    }
                    // Banners hang below the image when one is shown
                    val bannerOffset =
                        when (activity) {
                            is Listing.Plus, is Listing.ExtraNight -> 12.dp
                            is Listing.Default ->
                                if (!activity.price.isNullOrBlank()) 12.dp else 0.dp
                        }
                    // Plus and MelveTo always show their banner, even with a blank price,
                    // which is why their offset and content padding are fixed. Each banner then
                    // hides only its price segment when the price is blank.
                    if (activity is Listing.Plus) {
                        // The strip and the banner are declared after the image, so the Box draws
                        // them on top of it.
                        TopIndicatorLine(ThemeColors.plusAccent)
                        PlusBanner(
                            activity.price,
                            Modifier.align(Alignment.BottomStart).offset(y = bannerOffset),
                        )
                    }
                    if (activity is Listing.ExtraNight) {
                        TopIndicatorLine(ThemeColors.secondary)
                        // A blank price still draws the banner; only MelveToBanner's own blank
                        // check drops the price part.
                        val sku = activity.price
                        MelveToBanner(
                            Modifier.align(Alignment.BottomStart).offset(y = bannerOffset),
                            sku,
                        )
                    }
                    if (activity is Listing.Default) {
                        val includedPrice = activity.price
                        // Even when this banner is hidden because the card is selected, a
                        // non-blank price keeps bannerOffset and contentTop at 12dp and 22dp.
                        if (!includedPrice.isNullOrBlank() && !isSelected) {
                            IncludedPriceBanner(
                                Modifier.align(Alignment.BottomStart).offset(y = bannerOffset),
                                includedPrice,
                            )
                        }
                    }
                }
                // The banner is 24dp high and pushed down 12dp, so its lower half extends 12dp
                // below the image. A 22dp top padding therefore leaves 10dp between the banner and
                // the title, which matches the 10dp used when there is no banner.
                val contentTop =
                    when (activity) {
                        is Listing.Plus, is Listing.ExtraNight -> 22.dp
                        is Listing.Default ->
                            if (!activity.price.isNullOrBlank()) 22.dp else 10.dp
                    }
                Column(
                    modifier = Modifier.padding(top = contentTop, bottom = 16.dp),
                ) {
                    Text(
                        text = activity.title,
                        style = ThemeTypography.title.copy(fontSize = scaledSp(13)),
                    )
                    NumberOfPeopleRow(activity.people, activity.location)
                    if (activity.isInstantlyBookable) {
                        InstantBookingLabel()
                    }
                    val rating = activity.rating
                    val ratingCount = activity.ratingCount
                    // A rating row needs both values to be present and the rating to be strictly
                    // above 0.5. For example, 0.5 is hidden and 0.6 is shown.
                    if (rating != null && ratingCount != null) {
                        if (rating > 0.5f) {
                            RatingSummaryRow(rating, ratingCount)
                        }
                    }
                    // The icon URL field is passed as the string argument to TripAdvisor, together
                    // with the review count.
                    val tripAdvisorRating = activity.tripAdvisorIconUrl
                    val tripAdvisorReviewCount = activity.tripAdvisorReviewCount
                    if (tripAdvisorRating != null && tripAdvisorReviewCount != null) {
                        TripAdvisorRatingRow(tripAdvisorRating, tripAdvisorReviewCount)
                    }
                }
            }
            // Declared after the card, so the badge draws on top of it and into the reserved
            // padding.
            if (activity.isCustomerFavorite && !isSelected) {
                CustomersFavorite()
            }
        }
    }
}

/**
 * The offset moves only the drawing, not the layout. The badge starts at the Box's top-start
 * corner, then moves 20dp left past the card edge and 35dp up into the 32dp padding above the
 * card.
 */
@Composable
private fun CustomersFavorite() {
    Image(
        painter = painterResource(DrawableIds.ic_customer_favourite_badge),
        contentDescription = null,
        modifier =
            Modifier.offset(
                x = (-20).dp,
                y = (-35).dp,
            ),
    )
}

/**
 * The local names are crossed: the Surface is filled with ThemeColors.secondary and gives
 * ThemeColors.primary as the content color to the text and divider. The icon is always tinted
 * white.
 */
@Composable
private fun MelveToBanner(
    modifier: Modifier,
    sku: String,
) {
    val backgroundColor = ThemeColors.primary
    val contentColor = ThemeColors.secondary
    Surface(
        modifier = modifier.padding(start = 16.dp).height(24.dp),
        shape = MaterialTheme.shapes.extraSmall,
        color = contentColor,
        contentColor = backgroundColor,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_melveto),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White,
            )

            Text(
                text = stringResource(StringIds.extra_nights_tab_title),
                modifier = Modifier.padding(start = 8.dp),
                style = ThemeTypography.label.copy(color = LocalContentColor.current),
            )
            // With a blank price, the banner shows only the icon and title, and its width shrinks
            // to fit.
            if (!sku.isBlank()) {
                VerticalDivider(
                    modifier = Modifier.padding(start = 8.dp),
                    color = LocalContentColor.current,
                )
                // The template's "price" key is filled with the price text. buildStyledText gets
                // that same text mapped to the label style, while the Text's base style is
                // caption.
                Text(
                    text =
                        buildStyledText(
                            string =
                                stringResource(StringIds.extra_night_badge_price)
                                    .replaceKeyValue("price", sku),
                            styles =
                                mapOf(
                                    sku to ThemeTypography.label.copy(color = LocalContentColor.current),
                                ),
                        ),
                    modifier = Modifier.padding(start = 8.dp),
                    style = ThemeTypography.caption.copy(color = LocalContentColor.current),
                )
            }
        }
    }
}

/**
 * Callers pass only a non-blank price here. A plus sign is added in front, so "20" is shown as
 * "+20".
 */
@Composable
private fun IncludedPriceBanner(
    modifier: Modifier,
    sku: String,
) {
    Surface(
        modifier =
            modifier
                .padding(
                    start =
                        16.dp,
                ).height(24.dp),
        shape = MaterialTheme.shapes.extraSmall,
        color = ThemeColors.includedPriceAccent,
        contentColor = ThemeColors.primary,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "+$sku",
                style = ThemeTypography.label.copy(color = LocalContentColor.current),
            )
        }
    }
}

@Composable
private fun InstantBookingLabel() {
    Row(
        modifier =
            Modifier.padding(
                top = 10.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(DrawableIds.ic_instant_book_info),
            contentDescription = null,
        )
        Text(
            text = stringResource(StringIds.instant_label),
            style =
                ThemeTypography.caption.copy(
                    color = ThemeColors.instantBooking,
                    fontSize = scaledSp(10),
                ),
        )
    }
}

@Composable
private fun NumberOfPeopleRow(
    people: String,
    location: String,
) {
    // The Surface provides ThemeColors.content as LocalContentColor, which the icons and texts in
    // this row read for their tint and color.
    Surface(
        modifier =
            Modifier.padding(
                top = 10.dp,
            ),
        color = ThemeColors.primary,
        contentColor = ThemeColors.content,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(DrawableIds.ic_people),
                contentDescription = null,
                tint = LocalContentColor.current,
            )
            // The people value is a format argument of the string resource, and the formatted
            // result is then capitalized.
            Text(
                text = stringResource(StringIds.for_people_amount, people).capitalize(),
                modifier = Modifier.padding(start = 8.dp),
                style =
                    ThemeTypography.caption.copy(
                        color = LocalContentColor.current,
                        fontSize = scaledSp(10),
                    ),
            )
            Icon(
                painter = painterResource(DrawableIds.ic_pin_location_outline_grey),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = LocalContentColor.current,
            )
            // The location is limited to one line and cut with an ellipsis, so a long location
            // cannot wrap the row.
            Text(
                text = location,
                modifier =
                    Modifier.padding(
                        start =
                            8.dp,
                        end = 4.dp,
                    ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style =
                    ThemeTypography.caption.copy(
                        color = LocalContentColor.current,
                        fontSize = scaledSp(10),
                    ),
            )
        }
    }
}

/**
 * The price parameter comes first here, unlike MelveToBanner and IncludedPriceBanner, which take
 * the modifier first. Callers must keep that order.
 */
@Composable
private fun PlusBanner(
    sku: String,
    modifier: Modifier,
) {
    Surface(
        modifier = modifier.padding(start = 16.dp).height(24.dp),
        shape = MaterialTheme.shapes.extraSmall,
        color = ThemeColors.plusAccent,
        contentColor = ThemeColors.primary,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_icon_sbx_plus_white),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White,
            )
            Text(
                text = stringResource(StringIds.plus_indicator_title),
                modifier = Modifier.padding(start = 8.dp),
                style = ThemeTypography.label.copy(color = LocalContentColor.current),
            )
            // Same rule as the MelveTo banner: the divider and price are drawn only when the
            // price is not blank.
            if (!sku.isBlank()) {
                VerticalDivider(
                    modifier = Modifier.padding(start = 8.dp),
                    color = LocalContentColor.current,
                )
                // The price formatting works the same way as in MelveToBanner, but uses the Plus
                // price template.
                Text(
                    text =
                        buildStyledText(
                            string =
                                stringResource(StringIds.plus_indicator_price)
                                    .replaceKeyValue("price", sku),
                            styles =
                                mapOf(
                                    sku to ThemeTypography.label.copy(color = LocalContentColor.current),
                                ),
                        ),
                    modifier = Modifier.padding(start = 8.dp),
                    style = ThemeTypography.caption.copy(color = LocalContentColor.current),
                )
            }
        }
    }
}

@Composable
private fun RatingSummaryRow(
    rating: Float,
    ratingCount: Int,
) {
    // This adds 10dp of top spacing and passes the rating, the count and a fixed `true` on to
    // RatingMedium.
    RatingMedium(
        rating,
        Modifier.padding(
            top = 10.dp,
        ),
        ratingCount,
        true,
    )
}

/**
 * This is an extension on BoxScope so it can align itself to the top centre of the enclosing Box.
 * A 4dp HorizontalDivider spans the width, and the caller must declare it after the image for it
 * to be visible.
 */
@Composable
fun BoxScope.TopIndicatorLine(color: Color) {
    HorizontalDivider(
        modifier =
            Modifier.align(
                alignment =
                    Alignment.TopCenter,
            ),
        thickness = 4.dp,
        color = color,
    )
}

@Composable
private fun TripAdvisorRatingRow(
    rating: String,
    count: Int,
) {
    // This passes the string and the count on to TripAdvisor with 10dp of top spacing.
    TripAdvisor(
        rating,
        count,
        Modifier.padding(
            top = 10.dp,
        ),
    )
}
