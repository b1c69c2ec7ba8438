/*
 * Title and subtitle text with a background color held as an Int.
 */
package app.hubpage

data class OverlayBox(
    val backgroundColor: Int,
    val subtitle: String,
    val title: String
)
