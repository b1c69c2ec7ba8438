/*
 * Builds the app's Compose text styles on two single-font Roboto families, creating a fresh
 * TextStyle on every read. Styles with fixed sp sizes and no theme color can be read anywhere.
 * Those that read Colors or fontSizeOf are @Composable and need a composition. Bold variants copy
 * a base style and then swap in boldFont, bold weight and wider letter spacing.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import dimens.fontSizeOf
import app.resources2.FontIds

object Typography {

    /**
     * Each family wraps exactly one font resource, and bold styles pick boldFont directly.
     */
    private val regularFont = FontFamily(
        Font(FontIds.roboto)
    )

    private val boldFont = FontFamily(
        Font(FontIds.roboto_bold)
    )

    /**
     * Letter spacing in em scales with the size: 0.25em at 14sp adds 3.5sp between letters.
     */
    val body1 get() = TextStyle(
        color = Color.Black,
        fontSize = 14.sp,
        fontFamily = regularFont,
        letterSpacing = 0.25.em,
    )

    /**
     * copy keeps body1's black color and 14sp size, and spacing grows to 0.5em, which is 7sp at
     * this size.
     */
    val body1Bold get() = body1.copy(fontWeight = FontWeight.Bold, fontFamily = boldFont, letterSpacing = 0.5.em)

    /**
     * Composable only because its color comes from Colors.body, which needs a composition.
     */
    val body2 @Composable get() = TextStyle(
        color = Colors.body,
        fontSize = 12.sp,
        fontFamily = regularFont,
        letterSpacing = 0.25.em,
    )

    val body2Bold @Composable get() = body2.copy(fontWeight = FontWeight.Bold, fontFamily = boldFont, letterSpacing = 0.5.em)

    /**
     * No color is set, so the color comes from wherever this style is applied.
     */
    val sectionTitles @Composable get() = TextStyle(
        fontSize = fontSizeOf(12),
        fontWeight = FontWeight.Bold,
        fontFamily = boldFont,
        letterSpacing = 0.5.em
    )

    val buttonAndLinks @Composable get() = TextStyle(
        color = Colors.primary500,
        fontSize = fontSizeOf(11),
        fontWeight = FontWeight.Bold,
        fontFamily = boldFont,
        letterSpacing = 0.5.em,
        textAlign = TextAlign.Center
    )

    /**
     * Sets only size and family, leaving color and spacing unspecified for callers to supply.
     */
    val caption get() = TextStyle(
        fontSize = 9.sp,
        fontFamily = regularFont,
    )

    val captionBold get() = caption.copy(fontWeight = FontWeight.Bold, fontFamily = boldFont)

    val h4 get() = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = boldFont,
        letterSpacing = 0.5.em
    )


    val h5 get() = TextStyle(
        fontSize = 20.sp,
        fontFamily = regularFont,
        letterSpacing = 0.5.em
    )


    val h6 get() = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = boldFont,
        letterSpacing = 0.5.em
    )


    /**
     * Unlike the other bold styles, this one pairs bold weight with regularFont.
     */
    val subtitle get() = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = regularFont,
        letterSpacing = 0.5.em
    )
}
