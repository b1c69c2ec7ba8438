/*
 * Draws a star icon with a rating text and, when a review count is given, a review label beside
 * it, in three preset sizes. RatingLarge, RatingMedium and RatingSmall each get a RatingSummary
 * from rememberRatingState and pass it, with fixed star and font sizes, to the private
 * RatingReview. RatingReview places the star and rating through Rating and then chooses one of two
 * label layouts. The summary is remembered per rating, review count and current app locale, so it
 * must be obtained inside composition. When showBrandTitle is set, the isBranded and onClick
 * arguments have no effect.
 */
package ratingsummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import dimens.scaledDp
import dimens.scaledSp
import app.locale.locale as LocalAppLocale
import androidx.compose.foundation.clickable
import app.resources2.R
import theme.Colors
import theme.Typography
import review.CompactNumberFormatter

/**
 * The icon has a null contentDescription, so only the rating text is announced. size sets just the
 * icon dimension, and the text size comes from fontSize.
 */
@Composable
private fun Rating(
    text: String,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    fontSize: TextUnit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_rating_star),
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = Colors.primary500,
        )
        Text(
            text = text,
            modifier =
                Modifier
                    .padding(
                        start = scaledDp(3),
                    ),
            style = Typography.h6.copy(
                color = Colors.primary500,
                fontSize = fontSize,
            ),
        )
    }
}

/**
 * Largest preset: 24 dp star, 18 scaled sp rating text and 11 scaled sp review label.
 */
@Composable
fun RatingLarge(
    rating: Float,
    modifier: Modifier = Modifier,
    reviewCount: Int? = null,
    isBranded: Boolean = false,
    showBrandTitle: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Because the summary is remembered, recomposing with the same rating and count reuses the
    // same RatingSummary and its formatter.
    val summary = rememberRatingState(rating, reviewCount)
    RatingReview(
        summary = summary,
        modifier = modifier,
        starSize = 24.dp,
        ratingFontSize = scaledSp(18),
        reviewFontSize = scaledSp(11),
        isBranded = isBranded,
        showBrand = showBrandTitle,
        onClick = onClick,
    )
}

/**
 * Middle preset: 20 dp star, 12 scaled sp rating text and 11 scaled sp review label.
 */
@Composable
fun RatingMedium(
    rating: Float,
    modifier: Modifier = Modifier,
    reviewCount: Int? = null,
    isBranded: Boolean = false,
    showBrandTitle: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val summary = rememberRatingState(rating, reviewCount)
    RatingReview(
        summary = summary,
        modifier = modifier,
        starSize = 20.dp,
        ratingFontSize = scaledSp(12),
        reviewFontSize = scaledSp(11),
        isBranded = isBranded,
        showBrand = showBrandTitle,
        onClick = onClick,
    )
}

/**
 * Smallest preset: 16 dp star, 11 scaled sp rating text and 9 scaled sp review label.
 */
@Composable
fun RatingSmall(
    rating: Float,
    modifier: Modifier = Modifier,
    reviewCount: Int? = null,
    isBranded: Boolean = false,
    showBrandTitle: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val summary = rememberRatingState(rating, reviewCount)
    RatingReview(
        summary = summary,
        modifier = modifier,
        starSize = 16.dp,
        ratingFontSize = scaledSp(11),
        reviewFontSize = scaledSp(9),
        isBranded = isBranded,
        showBrand = showBrandTitle,
        onClick = onClick,
    )
}

// ----------------- Starts the Review Logic -----------
@Composable
private fun RatingReview(
    summary: RatingSummary,
    modifier: Modifier,
    starModifier: Modifier = Modifier,
    starSize: Dp = 20.dp,
    ratingFontSize: TextUnit = scaledSp(12),
    reviewFontSize: TextUnit = scaledSp(12),
    isBranded: Boolean = false,
    showBrand: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The outer modifier goes on this Row, while starModifier applies only to Rating. None of the
    // presets passes starModifier, so it always stays at its default.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Rating(
            text = summary.ratingText,
            modifier = starModifier,
            size = starSize,
            fontSize = ratingFontSize,
        )
        // With a null reviewCount only the star and rating are drawn, whatever showBrand,
        // isBranded or onClick are.
        if (summary.reviewCount != null) {
            // showBrand takes precedence over the other options. In this branch isBranded and
            // onClick are never read, so the two-line label is neither clickable nor underlined.
            if (showBrand) {
                Column(
                    modifier = Modifier.padding(start = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The brand prefix is a fixed literal, and only the word after it comes from a
                    // localized resource.
                    val ratingsString = stringResource(R.string.ratings)
                    Text(
                        text = "Acme $ratingsString",
                        style =
                            Typography.body1.copy(
                                color = Colors.body,
                                fontSize = reviewFontSize,
                            ),
                    )
                    // Kotlin's lowercase() uses locale-invariant rules, not the app locale read in
                    // rememberRatingState.
                    val reviewsTitle =
                        stringResource(R.string.review_android).lowercase()
                    // The count text comes from the summary, whose formatter was built for the
                    // current locale.
                    Text(
                        text = "(${summary.formattedReviewCount} $reviewsTitle)",
                        modifier =
                            Modifier
                                .padding(top = 4.dp),
                        style =
                            Typography.body1.copy(
                                color = Colors.body,
                                fontSize = reviewFontSize,
                            ),
                    )
                }
            } else {
                // This branch uses the reviews_title resource, not the review_android one used in
                // the brand-title layout.
                val translationKey = R.string.reviews_title
                val translatedValue = stringResource(translationKey)
                val reviewTitle = translatedValue.lowercase()
                // The brand prefix is passed only when isBranded is true and is null otherwise.
                // buildReviewLabel assembles the final text from the title and that prefix.
                val label =
                    summary.buildReviewLabel(reviewTitle, if (isBranded) "Acme" else null)
                // clickable is always attached but is enabled only when onClick is non-null, so
                // without a handler taps do nothing.
                Text(
                    text = label,
                    modifier =
                        Modifier
                            .padding(
                                start = 8.dp,
                            ).clickable(
                                enabled = onClick != null,
                            ) {
                                // onClick is still nullable inside this lambda, so the call needs
                                // ?. even though the lambda only runs when clickable is enabled.
                                onClick?.invoke()
                            },
                    style =
                        Typography.body1.copy(
                            color = Colors.body,
                            fontSize = reviewFontSize,
                            // Underlined only when the label is clickable
                            textDecoration = if (onClick != null) TextDecoration.Underline else null,
                        ),
                )
            }
        }
    }
}

// ----------------- Starts Remember the Rating State Logic -----------
@Composable
fun rememberRatingState(
    rating: Float,
    reviewCount: Int? = null,
): RatingSummary {
    // The locale is read on every recomposition, and a changed value rebuilds the formatter.
    val locale = LocalAppLocale.current
    // Recreated whenever the rating, review count or locale changes
    return remember(rating, reviewCount, locale) {
        // RatingSummary and its formatter are reused until a new rating, review count or locale
        // is passed.
        RatingSummary(
            rating = rating,
            reviewCount = reviewCount,
            formatterHelper = CompactNumberFormatter(locale),
        )
    }
}

// ----------------- Ends Remember the Rating State Logic -------------
