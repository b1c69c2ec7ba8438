/*
 * Provides two composable lambdas. One is a card body row with an icon and a message, which must
 * run inside a Column. The other is a footer that shows UpcomingActivityDetailsReservationWarning
 * with 16dp padding.
 */
package app.upcoming.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

object ReservationWarningComposables
{
  // The ColumnScope receiver means this can only be invoked as Column content. Top alignment keeps
  // a wrapped message level with the icon's top.
  val cardContentLambda: @Composable ColumnScope.() -> Unit = {
    Row(modifier = Modifier.padding(all = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top)
    {
      // Color.Unspecified keeps the drawable's own colors, and the null description makes the icon
      // decorative.
      Icon(
        painter = painterResource(id = DrawableIds.ic_clock_yellow),
        contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.Unspecified
      )
      // The 8dp start padding separates the text from the 18dp icon.
      Text(text = stringResource(id = StringIds.booking_pending_message),
          modifier = Modifier.padding(start = 8.dp),
          style = Typography.body1.copy(color = Colors.body))
    }
  }

  val footerLambda: @Composable () -> Unit = {
    UpcomingActivityDetailsReservationWarning(modifier = Modifier.padding(all = 16.dp))
  }
}
