/*
 * Implements FeatureToggleService by mapping each FeatureToggle to one RemoteConfigRepository
 * query. The class holds no state besides the repository and caches nothing, so every isEnabled
 * call asks the repository again.
 */
package app.config2

import app.di7.RemoteConfigRepository
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleService

class RemoteFeatureToggles(
    firebaseRemoteConfig: RemoteConfigRepository
) : FeatureToggleService {

    /**
     * An alias of the constructor parameter, and every branch below reads through it.
     */
    private val remoteConfig = firebaseRemoteConfig

    /**
     * Used as an expression with no else branch, so the compiler requires a branch for every
     * FeatureToggle value. Adding a toggle means adding its mapping here.
     */
    override fun isEnabled(feature: FeatureToggle): Boolean = when (feature) {
        // Each branch returns the repository method's result as-is, with no combining or
        // inverting.
        FeatureToggle.BUYER_FLOW_FEATURE -> remoteConfig.isBuyerFlowEnabled()
        FeatureToggle.BUYERS_FLOW_SEARCH_FEATURE -> remoteConfig.isBuyerFlowSearchEnabled()
        FeatureToggle.BUYERS_FLOW_WISH_LIST_FEATURE -> remoteConfig.isBuyerFlowWishListEnabled()
        FeatureToggle.MAINTENANCE_MODE_ENABLED -> remoteConfig.isMaintenanceModeEnabled()
        FeatureToggle.MORE_OPTIONS_FAVOURITES_FEATURE -> remoteConfig.isMoreOptionsFavouritesEnabled()
        FeatureToggle.MORE_OPTIONS_VIEW_PASS_FEATURE -> remoteConfig.isMoreOptionsViewPassEnabled()
        FeatureToggle.MORE_OPTIONS_FIND_EXPERIENCES_FEATURE -> remoteConfig.isMoreOptionsFindExperiencesEnabled()
        FeatureToggle.MORE_OPTIONS_EXCHANGE_FEATURE -> remoteConfig.isMoreOptionsExchangeEnabled()
        FeatureToggle.BOX_MAP_FEATURE -> remoteConfig.isBoxMapEnabled()
        FeatureToggle.BOOKING_UPSELL_FEATURE -> remoteConfig.isBookingUpsellEnabled()
        // The mapping follows this table, not the names. Several toggles call methods whose names
        // differ from the toggle's, so a rename on either side must be checked against this line
        // and others like it.
        FeatureToggle.VOUCHER_NON_STAY_LANDING_FEATURE -> remoteConfig.isVoucherRaldeTiaLandingEnabled()
        FeatureToggle.VOUCHER_STAY_LANDING_FEATURE -> remoteConfig.isVoucherStayLandingEnabled()
        // Each payment method has its own toggle, so any one of them can be switched off alone.
        FeatureToggle.PAYPAL_PAYMENT_METHOD_FEATURE -> remoteConfig.isPaypalPaymentMethodEnabled()
        FeatureToggle.VISA_PAYMENT_METHOD_FEATURE -> remoteConfig.isVisaPaymentMethodEnabled()
        FeatureToggle.MASTERCARD_PAYMENT_METHOD_FEATURE -> remoteConfig.isMastercardPaymentMethodEnabled()
        FeatureToggle.NATIVE_BOOKING_FEATURE -> remoteConfig.isNativeBookingEnabled()
        FeatureToggle.SELF_REDEEM_FEATURE -> remoteConfig.isSelfRedeemEnabled()
        FeatureToggle.SIDE_NAVIGATION_SETTINGS_FEATURE -> remoteConfig.isSideNavigationSettingsEnabled()
        FeatureToggle.SIDE_NAVIGATION_BUY_BOX_FEATURE -> remoteConfig.isSideNavigationBuyBoxEnabled()
        FeatureToggle.SIDE_NAVIGATION_HELP_FEATURE -> remoteConfig.isSideNavigationHelpEnabled()
        FeatureToggle.HOME_BUY_BOX_BANNER_FEATURE -> remoteConfig.isHomeBuyBoxBannerEnabled()
        FeatureToggle.PUSH_NOTIFICATIONS_FEATURE -> remoteConfig.isPushNotificationsEnabled()
        FeatureToggle.RETAIL_ASSISTANT_FEATURE -> remoteConfig.isRetailAssistantEnabled()
        FeatureToggle.WEBVIEW_LOADING_HINTS_FEATURE -> remoteConfig.isWebviewLoadingHintsEnabled()
        FeatureToggle.DEEPLINK_FEATURE -> remoteConfig.isDeeplinkEnabled()
        // The two predictive search toggles read two different repository methods, so they can be
        // switched independently.
        FeatureToggle.PREDICTIVE_SEARCH_FEATURE -> remoteConfig.isCymeTecEnabled()
        FeatureToggle.FAVOURITE_FEATURE -> remoteConfig.isFavouriteEnabled()
        FeatureToggle.NORVINO_PLUS_FEATURE -> remoteConfig.isNorvinoPlusEnabled()
        FeatureToggle.BEDBANKS_FEATURE -> remoteConfig.isBedbanksEnabled()
        FeatureToggle.PREDICTIVE_SEARCH_NORVINO_FEATURE -> remoteConfig.isCymeTecNorvinoEnabled()
        // The two extra-nights toggles likewise read separate methods, so turning on one does not
        // turn on the other.
        FeatureToggle.EXTRA_NIGHTS_FEATURE -> remoteConfig.isMelveToEnabled()
        FeatureToggle.EXTRA_NIGHTS_TAB_FEATURE -> remoteConfig.isMelveToTabEnabled()
        // Fixed to false. This toggle ignores remote config entirely, so changing its remote value
        // has no effect.
        FeatureToggle.VOUCHER_LANDING_FEATURE -> false
        FeatureToggle.MAP_PLUS_ACTIVITIES -> remoteConfig.isMapPlusActivitiesEnabled()
        // The badge toggles use has- methods rather than is- methods, but they are still plain
        // boolean lookups.
        FeatureToggle.COVID_BADGE_FEATURE -> remoteConfig.hasCovidBadge()
        FeatureToggle.CUSTOMER_FAVOURITE_BADGE -> remoteConfig.hasCustomerFavouriteBadge()
        FeatureToggle.ATTESTATION_SERVICE_FEATURE -> remoteConfig.isAttestationServiceEnabled()
        FeatureToggle.COVID_SAFE_TOGGLE -> remoteConfig.isCovidSafeToggleEnabled()
        FeatureToggle.MAGENTO_INTEGRATION_TOGGLE -> remoteConfig.isMagentoIntegrationEnabled()
        FeatureToggle.WEBVIEW_SHIRE_AUTHENTICATION_FEATURE -> remoteConfig.isShireWebViewAuthenticationEnabled()
        FeatureToggle.TRIP_ADVISOR_TOGGLE -> remoteConfig.isTripAdvisorEnabled()
        FeatureToggle.CROSS_SELL_TOGGLE -> remoteConfig.isCrossSellEnabled()
        // Like the other branches, the result reflects only what the repository returns at call
        // time.
        FeatureToggle.FRIDAY_API_TOGGLE -> remoteConfig.isFridayApiEnabled()
    }

}
