/*
 * Names the text styles of the list and map screens. bodyLarge, labelSmall and caption are plain
 * getters that can be read outside composition, while the others are composable-only.
 */
package app.graphics

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import theme.Typography

/**
 * Text styles of the activity list and map screens, taken from the type scale in [Typography].
 */
object ThemeTypography {

    val bodyLarge: TextStyle get() = Typography.body1

    /**
     * label and labelMedium return the same style.
     */
    val label: TextStyle @Composable get() = Typography.body2

    val labelMedium: TextStyle @Composable get() = Typography.body2

    val labelSmall: TextStyle get() = Typography.caption

    val caption: TextStyle get() = Typography.caption

    val title: TextStyle @Composable get() = Typography.sectionTitles
}
