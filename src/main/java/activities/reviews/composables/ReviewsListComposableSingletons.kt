/*
 * Holds fixed composable lambdas as properties of a singleton object, so each lambda instance is
 * created once and not rebuilt when a caller recomposes.
 */
package activities.reviews.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import activity.reviews.ActivityReviewsListState
import theme.Typography

object ReviewsListComposableSingletons {
    val sideMenuBoxesLabel: @Composable () -> Unit = {
        Text(stringResource(StringIds.side_menu_boxes), style = Typography.body1Bold)
    }

    val errorNetworkLabel: @Composable () -> Unit = {
        Text(stringResource(StringIds.error_unexpected_network), style = Typography.body1)
    }

    /**
     * Builds the reviews list content with a sample title and no-op handlers for all six
     * callbacks. skipPartiallyExpanded makes the sheet state go straight from hidden to full
     * height.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val previewContent: @Composable () -> Unit = {
        ActivityReviewsListContent(
            ActivityReviewsListState(title = "Demo Lodge"),
            rememberModalBottomSheetState(skipPartiallyExpanded = true),
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
}
