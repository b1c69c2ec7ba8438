package io

/**
 * LocationOnly keeps the base defaults, so its date, date default and date click handler are
 * always null; only Complete supplies them.
 */
sealed class SearchSheetState {

    // Show the search sheet
    abstract val showSheet: Boolean

    // The location input's text
    abstract val location: String?

    // Default value for the location input
    abstract val locationDefault: Int

    // The date label's text
    open val date: String? = null

    // Default value for the date label
    open val dateDefault: Int? = null

    // Triggered when the location input is clicked
    abstract val onLocationInputClicked: () -> Unit

    // Triggered when the date label is clicked
    open val onDateInputClicked: (() -> Unit)? = null

    // Triggered when the show results button is clicked
    abstract val onShowResultsButtonClicked: () -> Unit

    // Triggered when the close button is clicked
    abstract val onCloseButtonClicked: () -> Unit

    /*
     * Data Classes
     */

    // Location Only

    data class LocationOnly(
        override val showSheet: Boolean,
        override val location: String?,
        override val locationDefault: Int,
        override val onLocationInputClicked: () -> Unit,
        override val onShowResultsButtonClicked: () -> Unit,
        override val onCloseButtonClicked: () -> Unit,
    ) : SearchSheetState()

    // Complete
    data class Complete(
        override val showSheet: Boolean,
        override val location: String?,
        override val locationDefault: Int,
        override val date: String?,
        override val dateDefault: Int?,
        override val onLocationInputClicked: () -> Unit,
        override val onDateInputClicked: () -> Unit,
        override val onShowResultsButtonClicked: () -> Unit,
        override val onCloseButtonClicked: () -> Unit,
    ) : SearchSheetState()

}
