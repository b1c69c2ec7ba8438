package activities.reviews.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import kotlinx.collections.immutable.persistentListOf
import activity.model2.ReviewSortType
import review.Review2

/**
 * Renders a LazyColumn containing two sample `Review2` items.
 *
 * @see Review2 The data class representing a single review.
 * @see LazyColumn A composable for showing a lazily loaded, vertically scrolling list.
 */
val SampleReviewsList: @Composable () -> Unit = {
    // LazyColumn to display a scrollable list
    LazyColumn(
        horizontalAlignment = Alignment.Start,
        content = lazyColumnContent
    )
}

/**
 * Built fresh each time the LazyColumn runs its content, so the two sample reviews are recreated
 * on every pass.
 */
private val lazyColumnContent: LazyListScope.() -> Unit = {
    // Define a list of reviews to display
    val reviewItems = persistentListOf(
        Review2(
            rating = 4.5f,
            comment = "Lorem ipsum dolor sit amet, " +
                    "consectetur adipiscing elit. Pellentesque semper " +
                    "condimentum eros, sodales dapibus mi gravida efficitur. " +
                    "Nulla facilisi. Nunc a pharetra sapien. Nullam imperdiet" +
                    " diam et elit aliquam ultrices. Praesent dignissim lacus" +
                    " erat, non efficitur ligula efficitur non. Nam euismod " +
                    "massa est, ac vestibulum mi fringilla non. Phasellus p" +
                    "haretra nibh mi, at consectetur urna vehicula eget. Nulla " +
                    "in ornare odio. Praesent turpis mauris, dictum ut nulla" +
                    " quis, vulputate fringilla turpis. Vivamus rutrum est suscipit, " +
                    "tempor neque convallis, luctus est. Aliquam ac massa sed elit " +
                    "sodales tincidunt id ac nunc. Sed ut sodales massa. Maecenas " +
                    "neque felis, fringilla et turpis sed, pharetra tincidunt mi. " +
                    "Quisque molestie ullamcorper turpis nec tempor.",
            date = "05/08/2023",
            author = "JANE.SAMPLE"
        ),
        Review2(
            rating = 5f,
            comment = "Lorem ipsum dolor sit amet, " +
                    "consectetur adipiscing elit.",
            date = "11/12/2021",
            author = "USER_21"
        )
    )

    // Add the review items with the sample data
    getActivityReviewsListItems(
        isLoading = true,
        sort = ReviewSortType.MostRecentSortType,
        reviews = reviewItems,
        onSortButtonClicked = {},
        onScrollBottomReached = {}
    )
}
