/*
 * Holds a composable that renders the top bar enabled, with an empty search term and do-nothing
 * handlers.
 */
package app.cymetec.composables

import androidx.compose.runtime.Composable

object TopAppBarSearchFieldContent {
    /**
     * The searchTerm is fixed to empty and every handler discards its input, so nothing here keeps
     * typed text.
     */
    val instance: @Composable () -> Unit = {
        CymeTecContentTopAppBar(
            searchTerm = "",
            isEnabled = true,
            onSearchTermChanged = SearchTermChangeHandler.instance,
            onCloseButtonClicked = SearchNoOpClickHandler.instance,
            onKeyboardDoneTriggered = SearchDoneTextHandler.instance,
        )
    }
}
