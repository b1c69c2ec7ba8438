/*
 * Builds the header above an activity's reviews list: a section title, a large rating summary,
 * and, when per-card rating groups exist, a horizontal row of cards. The outer list holds one
 * inner list per card, and each inner list supplies the rating/label rows for that card. The card
 * width is worked out once and shared by every card in the row, so all cards come out the same
 * size.
 */
package activities.reviews.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.place.ActivityRating
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import kotlinx.collections.immutable.ImmutableList
import ratingsummary.RatingLarge as RatingSummaryLarge

/**
 * Draws nothing for the rating row when the outer list is empty. The title and the summary are
 * always shown, even when totalNumRatings is zero.
 */
@Composable
internal fun ActivityReviewsListHeaderContent(
    averageRating: Float,
    totalNumRatings: Int,
    ratings: ImmutableList<ImmutableList<ActivityRating>>
) {
    // Only the top edge gets padding here. Horizontal insets are set on each child instead, so
    // that the card row can scroll all the way to the screen edges.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(Colors.primaryBackground)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringIds.reviews_title_overlay),
            modifier = Modifier
                .padding(horizontal = 16.dp),
            style = Typography.sectionTitles
        )

        // The positional arguments after the named modifier keep their positions in the callee's
        // parameter list, so moving them changes which parameter each value binds to.
        RatingSummaryLarge(
            averageRating,
            modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp),
            totalNumRatings,
            isBranded = true,
            true
        )
        // The width lookup sits inside this check, so it only runs when there are cards to size.
        if (ratings.isNotEmpty()) {
            val cardWidth = getCardWidth()
            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Builds one card per inner list, in outer-list order.
                items(ratings) { rating ->
                    LazyRowRatingItem(rating, cardWidth)
                }
            }
        }
    }
}

@Composable
private fun LazyRowRatingItem(
    ratings: ImmutableList<ActivityRating>,
    cardWidth: Dp
) {
    // Each card is fixed to the shared width and can grow no taller than 400 dp.
    OutlinedCard(
        modifier = Modifier
            .heightIn(max = 400.dp)
            .width(cardWidth)
            .padding(bottom = 8.dp),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.outlinedCardColors(containerColor = Colors.primaryBackground),
        elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp),
        border = BorderStroke(1.dp, Colors.neutrals50)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each card always shows three rows; missing ratings are filled with an empty spacer.
            for (index in 0 until 3) {
                // getOrNull returns null past the end of the list. For example, a two-entry list
                // gives null at index 2 and ends with a spacer. Entries after index 2 are never
                // read.
                val rating = ratings.getOrNull(index)
                // Dividers go only between rows, so three rows give two dividers.
                if (index != 0) {
                    HorizontalDivider()
                }
                if (rating == null) {
                    // Has the same 20 dp height as a filled row, so every card keeps the same
                    // layout whatever its entry count.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                    )
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The rating is shown as its plain string form, with no rounding or
                        // formatting.
                        Text(
                            text = "${rating.rating}",
                            style = Typography.body1Bold.copy(Colors.primary500)
                        )
                        // The 16 dp start padding separates the label from the number. A label
                        // that is too long has only the space left over in the row.
                        Text(
                            text = rating.label,
                            modifier = Modifier.padding(start = 16.dp),
                            style = Typography.body1.copy(Colors.body)
                        )
                    }
                }
            }
        }
    }
}

// Cards take 80% of the screen width.
@Composable
private fun getCardWidth(): Dp {
    // Measured in dp, so no density conversion is needed. For example, a 360 dp screen gives 360 ×
    // 0.8 = 288 dp per card.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // remember has no key here, so the width computed on first composition is reused for as long
    // as this call stays in composition.
    return remember {
        (screenWidth * 0.8f).dp
    }
}
