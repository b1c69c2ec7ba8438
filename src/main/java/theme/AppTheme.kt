/*
 * Exposes a single @Composable colour getter, so it can only be read inside a composition and is
 * resolved from Colors on each read.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Theme values shared by the voucher lists.
 */
object AppTheme {

    /** The thick band separating list sections, the secondary background as in the voucher list. */
    val dividerColor: Color
        @Composable get() = Colors.secondaryBackground
}
