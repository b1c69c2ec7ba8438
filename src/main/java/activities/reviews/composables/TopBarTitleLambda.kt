package activities.reviews.composables

import androidx.compose.runtime.Composable

/**
 * Renders the reviews list top bar content with a title and a no-op action.
 */
val TopBarTitleLambda: @Composable () -> Unit = {
    topBarContent(
        title = "Sample Guesthouse",  // Title of the top bar
        onCloseButtonClicked = NoOpAction3
    )
}

/**
 * A lambda that performs no action.
 */
private val NoOpAction3: () -> Unit = {}
