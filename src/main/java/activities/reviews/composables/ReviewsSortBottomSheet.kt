/*
 * Renders the review sort choices as a full-width column of tappable rows, one per entry of
 * sortTypes in the order given. The row equal to the current sort is marked, and a tap only
 * reports that row's type through the callback. No selection state is kept here, so the mark moves
 * only when the caller passes a new sort.
 */
package activities.reviews.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import activity.model2.ReviewSortType
import modifiers.appClickable
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import app.util.orDefault
import app.util.takeIfTrue

@Composable
fun sortBottomSheetContent(
    sort: ReviewSortType,
    sortTypes: ImmutableList<ReviewSortType>,
    onSortTypeSelected: (ReviewSortType) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().background(Colors.primaryBackground).focusable(true)) {
        for (sortType in sortTypes) {
            // The when has no else branch, so it must cover every ReviewSortType: a new type will
            // not compile until it gets a label here. Duplicate entries in sortTypes give
            // duplicate rows.
            sortItem(sortType == sort, when (sortType) {
                ReviewSortType.RatingDescSortType -> stringResource(StringIds.sort_best_reviews)
                ReviewSortType.MostRecentSortType -> stringResource(StringIds.sort_most_recent)
                ReviewSortType.MostRelevantSortType -> stringResource(StringIds.sort_most_relevant)
            }) {
                onSortTypeSelected(sortType)
            }
        }
    }
}

@Composable
private fun sortItem(isSelected: Boolean, label: String, onClick: () -> Unit) {
    // Each row spans the full width and is 48 dp tall, with its label vertically centred and inset
    // 16 dp from the start edge.
    Box(
        modifier = Modifier.fillMaxWidth().height(48.dp).appClickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(start = 16.dp),
            // The selected entry is highlighted, the others keep the body text colour
            style = Typography.body1.copy(
                color = isSelected.takeIfTrue(Colors.primary500).orDefault(Typography.body1.color)
            )
        )
    }
}
