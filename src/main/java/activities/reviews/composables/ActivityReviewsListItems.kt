/*
 * Adds a reviews section to a caller's lazy list and draws each review.
 * getActivityReviewsListItems emits a header with a title and sort button, then one
 * LazyColumnReviewItem per review, then a loading row when isLoading is true. Sorting and paging
 * are left to the caller: the header shows the current sort's label and reports clicks, and the
 * last review reports that the bottom was reached.
 */
package activities.reviews.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvino.beneficiary.core.utils.orDefault
import com.norvino.beneficiary.core.utils.takeIfTrue
import wp.TextExpandable
import kotlinx.collections.immutable.ImmutableList
import ratingsummary.RatingSmall
import resources.R
import review.Review2
import activity.model2.ReviewSortType
import theme.Colors
import theme.Typography

/**
 * Each review sits under its own divider, so the first one is also separated from the header.
 */
@Composable
private fun LazyColumnReviewItem(review: Review2) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            RatingSmall(review.rating)
            Text(
                text = review.date,
                style = Typography.body2.copy(
                    color = Colors.body,
                )
            )
        }
        // The flag is remembered per composed item and set only by TextExpandable's
        // onOverflowChanged callback, so it starts again at false when the item is rebuilt.
        var expanded by remember { mutableStateOf(false) }
        TextExpandable(
            text = review.comment,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .padding(top = 8.dp),
            style = Typography.body2.copy(
                color = Colors.body,
            ),
            onOverflowChanged = { expanded = it }
        )
        // A dash and a space go before the author, so an author of "reviewer" shows as "-
        // reviewer".
        Text(
            text = "- ${review.author}",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(
                    // No extra top spacing once the body text is expanded
                    top = if (expanded) 0.dp else 16.dp
                ),
            style = Typography.body2.copy(
                color = Colors.body,
            )
        )
    }
}

/**
 * As a LazyListScope extension it adds items to the enclosing list, and reviews should hold every
 * page loaded so far because the whole list is emitted on each call.
 */
internal fun LazyListScope.getActivityReviewsListItems(
    isLoading: Boolean,
    sort: ReviewSortType,
    reviews: ImmutableList<Review2>,
    onSortButtonClicked: () -> Unit,
    onScrollBottomReached: () -> Unit
) {
    // The header is an ordinary lazy item, so it scrolls away with the reviews.
    item {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.reviews_android),
                modifier = Modifier.padding(start = 16.dp),
                style = Typography.sectionTitles.copy(
                    color = Colors.titlesHeadings
                )
            )
            // A when used as an expression must cover every ReviewSortType, so a new sort type
            // needs a label branch here before the code compiles.
            val text = when (sort) {
                ReviewSortType.RatingDescSortType -> stringResource(R.string.sort_best_reviews)
                ReviewSortType.MostRecentSortType -> stringResource(R.string.sort_most_recent)
                ReviewSortType.MostRelevantSortType -> stringResource(R.string.sort_most_relevant)
            }
            TextButton(onClick = onSortButtonClicked) {
                Text(
                    text = text,
                    style = Typography.buttonAndLinks.copy(
                        color = Colors.primary500
                    )
                )
                // With a null contentDescription, accessibility services read only the sort label.
                Icon(
                    painter = painterResource(R.drawable.ic_reviews_filter),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp),
                    tint = Colors.primary500
                )
            }
        }
    }
    itemsIndexed(reviews) { index, review ->
        // Reaching the last review asks for the next page
        if (index == reviews.lastIndex) {
            // Keyed on Unit, the effect runs once each time the last item enters composition, not
            // on every recomposition. It runs again after a page is appended and the last index
            // moves, or when the last item scrolls out and back. isLoading is not checked here, so
            // the caller must handle repeated requests.
            LaunchedEffect(Unit) {
                onScrollBottomReached()
            }
        }
        LazyColumnReviewItem(review)
    }
    // The loading row follows the reviews, so it shows below the last one while the next page
    // loads.
    if (isLoading) {
        item(content = LoadingMoreReviewsItem)
    }
}
