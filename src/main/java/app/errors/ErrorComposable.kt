/*
 * Renders an error strip, a coloured divider above an icon-and-message row, full width on the
 * primary background. The resource overload resolves its string and hands off to the string
 * overload, which keeps one remembered Boolean, flips it once after a delay and lets
 * AnimatedVisibility slide the strip in or out.
 */
package app.errors

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import theme.Colors
import theme.Typography

/**
 * Error bar whose visibility is toggled once, [seconds] seconds after it
 * first enters the composition.
 */
@Composable
fun ErrorBarMessage(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes code: Int,
    initiallyVisible: Boolean,
    seconds: Int = 5,
) {
    ErrorBarMessage(modifier, icon, stringResource(code), initiallyVisible, seconds)
}

/**
 * Visibility starts at initiallyVisible and is inverted exactly once: true hides the bar after the
 * delay, false reveals it; the default seconds = 5 gives delay(5000L).
 */
@Composable
fun ErrorBarMessage(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    message: String,
    initiallyVisible: Boolean,
    seconds: Int = 5,
) {
    // remember keeps the flag across recompositions; without it each recomposition would reset the
    // bar to initiallyVisible.
    val visible = remember { mutableStateOf(initiallyVisible) }
    // Keyed on Unit, the effect starts once when the bar enters the composition and is cancelled
    // when it leaves; later changes to seconds or initiallyVisible do not restart it, and a zero
    // or negative seconds makes delay return at once.
    LaunchedEffect(Unit) {
        // Multiplying by 1000L makes the product a Long, so large seconds values cannot overflow
        // Int.
        delay(seconds * 1000L)
        visible.isVisible = !visible.isVisible
    }
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Colors.primaryBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Offsets of { it } use the content's full height, so the strip slides in from, and out
        // to, one bar-height below its place.
        AnimatedVisibility(
            visible = visible.isVisible,
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it }),
        ) {
            HorizontalDivider(thickness = 2.dp, color = Colors.error500)
            Row(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // With contentDescription null, accessibility services skip the icon and read only
                // the message.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 3.dp).size(14.dp),
                    alignment = Alignment.TopStart,
                )
                Text(
                    text = message,
                    modifier = Modifier.padding(start = 8.dp),
                    style = Typography.body1,
                )
            }
        }
    }
}

/**
 * File-private alias for the state's value, read and written only by the bar above.
 */
private var MutableState<Boolean>.isVisible: Boolean
    get() = this.value
    set(value) {
        this.value = value
    }
