/*
 * Holds two composable lambdas, created once as object properties, for callers to invoke inside
 * their own composition: one draws the refine-search title text and one draws a close icon.
 */
package io

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.Typography
import app.resources2.DrawableIds
import app.resources2.StringIds

object RefineSearchSheetSingletons {

    val titleComposable = @Composable {
        Text(
            text = stringResource(StringIds.refine_search_title),
            style = Typography.subtitle,
        )
    }

    /**
     * A null content description makes accessibility services skip the icon, and the unspecified
     * tint keeps the drawable's own colours.
     */
    val closeIconComposable = @Composable {
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }

}
