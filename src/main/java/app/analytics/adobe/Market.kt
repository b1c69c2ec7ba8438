/*
 * Lists the three markets that MarketResolver can return.
 */
package app.analytics.adobe

enum class Market {
    BB,
    BN,
    BG
}
