/*
 * Bundles whether the MelveTo sheet is shown with its dismiss and button callbacks.
 */
package app.tabs

data class ActivityListMelveToBottomSheetData(
    val showSheet: Boolean,
    val onDismissed: () -> Unit,
    val onShowMelveToButtonClicked: () -> Unit,
)
