/*
 * Reusable composable lambdas for the exchange web view: a blank slot, a close icon tinted with
 * the primary colour, and a content wrapper. Each is a stored value, so every access returns the
 * same lambda instance.
 */
package exchange.webview

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds
import theme.Colors
import androidx.compose.foundation.layout.BoxScope

object ExchangeWebViewComposables {
    val emptyContent: @Composable () -> Unit = {}

    /**
     * The null content description leaves the icon without a spoken label.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = null,
            tint = Colors.primary500
        )
    }

    /**
     * Draws the given content inside BoxScope unchanged, with no extra wrapper.
     */
    val webViewContent: @Composable BoxScope.(@Composable () -> Unit) -> Unit = {
        it()
    }
}
