/*
 * Provides one shared composable lambda with a RowScope receiver, which fits a button's content
 * slot, and shows the localized ok string.
 */
package app.compose.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds

object ErrorDialogsSingletons {

    val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.ok))
    }
}
