/*
 * Renders a reviews section, and renders nothing unless a rating is present. With a rating, it
 * shows a header row holding a title and a see-more link, then the large rating summary if a
 * review count is also known, and then one entry per review. RatingsItem draws each entry and
 * keeps its own expanded flag, so the author line can drop its top gap once the comment opens. A
 * tap on the link goes straight to the caller's callback.
 */
package activitydetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryTextButton
import wp.TextExpandable
import app.resources2.StringIds
import com.norvino.beneficiary.core.utils.orDefault
import com.norvino.beneficiary.core.utils.takeIfTrue
import kotlinx.collections.immutable.ImmutableList
import theme.Colors
import theme.Typography
import ratingsummary.RatingLarge
import ratingsummary.RatingSmall
import review.Review2

/**
 * A null rating hides everything, even supplied reviews. A null reviewCount hides only the large
 * summary, and a null reviews list hides only the entries.
 */
@Composable
fun Ratings(
    rating: Float?,
    reviewCount: Int?,
    reviews: ImmutableList<Review2>?,
    onSeeMoreTextButtonClicked: () -> Unit
) {
    rating?.let {
        // Only the header and summary sit on the primary background. The review list is emitted
        // after this Column as a sibling, so it does not share that background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.primaryBackground),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = StringIds.reviews_android),
                    style = Typography.sectionTitles.copy(color = Colors.titlesHeadings),
                )
                PrimaryTextButton(
                    text = stringResource(id = StringIds.reviews_link_action),
                    onClick = onSeeMoreTextButtonClicked,
                )
            }
            // Inside let, rating and reviewCount are smart-cast from their nullable parameter
            // types, so RatingLarge receives non-null values.
            reviewCount?.let {
                RatingLarge(
                    rating = rating,
                    modifier = Modifier.padding(start = 16.dp),
                    reviewCount = reviewCount,
                    isBranded = true
                )
            }
        }
        reviews?.let {
            // An empty list still produces this Column with its 32dp top padding, but it holds no
            // entries.
            Column(Modifier.padding(top = 32.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Entries are drawn in list order. No key is given, so each entry's remembered
                // state follows its position in the list rather than the review itself.
                reviews.forEach {
                    RatingsItem(item = it)
                }
            }
        }
    }
}

@Composable
private fun RatingsItem(item: Review2) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            RatingSmall(rating = item.rating)
            Text(text = item.date, style = Typography.body1.copy(color = Colors.body))
        }
        // Starts collapsed. The flag belongs to this entry alone and is written only by the
        // TextExpandable callback below.
        val expanded = remember { mutableStateOf(false) }
        // The Boolean that TextExpandable passes to the trailing lambda is stored in expanded.
        // That recomposes the author Text and switches its top padding between 16dp and 0dp.
        TextExpandable(
            text = item.comment,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .padding(top = 8.dp),
            style = Typography.body1.copy(color = Colors.body),
        ) { expanded.value = it }
        Text(
            text = "- ${item.author}",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                // No gap above the author once the comment is expanded
                .padding(top = if (expanded.value) 0.dp else 16.dp),
            style = Typography.body2.copy(color = Colors.body)
        )
        // Every entry ends with its own divider, so the last review is followed by one too.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(horizontal = 16.dp)
        )
    }
}
