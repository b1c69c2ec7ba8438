/*
 * Shows a colored reservation status banner, where the service slot state picks the divider color,
 * icon, tint and message, and the date range fills the start and end dates into the message. The
 * banner slides in while both arguments are non-null and slides out as soon as either becomes
 * null. Two remembered states keep the last complete pair, so the exit animation still has content
 * to draw after the caller passes null.
 */
package activitydetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.place.DateRange
import app.locale.locale as LocalLocale
import app.availability.ServiceSlot
import app.util.replaceKeyValue
import theme.Colors
import theme.Typography

/**
 * Activity details reservation banner - renders the reservation status banner on the activity details screen.
 */
@Composable
public fun ActivityDetailsReservationBanner(serviceSlot: ServiceSlot?, dateRange: DateRange?) {
  // These states are seeded with the first arguments even if one of them is null, but the content
  // is not composed until both are non-null, and by then the block below has overwritten both.
  val lastSlot = remember { mutableStateOf(serviceSlot) }
  val lastRange = remember { mutableStateOf(dateRange) }
  // Both states are updated only as a pair, so the remembered slot and range always come from the
  // same call.
  if (serviceSlot != null && dateRange != null) {
    lastSlot.value = serviceSlot
    lastRange.value = dateRange
  }
  AnimatedVisibility(
    visible = serviceSlot != null && dateRange != null,
    enter = slideInVertically(initialOffsetY = ReservationBannerEnterIndexFn),
    exit = slideOutVertically(targetOffsetY = ReservationBannerExitIndexFn)
  ) {
    // AnimatedVisibility keeps composing its content during the exit animation, so the content uses
    // the last non-null arguments while the banner slides out after either argument has become null.
    val serviceSlot = lastSlot.value
    val dateRange = lastRange.value
    // This throws IllegalArgumentException if either value is null, but content is only composed
    // after the update above has stored a non-null pair.
    require(serviceSlot != null && dateRange != null)

    val locale = LocalLocale.current
    // Divider and icon colors match in every state except Provisional, where the icon and text use
    // highlight700 against a highlight500 divider.
    val dividerColor = when (serviceSlot) {
      ServiceSlot.Available -> Colors.success500
      ServiceSlot.Provisional -> Colors.highlight500
      ServiceSlot.Unavailable -> Colors.error500
    }
    val iconAndTextColor = when (serviceSlot) {
      ServiceSlot.Available -> Colors.success500
      ServiceSlot.Provisional -> Colors.highlight700
      ServiceSlot.Unavailable -> Colors.error500
    }
    // Both dates are formatted with the locale read from the composition just above.
    val locStartDate = dateRange.formatStart(locale)
    val locEndDate = dateRange.formatEnd(locale)
    // The Available and Provisional templates get the formatted dates through replaceKeyValue with
    // the start_date and end_date keys, while the Unavailable message is used as it is, without
    // dates.
    val text = when (serviceSlot) {
      ServiceSlot.Available -> stringResource(StringIds.upsell_popover_confirmed_status_date_message)
        .replaceKeyValue(
          "start_date",
          locStartDate
        ).replaceKeyValue(
          "end_date",
          locEndDate
        )
      ServiceSlot.Provisional -> stringResource(StringIds.upsell_popover_pending_status_date_message).replaceKeyValue(
        "start_date",
        locStartDate
      ).replaceKeyValue(
        "end_date",
        locEndDate
      )
      ServiceSlot.Unavailable -> stringResource(StringIds.popover_multiple_date_unavailable_message)
    }
    val icon = when (serviceSlot) {
      ServiceSlot.Available -> painterResource(DrawableIds.ic_instant_green)
      ServiceSlot.Provisional -> painterResource(DrawableIds.ic_clock_yellow)
      ServiceSlot.Unavailable -> painterResource(DrawableIds.ic_warning_grey)
    }

    // Render banner with appropriate icon and text depending on current ServiceSlot & DateRange
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(Colors.secondaryBackground)
    ) {
      Divider(
        thickness = 3.dp,
        color = dividerColor
      )
      Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // With a null contentDescription the icon has no label of its own, and the text beside it
        // carries the status.
        Icon(
          painter = icon,
          contentDescription = null,
          tint = iconAndTextColor
        )
        Text(
          text = text,
          style = Typography.body1.copy(color = iconAndTextColor),
          modifier = Modifier.padding(start = 16.dp)
        )
      }
    }
  }
}
