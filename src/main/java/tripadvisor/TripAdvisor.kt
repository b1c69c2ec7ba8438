/*
 * Composable that shows a TripAdvisor image and a review-count label side by side, vertically
 * centered in one row. The caller passes the image URL and the raw count. rememberTripAdvisorState
 * wraps them with a locale-aware CompactNumberFormatter, and the composable reads the URL and the
 * formatted label from that state. Size defaults go through the scaled dp and sp helpers, and one
 * horizontal padding value spaces both children.
 */
package tripadvisor

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.compose.composables.ImageCardSvg
import dimens.scaledDp as dimensionDp
import dimens.scaledSp as dimensionSp
import app.locale.locale as LocalLocale
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import review.CompactNumberFormatter

@Composable
fun TripAdvisor(
    url: String,
    reviewCount: Int,
    modifier: Modifier = Modifier.height(dimensionDp(17)),
    imageModifier: Modifier = Modifier.size(width = dimensionDp(92), height = dimensionDp(18)),
    textSize: TextUnit = dimensionSp(11),
    textPaddingHorizontal: Dp = dimensionDp(6),
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The state is remembered and recreated when url or reviewCount changes.
        val tripAdvisorState = rememberTripAdvisorState(url, reviewCount)

        // Padding is chained after imageModifier, so with the default size the image content gets
        // the 92 scaled-dp width minus 6 scaled dp on each side, and any padding a caller puts in
        // imageModifier adds to it.
        ImageCardSvg(
            url = tripAdvisorState.url,
            contentDescription = null,
            modifier = imageModifier.padding(horizontal = textPaddingHorizontal),
            contentScale = ContentScale.FillHeight,
            placeholder = DrawableIds.ic_tripadvisor_image_test,
        )

        // Kotlin's lowercase() uses the invariant root locale rather than the current one, so the
        // word is lowered the same way whatever LocalLocale holds.
        Text(
            text = tripAdvisorState.formatReviewLabel(stringResource(StringIds.review_android).lowercase()),
            modifier = Modifier.padding(horizontal = textPaddingHorizontal),
            style = Typography.body1.copy(
                color = Colors.body,
                fontSize = textSize
            )
        )
    }
}

@Composable
fun rememberTripAdvisorState(
    url: String,
    reviewCount: Int
): TripAdvisorState {
    val locale = LocalLocale.current
    // remember is keyed on the inputs, so the formatter follows LocalLocale changes.
    return remember(url, reviewCount, locale) {
        TripAdvisorState(
            url = url,
            reviewCount = reviewCount,
            formatter = CompactNumberFormatter(locale)
        )
    }
}
