/*
 * Maps every FeatureToggle constant to the remote-config key string under which its boolean is
 * stored. The is...Enabled accessors in RemoteConfigKt call toToggleKey() and pass the result to
 * RemoteConfigRepository.getBoolean. The when is an expression with no else branch, so the
 * compiler requires a branch for each constant. Adding a constant to FeatureToggle therefore will
 * not build until its key is added here.
 */
package app.config2

import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggle.*

internal fun FeatureToggle.toToggleKey() = when (this) {
    BUYER_FLOW_FEATURE -> "buyerFlowToggle"
    BUYERS_FLOW_SEARCH_FEATURE -> "buyerFlowSearchToggle"
    BUYERS_FLOW_WISH_LIST_FEATURE -> "buyerFlowWishlistToggle"
    MAINTENANCE_MODE_ENABLED -> "maintenanceModeEnabled"
    BOX_MAP_FEATURE -> "boxMapFeatureToggle"
    HOME_BUY_BOX_BANNER_FEATURE -> "homeBuyBoxBannerToggle"
    MORE_OPTIONS_EXCHANGE_FEATURE -> "moreOptionsExchangeFeatureToggle"
    MORE_OPTIONS_VIEW_PASS_FEATURE -> "moreOptionsViewPassFeatureToggle"
    MORE_OPTIONS_FIND_EXPERIENCES_FEATURE -> "moreOptionsFindExperiencesFeatureToggle"
    MORE_OPTIONS_FAVOURITES_FEATURE -> "moreOptionsFavouritesFeatureToggle"
    NATIVE_BOOKING_FEATURE -> "nativeBookingToggle"
    // Key names do not always follow constant names: this constant reads "cymeTecToggle", and its
    // variant below reads "cymeTecNorvinoToggle". Changing either string changes which remote
    // value isCymeTecEnabled or isCymeTecNorvinoEnabled sees.
    PREDICTIVE_SEARCH_FEATURE -> "cymeTecToggle"
    PUSH_NOTIFICATIONS_FEATURE -> "pushNotificationsToggle"
    RETAIL_ASSISTANT_FEATURE -> "retailAssistantToggle"
    SIDE_NAVIGATION_BUY_BOX_FEATURE -> "sideNavigationBuyBoxToggle"
    SIDE_NAVIGATION_HELP_FEATURE -> "sideNavigationHelpToggle"
    SIDE_NAVIGATION_SETTINGS_FEATURE -> "sideNavigationSettingsToggle"
    SELF_REDEEM_FEATURE -> "selfRedeemToggle"
    // The loading-hints key is "illustratedLoadingIndicatorMessageToggle", which is not built from
    // the constant name, so search for this string when tracing the remote value.
    WEBVIEW_LOADING_HINTS_FEATURE -> "illustratedLoadingIndicatorMessageToggle"
    BOOKING_UPSELL_FEATURE -> "bookingUpsellToggle"
    VISA_PAYMENT_METHOD_FEATURE -> "visaPaymentMethodToggle"
    MASTERCARD_PAYMENT_METHOD_FEATURE -> "mastercardPaymentMethodToggle"
    PAYPAL_PAYMENT_METHOD_FEATURE -> "paypalPaymentMethodToggle"
    FAVOURITE_FEATURE -> "favouritesToggle"
    DEEPLINK_FEATURE -> "deeplinkToggle"
    EXTRA_NIGHTS_FEATURE -> "melveToToggle"
    VOUCHER_LANDING_FEATURE -> "voucherLandingPageToggle"
    // Read by isVoucherRaldeTiaLandingEnabled; the key keeps that wording even though the constant
    // says non-stay.
    VOUCHER_NON_STAY_LANDING_FEATURE -> "voucherRaldeTiaLandingPageToggle"
    VOUCHER_STAY_LANDING_FEATURE -> "voucherStayLandingPageToggle"
    // NORVINO_PLUS_FEATURE reads "plusActivitiesToggle". It is a separate key from
    // MAP_PLUS_ACTIVITIES below.
    NORVINO_PLUS_FEATURE -> "plusActivitiesToggle"
    ATTESTATION_SERVICE_FEATURE -> "attestationServiceToggle"
    BEDBANKS_FEATURE -> "bedBanksToggle"
    PREDICTIVE_SEARCH_NORVINO_FEATURE -> "cymeTecNorvinoToggle"
    COVID_BADGE_FEATURE -> "covidBadgeFeature"
    CUSTOMER_FAVOURITE_BADGE -> "customerFavouriteBadge"
    EXTRA_NIGHTS_TAB_FEATURE -> "melveToTabToggle"
    COVID_SAFE_TOGGLE -> "covidSafeToggle"
    MAGENTO_INTEGRATION_TOGGLE -> "magentoIntegrationToggle"
    WEBVIEW_SHIRE_AUTHENTICATION_FEATURE -> "shireWebViewAuthenticationToggle"
    TRIP_ADVISOR_TOGGLE -> "tripadvisorToggle"
    CROSS_SELL_TOGGLE -> "crossSellToggle"
    FRIDAY_API_TOGGLE -> "fridayApiToggle"
    MAP_PLUS_ACTIVITIES -> "mapPlusActivitiesToggle"
}
