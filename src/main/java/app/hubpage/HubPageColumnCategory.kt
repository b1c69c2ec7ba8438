/*
 * Groups HubPageCategory tiles under one title.
 */
package app.hubpage

data class HubPageColumnCategory(

    val categories: List<HubPageCategory>,

    val title: String
)
