package app.bratelor.webview

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds
import theme.Colors
import androidx.compose.foundation.layout.BoxScope

object BrateLorWebViewComposables {

    /**
     * Empty placeholder, so the screen draws nothing of its own here.
     */
    val screenContent: @Composable () -> Unit = {}

    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = null,
            tint = Colors.primary500
        )
    }

    /**
     * Runs the passed content unchanged inside the BoxScope receiver, adding no wrapping of its own.
     */
    val webViewContent: @Composable BoxScope.(@Composable () -> Unit) -> Unit =
        { it() }

}
