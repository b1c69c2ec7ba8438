/*
 * Shows an undo snackbar that slides and fades in from its bottom edge, with a thin progress line
 * that drains over five seconds above an icon, a message and an undo button. The outer
 * AnimatedVisibility is driven by the caller's visible flag. Inside it, a local flag starts false
 * and is set true once the content is composed, which moves the progress from 1f to 0f. When that
 * animation ends, onProgressFinished is called, and the button calls onUndoButtonClicked.
 */
package snackbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.graphics.ThemeColors
import theme.Colors
import theme.Typography
import app.compose.composables.PrimaryTextButton
import app.resources2.DrawableIds
import app.resources2.StringIds

/**
 * The enter and exit offsets use the lambda's argument, which is the content's full height, so the
 * bar moves in from and out past its own bottom edge while fading.
 */
@Composable
fun SnackBarUndo(
    visible: Boolean,
    modifier: Modifier = Modifier,
    onUndoButtonClicked: () -> Unit,
    onProgressFinished: () -> Unit
) = AnimatedVisibility(
    visible = visible,
    modifier = modifier,
    enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
    exit = fadeOut() + slideOutVertically(targetOffsetY = { it }),
    label = "Snackbar Undo Visibility Animation"
) {
    // This state is remembered inside the animated content, so it starts false each time the
    // content enters composition, and the first frame shows a full bar at progress 1f.
    var isVisible by remember { mutableStateOf(false) }

    // Progress runs from full to empty over five seconds once the snackbar is shown
    val progress by animateFloatAsState(
        targetValue = if (isVisible) 0f else 1f,
        animationSpec = tween(durationMillis = 5000, easing = LinearEasing),
        label = "Snackbar Undo Progress Animation",
        finishedListener = { onProgressFinished.invoke() }
    )

    // Setting the flag after the first composition, and not starting it at true, gives
    // animateFloatAsState a target change to animate; an initial value is not animated, so the bar
    // would stay put and the finished listener would not fire.
    LaunchedEffect(Unit) {
        isVisible = true
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.primaryBackground)
    ) {
        // This is a two-pixel bar. The gradient is solid primary500 from 0 to progress and
        // transparent after it, so the progressTrack background shows through; for example, at
        // progress 0.4 the left 40% is filled and the right 60% shows the track.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(ThemeColors.progressTrack)
                .background(
                    Brush.horizontalGradient(
                        0f to Colors.primary500,
                        progress to Colors.primary500,
                        progress to Color.Transparent
                    )
                )
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_success_tick_push_dialog),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.White
            )

            Text(
                text = stringResource(StringIds.favourites_undo_message),
                modifier = Modifier.padding(start = 8.dp),
                style = Typography.body1.copy(color = Colors.body)
            )

            // The weighted spacer takes all leftover width, which pushes the button to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))

            // Pressing the button only reports the click; the bar stays until the caller sets
            // visible to false.
            PrimaryTextButton(
                text = stringResource(StringIds.cancel),
                onClick = onUndoButtonClicked
            )
        }
    }
}
