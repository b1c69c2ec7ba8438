/*
 * Lists the places navigation can target; HubPage carries a campaignId, and Unspecified names
 * none.
 */
package app.deeplink

sealed class Destination {
    object Homepage : Destination()

    object Inbox : Destination()

    data class HubPage(
        val campaignId: String,
    ) : Destination()

    object Unspecified : Destination()
}
