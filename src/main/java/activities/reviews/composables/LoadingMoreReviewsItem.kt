package activities.reviews.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.Colors

/**
 * List item content that stacks a padded divider above a progress indicator.
 */
val LoadingMoreReviewsItem: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Divider with 16dp padding on every side
        HorizontalDivider(Modifier.padding(16.dp))

        // Progress indicator with spacing on top
        CircularProgressIndicator(
            modifier = Modifier.padding(top = 8.dp),
            color = Colors.primary500,
            trackColor = Colors.primary50
        )
    }
}
