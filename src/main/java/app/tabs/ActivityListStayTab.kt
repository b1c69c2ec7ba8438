/*
 * Defines a closed set of stay tabs for the activity list. Each tab object passes optional icon
 * and tint resource ids to the constructor and supplies its own localized title through getText.
 * Because getText is composable, a title can only be read inside a composition.
 */
package app.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.ColorResources
import app.resources2.DrawableIds as DrawableResources
import app.resources2.StringIds as StringResources
import app.util.replaceKeyValue

sealed class ActivityListStayTab(
    val icon: Int? = null,
    val iconTint: Int? = null,
) {
    companion object;

    object All : ActivityListStayTab() {
        @Composable
        override fun getText() = stringResource(id = StringResources.plus_all_tab)
    }

    object MelveTo : ActivityListStayTab(
        icon = DrawableResources.ic_nights,
        iconTint = ColorResources.extra_night
    ) {
        @Composable
        override fun getText() = stringResource(id = StringResources.extra_nights_tab_title)
    }

    /**
     * Plus sets an icon but no tint, so its iconTint stays null.
     */
    object Plus : ActivityListStayTab(icon = DrawableResources.ic_plus_tick) {
        @Composable
        override fun getText() = stringResource(id = StringResources.plus_plus_tab).replaceKeyValue("brand", "Acme")
    }

    @Composable
    abstract fun getText(): String
}
