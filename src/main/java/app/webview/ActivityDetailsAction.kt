/*
 * Lists the web-view destinations; GetWebUrlUseCase passes the constant itself to the endpoint
 * lookup.
 */
package app.webview

/**
 * Each constant carries a distinct hyphenated string in value.
 */
enum class ActivityDetailsAction(val value: String) {
    RECOVER_PASSWORD("forgot-password"),
    BUY_PRODUCT("buy-button"),
    EXCHANGE_ACTIVITY("exchange"),
    HELP("help"),
    SETTINGS("settings"),
    BOOK_ACTIVITY("booking"),
    GENERAL_TERMS_AND_CONDITIONS("terms-and-conditions"),
    PRIVACY_POLICY("privacy-policy-button"),
    USER_BOXES("user-boxes"),
    BOOKING_TERMS_AND_CONDITIONS("booking-tc"),
    OGONE_UPSELL("ogone-upsell")
}
