/*
 * Button label and colors, where only the border color may be null.
 */
package app.hubpage

data class HubPageButton(

    val text: String,

    val textColor: Int,

    val backgroundColor: Int,

    val borderColor: Int?
)
