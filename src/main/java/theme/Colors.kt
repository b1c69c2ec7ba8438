/*
 * Exposes the palette as composable getters that call colorResource on every read, so each value
 * is resolved against the current context's resources and can only be read inside a composition.
 * Nothing is cached or stored in the object, so there is no state to keep in sync. The two shimmer
 * colors are fixed ARGB literals rather than resources, so they stay the same whatever resources
 * are active.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.resources2.ColorResources

object Colors {

    val neutrals900
        @Composable
        get() = colorResource(ColorResources.neutrals_900)

    val neutrals500
        @Composable
        get() = colorResource(ColorResources.neutrals_500)

    val neutrals300
        @Composable
        get() = colorResource(ColorResources.neutrals_300)

    val neutrals100
        @Composable
        get() = colorResource(ColorResources.neutrals_100)

    val neutrals50
        @Composable
        get() = colorResource(ColorResources.neutrals_50)

    val primary100
        @Composable
        get() = colorResource(ColorResources.primary_100)

    val primary300
        @Composable
        get() = colorResource(ColorResources.primary_300)

    val primary500
        @Composable
        get() = colorResource(ColorResources.primary_500)

    val primary50
        @Composable
        get() = colorResource(ColorResources.primary_50)

    val sale
        @Composable
        get() = colorResource(ColorResources.sale)

    val highlight100
        @Composable
        get() = colorResource(ColorResources.highlight_100)

    val primaryBackground
        @Composable
        get() = colorResource(ColorResources.primary_background)

    val secondaryBackground
        @Composable
        get() = colorResource(ColorResources.secondary_background)

    val info50
        @Composable
        get() = colorResource(ColorResources.info_50)

    val info100
        @Composable
        get() = colorResource(ColorResources.info_100)

    val info300
        @Composable
        get() = colorResource(ColorResources.info_300)

    val warning300
        @Composable
        get() = colorResource(ColorResources.warning_300)

    /**
     * The property name differs from its resource name, so searching the code for the resource
     * name will not lead to this getter.
     */
    val brandPlus
        @Composable
        get() = colorResource(ColorResources.norvino_plus)

    val success500
        @Composable
        get() = colorResource(ColorResources.success_500)

    val info500
        @Composable
        get() = colorResource(ColorResources.info_500)

    val highlight500
        @Composable
        get() = colorResource(ColorResources.highlight_500)

    val highlight700
        @Composable
        get() = colorResource(ColorResources.highlight_700)

    val titlesHeadings
        @Composable
        get() = colorResource(ColorResources.titles_headings)

    val icons
        @Composable
        get() = colorResource(ColorResources.icons)

    val body
        @Composable
        get() = colorResource(ColorResources.body)

    val error500
        @Composable
        get() = colorResource(ColorResources.error_500)

    val error50
        @Composable
        get() = colorResource(ColorResources.error_50)

    val extraNight
        @Composable
        get() = colorResource(ColorResources.extra_night)

    /**
     * Opaque light greys with alpha FF, hard-coded instead of read from resources, so changing
     * them means editing this literal rather than a resource file.
     */
    val shimmerBackgroundColor
        @Composable
        get() = Color(0xFFE6E6E6)

    val shimmerContentColor
        @Composable
        get() = Color(0xFFF0F0F0)
}
