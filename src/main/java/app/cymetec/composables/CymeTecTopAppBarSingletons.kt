/*
 * Collects the top-bar composable lambdas in one holder object, and each field re-exposes another
 * object's instance.
 */
package app.cymetec.composables

import androidx.compose.runtime.Composable

object CymeTecTopAppBarSingletons {
    val closeIconLambda: @Composable () -> Unit = TopAppBarCloseIconContent.instance
    val locationIconLambda: @Composable () -> Unit = TopAppBarLocationIconContent.instance
    val closeSearchLambda: @Composable () -> Unit = TopAppBarCloseSearchContent.instance
    val searchFieldLambda: @Composable () -> Unit = TopAppBarSearchFieldContent.instance
}
