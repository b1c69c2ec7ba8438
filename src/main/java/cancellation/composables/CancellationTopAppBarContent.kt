/*
 * Close action for the top bar: an icon button that shows the close icon and calls
 * onCloseButtonClicked when tapped.
 */
package cancellation.composables

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun CancellationTopAppBarContent(onCloseButtonClicked: () -> Unit) {
    IconButton(onClick = {
        onCloseButtonClicked.invoke()
    }) {
        CloseIconContent()
    }
}
