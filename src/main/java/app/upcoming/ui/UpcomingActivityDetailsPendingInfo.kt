/*
 * Puts shared card content into an ElevatedCard with the small theme shape, the primary background
 * and 2 dp elevation. The content lambda comes from ReservationWarningComposables, so changing it
 * there changes this card too. The caller's modifier goes straight to the card.
 */
package app.upcoming.ui

import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.Colors

/**
 * Card shown above the reservation details while the booking is pending: the clock icon and the
 * pending message of [ReservationWarningComposables.cardContentLambda], on the same card style as
 * the reservation warning.
 */
@Composable
fun UpcomingActivityDetailsPendingInfo(modifier: Modifier = Modifier) {
    ElevatedCard(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = Colors.primaryBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        content = ReservationWarningComposables.cardContentLambda,
    )
}
