/*
 * Holds three empty composable lambdas as shared instances, two with a RowScope receiver and one
 * without.
 */
package app.compose.composables

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

internal object TopBarSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {}

    val lambda2: @Composable () -> Unit = {}

    val lambda3: @Composable RowScope.() -> Unit = {}
}
