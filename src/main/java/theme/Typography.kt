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

    private val regularFont = FontFamily(
        Font(FontIds.roboto)
    )

    private val boldFont = FontFamily(
        Font(FontIds.roboto_bold)
    )

    /**
     * Non-composable styles carry no theme color, so body1 is fixed black and caption and headings
     * inherit color from the caller.
     */
    fun body1() = TextStyle(
        color = Color.Black,
        fontSize = 14.sp,
        fontFamily = regularFont,
        letterSpacing = 0.25.em,
    )

    /**
     * Bold variants swap in the bold font file and widen letter spacing from 0.25em to 0.5em.
     */
    fun body1Bold() = body1().copy(fontWeight = FontWeight.Bold, fontFamily = boldFont, letterSpacing = 0.5.em)

    /**
     * Composable only because its color comes from Colors.body.
     */
    @Composable
    fun body2() = TextStyle(
        color = Colors.body,
        fontSize = 12.sp,
        fontFamily = regularFont,
        letterSpacing = 0.25.em,
    )

    @Composable
    fun body2Bold() = body2().copy(fontWeight = FontWeight.Bold, fontFamily = boldFont, letterSpacing = 0.5.em)

    /**
     * Sizes here come from fontSizeOf rather than fixed sp values, so they may scale differently
     * from the sp-based styles.
     */
    @Composable
    fun sectionTitles() = TextStyle(
        fontSize = fontSizeOf(12),
        fontWeight = FontWeight.Bold,
        fontFamily = boldFont,
        letterSpacing = 0.5.em
    )

    @Composable
    fun buttonAndLinks() = TextStyle(
        color = Colors.primary500,
        fontSize = fontSizeOf(11),
        fontWeight = FontWeight.Bold,
        fontFamily = boldFont,
        letterSpacing = 0.5.em,
        textAlign = TextAlign.Center
    )

    fun caption() = TextStyle(
        fontSize = 9.sp,
        fontFamily = regularFont,
    )

    fun captionBold() = caption().copy(fontWeight = FontWeight.Bold, fontFamily = boldFont)

    fun h4() = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = boldFont,
        letterSpacing = 0.5.em
    )


    fun h5() = TextStyle(
        fontSize = 20.sp,
        fontFamily = regularFont,
        letterSpacing = 0.5.em
    )


    fun h6() = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = boldFont,
        letterSpacing = 0.5.em
    )


    /**
     * Asks for bold weight but keeps the regular font file, whose single Font entry has no bold
     * face, so the bold rendering depends on the platform.
     */
    fun subtitle() = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = regularFont,
        letterSpacing = 0.5.em
    )
}
