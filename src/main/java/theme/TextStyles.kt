/*
 * Plain getters over Typography, none of them @Composable, so these styles can also be read
 * outside a composition.
 */
package theme

import androidx.compose.ui.text.TextStyle

/**
 * Text styles of the booking web view and payment screens, taken from [Typography].
 */
object TextStyles {

    val body: TextStyle get() = Typography.body1

    val bodyBold: TextStyle get() = Typography.body1Bold

    val caption: TextStyle get() = Typography.caption

    val headline: TextStyle get() = Typography.h5
}
