/*
 * Holds the title, message, button text and button callback for a no-results prompt.
 */
package app.activitylist

data class NoResultsPromptData(
    val title: Int,
    val message: Int,
    val buttonText: Int,
    val onButtonClicked: () -> Unit,
)
