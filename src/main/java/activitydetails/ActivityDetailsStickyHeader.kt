/*
 * Draws a stateless composable whose output depends only on its two arguments, with one branch for
 * each value of showDivider.
 */
package activitydetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.Colors

/**
 * Item between the sections of the activity details list (as the list-item lambdas of
 * ActivityDetailsSingletons draw them): with [showDivider], a [topSpacing] gap then a 16.dp band in
 * the secondary background colour; without it (the pinned header at the top of the list) an empty
 * spacer.
 */
@Composable
fun ActivityDetailsStickyHeader(
    showDivider: Boolean = false,
    topSpacing: Dp = 16.dp,
) {
    if (showDivider) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(Modifier.height(topSpacing))
            // With the default topSpacing the item is 32.dp tall: the 16.dp gap plus the
            // 16.dp-thick band.
            HorizontalDivider(thickness = 16.dp, color = Colors.secondaryBackground)
        }
    } else {
        // A Spacer with no size takes no room, so the pinned header adds no height.
        Spacer(Modifier)
    }
}
