/*
 * Gives the type scale role names, with several roles sharing one style so they change together.
 * Getters marked @Composable can only be read inside a composition; the others read Typography
 * directly and work anywhere.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Role-named text styles of the booking screens, taken from the type scale in [Typography].
 */
object AppTypography {

    /**
     * body, body1 and textFieldStyle all return Typography.body1; give a role its own style here
     * to change it alone.
     */
    val body: TextStyle get() = Typography.body1

    val body1: TextStyle get() = Typography.body1

    val bodyBold: TextStyle get() = Typography.body1Bold

    val textFieldStyle: TextStyle get() = Typography.body1

    /**
     * label and bodySecondary share body2, and selectedLabel and labels1 share body2Bold.
     */
    val label: TextStyle @Composable get() = Typography.body2

    val selectedLabel: TextStyle @Composable get() = Typography.body2Bold

    val caption: TextStyle get() = Typography.caption

    val linkStyle: TextStyle @Composable get() = Typography.buttonAndLinks

    val subtitle: TextStyle get() = Typography.subtitle

    /**
     * titleStyle, titlesHeadings and title all return sectionTitles.
     */
    val titleStyle: TextStyle @Composable get() = Typography.sectionTitles

    val headline: TextStyle get() = Typography.h5

    val h6: TextStyle get() = Typography.h6

    val toolbarTitle: TextStyle get() = Typography.h6

    val counter: TextStyle get() = Typography.caption

    val titlesHeadings: TextStyle @Composable get() = Typography.sectionTitles

    val highlight: TextStyle get() = Typography.body1Bold

    val labels1: TextStyle @Composable get() = Typography.body2Bold

    val body3: TextStyle get() = Typography.caption

    val title: TextStyle @Composable get() = Typography.sectionTitles

    val bodySecondary: TextStyle @Composable get() = Typography.body2

    val buttonSmall: TextStyle get() = Typography.captionBold
}
