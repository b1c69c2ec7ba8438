/*
 * Draws a row of bouncing dots and can show it in a modal dialog that back presses and outside
 * taps cannot close. LoadingDots lays out count dots, each a LoadingDot that runs its own endless
 * vertical animation, started later by its index so the dots move in sequence.
 */
package app.compose.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.delay
import theme.Colors

@Composable
fun LoadingDialog() {
  // Both dismiss flags are off and onDismissRequest does nothing, so the dialog stays until the
  // caller stops composing LoadingDialog.
  Dialog(
    onDismissRequest = {},
    properties = DialogProperties(
      dismissOnBackPress = false,
      dismissOnClickOutside = false,
    ),
  ) {
    LoadingDots()
  }
}

@Composable
private fun LoadingDot(index: Int, dotSize: Dp) {
  val dotSizePx = LocalDensity.current.run { dotSize.toPx() }
  val radius = dotSizePx / 2
  val offset = Offset(radius, radius)
  val color = Colors.primary500

  // The animated value is the circle's center y in pixels, starting at radius so the dot sits
  // centered; for example 8.dp at density 2 gives 16 px and a start of 8.
  val animatable = remember { Animatable(radius) }
  // Each dot starts later than the previous one so the dots bounce in sequence.
  LaunchedEffect(Unit) {
    delay(50L * index)
    // Moves the center to -50 and back forever; with RepeatMode.Reverse each leg waits 300 ms,
    // then runs 300 ms linearly, and a negative y puts the center above the canvas top.
    animatable.animateTo(
      targetValue = -50f,
      animationSpec = infiniteRepeatable(
        animation = tween(
          durationMillis = 300,
          delayMillis = 300,
          easing = LinearEasing
        ),
        repeatMode = RepeatMode.Reverse
      )
    )
  }
  Canvas(modifier = Modifier.size(dotSize)) {
    drawCircle(
      color = color,
      radius = radius,
      center = offset.copy(y = animatable.value)
    )
  }
}

@Composable
fun LoadingDots(count: Int = 3) {
  val dotSize = 8.dp
  Row(
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {
    repeat(count) { LoadingDot(it, dotSize) }
  }
}
