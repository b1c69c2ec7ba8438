/*
 * Maps many role names onto a small set of palette entries, so several roles share one colour and
 * change together when that entry changes. Every getter is @Composable and reads Colors again on
 * each access, so these values can only be read inside a composition and follow the current
 * resources there.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Role-named colours of the booking screens (text fields, banners, sections), each resolved from the
 * design palette in [Colors], so they follow the colour resources and their qualifiers.
 */
object AppColors {

    /**
     * background, containerColor, primaryBackground, surface and screenBackground all resolve to
     * Colors.primaryBackground.
     */
    val background: Color
        @Composable get() = Colors.primaryBackground

    val containerColor: Color
        @Composable get() = Colors.primaryBackground

    val primaryBackground: Color
        @Composable get() = Colors.primaryBackground

    /**
     * secondaryBackground, sectionBackground and titleBackground share Colors.secondaryBackground,
     * which AppTheme.dividerColor also uses.
     */
    val secondaryBackground: Color
        @Composable get() = Colors.secondaryBackground

    val sectionBackground: Color
        @Composable get() = Colors.secondaryBackground

    /**
     * bannerBackground and infoBackground both give Colors.info50, the same entry as
     * DawnColors.bannerBackground.
     */
    val bannerBackground: Color
        @Composable get() = Colors.info50

    val bannerContent: Color
        @Composable get() = Colors.body

    /**
     * border, trackColor and divider share Colors.neutrals100.
     */
    val border: Color
        @Composable get() = Colors.neutrals100

    /** Track behind a progress indicator. */
    val trackColor: Color
        @Composable get() = Colors.neutrals100

    val outlineColor: Color
        @Composable get() = Colors.neutrals300

    /**
     * cursorColor, primary, primary500, brandPrimary, accent and primaryButton all give
     * Colors.primary500.
     */
    val cursorColor: Color
        @Composable get() = Colors.primary500

    val primary: Color
        @Composable get() = Colors.primary500

    val primary500: Color
        @Composable get() = Colors.primary500

    val secondary: Color
        @Composable get() = Colors.neutrals900

    /**
     * dateText and textPrimary share Colors.titlesHeadings, while bannerContent, textSecondary and
     * text share Colors.body.
     */
    val dateText: Color
        @Composable get() = Colors.titlesHeadings

    val textPrimary: Color
        @Composable get() = Colors.titlesHeadings

    val textSecondary: Color
        @Composable get() = Colors.body

    val highlight: Color
        @Composable get() = Colors.highlight500

    val titleBackground: Color
        @Composable get() = Colors.secondaryBackground

    val divider: Color
        @Composable get() = Colors.neutrals100

    val brandPrimary: Color
        @Composable get() = Colors.primary500

    val iconPrimary: Color
        @Composable get() = Colors.icons

    val sbxPlus: Color
        @Composable get() = Colors.brandPlus

    val accent: Color
        @Composable get() = Colors.primary500

    val surface: Color
        @Composable get() = Colors.primaryBackground

    val text: Color
        @Composable get() = Colors.body

    val info: Color
        @Composable get() = Colors.info500

    val infoLight: Color
        @Composable get() = Colors.info100

    val neutrals800: Color
        @Composable get() = Colors.neutrals900

    val screenBackground: Color
        @Composable get() = Colors.primaryBackground

    val primaryButton: Color
        @Composable get() = Colors.primary500

    val infoBackground: Color
        @Composable get() = Colors.info50

    val placeholder: Color
        @Composable get() = Colors.shimmerBackgroundColor

    val discountBackground: Color
        @Composable get() = Colors.sale
}
