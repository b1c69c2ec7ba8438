/*
 * Holds reusable composable slots: one that draws nothing and one that shows a close icon tinted
 * primary500 with no content description.
 */
package webview2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds
import theme.Colors

internal object WebViewComposables {
    val emptyContent: (@Composable () -> Unit) = {}

    val closeIconContent: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = null,
            tint = Colors.primary500
        )
    }
}
