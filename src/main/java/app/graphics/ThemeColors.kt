/*
 * Maps screen roles to palette colours. Every getter is composable, so it can be read only inside
 * a composition, and it reads the palette on each access instead of caching it.
 */
package app.graphics

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.Colors

/**
 * Role-named colours of the activity list and map screens (top bar, tabs, price and brand
 * accents), each resolved from the design palette in [Colors].
 */
object ThemeColors {

    /**
     * Background, surface, top bar and toolbar all resolve to the same palette colour, so on
     * screen they look identical until one of the mappings changes.
     */
    val background: Color
        @Composable get() = Colors.primaryBackground

    val surface: Color
        @Composable get() = Colors.primaryBackground

    val topBarColor: Color
        @Composable get() = Colors.primaryBackground

    val toolbarBackground: Color
        @Composable get() = Colors.primaryBackground

    val content: Color
        @Composable get() = Colors.body

    val iconDefault: Color
        @Composable get() = Colors.icons

    /**
     * primary, primary500, textLink and tabIndicatorColor are one colour under four names, so
     * changing Colors.primary500 recolours all of them.
     */
    val primary: Color
        @Composable get() = Colors.primary500

    val primary500: Color
        @Composable get() = Colors.primary500

    /** Light tint drawn under primary-coloured content, e.g. the brand banners of the list cards. */
    val secondary: Color
        @Composable get() = Colors.primary50

    val textLink: Color
        @Composable get() = Colors.primary500

    val tabIndicatorColor: Color
        @Composable get() = Colors.primary500

    val tabTextColor: Color
        @Composable get() = Colors.titlesHeadings

    val GrayUi600: Color
        @Composable get() = Colors.neutrals500

    val progressTrack: Color
        @Composable get() = Colors.neutrals100

    /**
     * Included prices, instant booking and the plus accent each read a palette entry of their own,
     * so any one can change without affecting the others.
     */
    val includedPriceAccent: Color
        @Composable get() = Colors.success500

    val instantBooking: Color
        @Composable get() = Colors.highlight500

    val plusAccent: Color
        @Composable get() = Colors.brandPlus
}
