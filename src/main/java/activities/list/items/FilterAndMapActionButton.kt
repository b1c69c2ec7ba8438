/*
 * Draws a pill-shaped outlined control split into a filter half (icon, label, optional count) and
 * a map half (image with a label on top), each sending taps to its own callback. Only the contents
 * fade in and out with visible, while the 50dp card and its border stay composed.
 */
package activities.list.items

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.R
import modifiers.appClickable
import theme.Colors
import theme.Typography

/**
 * A null filterCount hides the bracketed count entirely, while a number, including zero, is always
 * shown.
 */
@Composable
fun FilterAndMapActionButton(
  modifier: Modifier = Modifier,
  visible: Boolean,
  filterCount: Int?,
  onFilterButtonClicked: () -> Unit,
  onMapButtonClicked: () -> Unit,
) {
  // CircleShape on a fixed 50dp height rounds both ends fully, giving the pill outline.
  OutlinedCard(
    modifier = modifier.height(50.dp),
    shape = CircleShape,
    border = BorderStroke(1.dp, Colors.primary500),
  ) {
    // The animation wraps the contents, not the card, so the outline itself never fades.
    AnimatedVisibility(
      visible = visible,
      enter = fadeIn(),
      exit = fadeOut(),
    ) {
      Row(
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // fillMaxHeight makes the whole left half tappable, not just the icon and text.
        Row(
          modifier = Modifier
            .fillMaxHeight()
            .appClickable(onClick = onFilterButtonClicked),
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Color.Unspecified keeps the drawable's own colors instead of tinting it.
          Icon(
            painter = painterResource(R.drawable.ic_filter),
            contentDescription = null,
            modifier = Modifier
              .padding(start = 14.dp)
              .size(16.dp),
            tint = Color.Unspecified
          )
          // The end padding is 6dp with no count and 0dp with one, because the count text adds its
          // own 6dp; for filterCount = 3 the row ends "[3]" with 3dp before and 6dp after.
          Text(
            text = stringResource(R.string.filter_btn_online_categories),
            modifier = Modifier.padding(
              start = 4.dp,
              end = if (filterCount == null) 6.dp else 0.dp
            ),
            style = Typography.body2Bold.copy(color = Colors.titlesHeadings)
          )
          filterCount?.let { count ->
            Text(
              text = "[$count]",
              modifier = Modifier.padding(start = 3.dp, end = 6.dp),
              textAlign = TextAlign.Center,
              style = Typography.body2.copy(color = Colors.neutrals500)
            )
          }
        }
        // Separates the two tap targets with a line in the border color.
        VerticalDivider(thickness = 1.dp, color = Colors.primary500)
        // The fixed 55dp width makes the whole map half one tap target.
        Box(
          modifier = Modifier
            .width(55.dp)
            .appClickable(onClick = onMapButtonClicked)
        ) {
          // Crop fills the box and trims any overflow.
          Image(
            painter = painterResource(R.drawable.ic_map_rounded_right_corners),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
          )
          // The label is centered over the image, and the 2dp end padding nudges it slightly left.
          Text(
            text = stringResource(R.string.map),
            modifier = Modifier
              .align(Alignment.Center)
              .padding(end = 2.dp),
            style = Typography.body2Bold.copy(color = Colors.titlesHeadings)
          )
        }
      }
    }
  }
}
