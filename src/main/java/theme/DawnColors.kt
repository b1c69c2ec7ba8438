/*
 * Maps banner and dialog roles onto palette entries through @Composable getters, so they can only
 * be read inside a composition.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colours of the dialogs and information banners, resolved from the design palette in [Colors].
 */
object DawnColors {

    val surface: Color
        @Composable get() = Colors.primaryBackground

    /**
     * Same Colors.info50 as AppColors.bannerBackground, so both banners change together.
     */
    val bannerBackground: Color
        @Composable get() = Colors.info50

    val bannerBorder: Color
        @Composable get() = Colors.info300

    val bannerHeading: Color
        @Composable get() = Colors.titlesHeadings

    val bannerDescription: Color
        @Composable get() = Colors.body

    val bannerAction: Color
        @Composable get() = Colors.primary500
}
