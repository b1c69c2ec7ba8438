/*
 * Draws a Material 3 top app bar showing the given title in the subtitle style, with one close
 * action that forwards taps to the caller's callback.
 */
package activities.reviews.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import theme.Typography

/**
 * TopAppBar is an experimental Material 3 API, which is why this function opts in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topBarContent(title: String, onCloseButtonClicked: () -> Unit) {
    TopAppBar(
        title = {
            Text(title, style = Typography.subtitle)
        },
        actions = {
            IconButton(onClick = onCloseButtonClicked) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    )
}
