/*
 * Gives text roles for dialogs and banners; only label is @Composable and needs a composition,
 * while body and headline are plain getters.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Text styles of the dialogs and information banners, taken from [Typography].
 */
object DawnTypography {

    val body: TextStyle get() = Typography.body1

    val label: TextStyle @Composable get() = Typography.body2

    val headline: TextStyle get() = Typography.h5
}
