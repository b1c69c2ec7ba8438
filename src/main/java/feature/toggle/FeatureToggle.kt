package feature.toggle

/**
 * Toggles are looked up by enum constant, so renaming or removing a constant changes which toggle
 * every caller reads. Grouping comments mark related features; entries without one, such as the
 * standalone toggles below, belong to no group.
 */
enum class FeatureToggle {
    BUYER_FLOW_FEATURE,

    BUYERS_FLOW_SEARCH_FEATURE,

    BUYERS_FLOW_WISH_LIST_FEATURE,

    MAINTENANCE_MODE_ENABLED,

    // Buybox
    BOX_MAP_FEATURE,

    // Home Buybox Banner
    HOME_BUY_BOX_BANNER_FEATURE,

    // More Options
    MORE_OPTIONS_EXCHANGE_FEATURE,
    MORE_OPTIONS_VIEW_PASS_FEATURE,
    MORE_OPTIONS_FIND_EXPERIENCES_FEATURE,
    MORE_OPTIONS_FAVOURITES_FEATURE,

    // Native Booking
    NATIVE_BOOKING_FEATURE,

    // Predictive Search
    PREDICTIVE_SEARCH_FEATURE,

    // Push Notifications
    PUSH_NOTIFICATIONS_FEATURE,
    RETAIL_ASSISTANT_FEATURE,

    // Side Navigation
    SIDE_NAVIGATION_BUY_BOX_FEATURE,
    SIDE_NAVIGATION_HELP_FEATURE,
    SIDE_NAVIGATION_SETTINGS_FEATURE,
    SELF_REDEEM_FEATURE,

    //WebView loading hints
    WEBVIEW_LOADING_HINTS_FEATURE,

    //Booking Upsell
    BOOKING_UPSELL_FEATURE,

    // Payment Methods
    VISA_PAYMENT_METHOD_FEATURE,
    MASTERCARD_PAYMENT_METHOD_FEATURE,
    PAYPAL_PAYMENT_METHOD_FEATURE,

    FAVOURITE_FEATURE,
    DEEPLINK_FEATURE,

    // Booking
    EXTRA_NIGHTS_FEATURE,
    EXTRA_NIGHTS_TAB_FEATURE,

    // Vouchers
    VOUCHER_LANDING_FEATURE,
    VOUCHER_NON_STAY_LANDING_FEATURE,
    VOUCHER_STAY_LANDING_FEATURE,

    NORVINO_PLUS_FEATURE,

    // Attestation Service
    ATTESTATION_SERVICE_FEATURE,

    // Covid Badge
    COVID_BADGE_FEATURE,

    // Customer Favourite Badges
    CUSTOMER_FAVOURITE_BADGE,

    // Bedbanks
    BEDBANKS_FEATURE,

    // Predictive Search Smart Box
    PREDICTIVE_SEARCH_NORVINO_FEATURE,

    /**
     * Entries from here on use a TOGGLE suffix or no suffix rather than FEATURE; callers must use
     * the exact constant name.
     */
    COVID_SAFE_TOGGLE,
    MAGENTO_INTEGRATION_TOGGLE,
    WEBVIEW_SHIRE_AUTHENTICATION_FEATURE,
    TRIP_ADVISOR_TOGGLE,
    CROSS_SELL_TOGGLE,
    FRIDAY_API_TOGGLE,

    MAP_PLUS_ACTIVITIES,
}
