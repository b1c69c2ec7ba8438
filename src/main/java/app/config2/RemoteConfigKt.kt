/*
 * Wraps RemoteConfigRepository with typed accessors, each reading one remote value through
 * getString, getLong or getBoolean. String and number accessors pass a literal key, while feature
 * checks take their key from FeatureToggle.toToggleKey(), so toggle key strings live only in
 * FeatureToggleKt. Most web-link getters route the raw string through resolveWebLink, which
 * appends brand, country, language and location query parameters taken from languageManager at
 * call time. Comma-separated values are split into lists, and partner certification names are
 * mapped to PartnerCertification constants. The extra-nights checks combine their own toggle with
 * the payment-method toggles, so they depend on three further keys.
 */
package app.config2

import app.di7.RemoteConfigRepository
import app.util.appendParams
import feature.toggle.FeatureToggle.*
import partner.model.PartnerCertification
import java.util.Locale

/**
 * Numeric values are returned as the repository's Long with no bounds check; getReviewsPageSize is
 * the only accessor here that narrows to Int.
 */
fun RemoteConfigRepository.getActivitiesCountCap(): Long =
    getLong("activitiesCountCap")

fun RemoteConfigRepository.getAuthWebLink(): String =
    getString("authWebLink")

fun RemoteConfigRepository.getAuthWebParams(): String =
    getString("authWebParams")

/**
 * The link is resolved on every call, so the appended locale parameters reflect the language
 * selected at that moment rather than when config was fetched.
 */
fun RemoteConfigRepository.getBookingTermsWebLink(): String =
    resolveWebLink(getString("bookingTermsWebLink"))

fun RemoteConfigRepository.getBrand(): String =
    getString("brand")

fun RemoteConfigRepository.getBuyBoxConfiguration(): String =
    getString("buyBoxConfiguration")

fun RemoteConfigRepository.getBuyBoxWebLink(): String =
    resolveWebLink(getString("buyBoxWebLink"))

fun RemoteConfigRepository.getBuyerFlowCommonFilters(): String =
    getString("buyerFlowCommonFilters")

/**
 * trim() only strips whitespace at the ends of the whole string, so "visa, paypal" yields ["visa",
 * " paypal"] with the leading space kept on the second item. An empty value yields a one-element
 * list holding an empty string.
 */
fun RemoteConfigRepository.getBuyerFlowEnabledPaymentMethods(): List<String> =
    getString("buyerFlowEnabledPaymentMethodsList").trim().split(",")

fun RemoteConfigRepository.getBuyerFlowSearchPopularLocations(): String =
    getString("buyerFlowSearchPopularLocations")

fun RemoteConfigRepository.getBuyerFreeShippingBanner(): String =
    getString("buyerFreeShippingBanner")

fun RemoteConfigRepository.getBuyerShippingMethods(): String =
    getString("buyerShippingMethods")

fun RemoteConfigRepository.getCurrentAppVersion(): String =
    getString("currentAppVersion")

fun RemoteConfigRepository.getExchangeCancelPath(): String =
    getString("exchangeCancelPath")

fun RemoteConfigRepository.getExchangeSuccessPath(): String =
    getString("exchangeSuccessPath")

/**
 * Reads the same key as getForgotPasswordWebLink below and resolves it the same way, so both
 * return identical strings. The key is spelled "Weblink" with a lowercase l, unlike the other
 * WebLink keys.
 */
fun RemoteConfigRepository.getForgotPasswordUrl(): String =
    resolveWebLink(getString("forgotPasswordWeblink"))

fun RemoteConfigRepository.getForgotPasswordWebLink(): String =
    resolveWebLink(getString("forgotPasswordWeblink"))

fun RemoteConfigRepository.getHelpWebLink(): String =
    resolveWebLink(getString("helpWebLink"))

fun RemoteConfigRepository.getHideVoucherBarcodePartnersList(): String =
    getString("hideVoucherBarcodePartnersList")

fun RemoteConfigRepository.getHideVoucherBarcodeTypesList(): String =
    getString("hideVoucherBarcodeTypesList")

/**
 * The key is built by concatenation, e.g. location "uk" reads "homeWebLinkuk". Unlike the other
 * web-link getters, the result is returned without resolveWebLink, so no query parameters are
 * appended.
 */
fun RemoteConfigRepository.getHomeWebLink(location: String): String =
    getString("homeWebLink" + location)

fun RemoteConfigRepository.getLocationsPageSize(): Long =
    getLong("locationsPageSize")

fun RemoteConfigRepository.getMapPageSize(): Long =
    getLong("mapPageSize")

fun RemoteConfigRepository.getMaximumBookingDuration(): Long =
    getLong("maximumBookingDuration")

fun RemoteConfigRepository.getMinAppVersion(): String =
    getString("minAppVersion")

fun RemoteConfigRepository.getPrivacyWebLink(): String =
    resolveWebLink(getString("privacyWebLink"))

/**
 * Long.toInt() keeps only the low 32 bits, so a remote value above Int.MAX_VALUE wraps to a
 * different, possibly negative, number.
 */
fun RemoteConfigRepository.getReviewsPageSize(): Int =
    getLong("reviewsPageSize").toInt()

fun RemoteConfigRepository.getSettingsWebLinkUrl(): String =
    resolveWebLink(getString("settingsWebLink"))

fun RemoteConfigRepository.getShireLoginValidationUrl(): String =
    resolveWebLink(getString("shireLoginValidationUrl"))

fun RemoteConfigRepository.getSpecialActivityTypesList(): String =
    getString("specialActivityTypesList")

fun RemoteConfigRepository.getSpecialBoxTypesList(): String =
    getString("specialBoxTypesList")

fun RemoteConfigRepository.getTermsWebLink(): String =
    resolveWebLink(getString("termsWebLink"))

/**
 * Returned as stored; this URL is not passed through resolveWebLink.
 */
fun RemoteConfigRepository.getUpsellRedirectUrl(): String =
    getString("upsellRedirectUrl")

fun RemoteConfigRepository.getUserBoxesWebLink(): String =
    resolveWebLink(getString("userBoxesWebLink"))

fun RemoteConfigRepository.getWishlistRefreshInterval(): Long =
    getLong("wishlistRefreshInterval")

/**
 * Re-reads and parses the whole certification list on each call; true when any entry is exactly
 * "covid".
 */
fun RemoteConfigRepository.hasCovidBadge(): Boolean =
    getPartnerCertifications().contains(PartnerCertification.COVID_19)

fun RemoteConfigRepository.hasCustomerFavouriteBadge(): Boolean =
    getPartnerCertifications().contains(PartnerCertification.CUSTOMER_FAVOURITE)

fun RemoteConfigRepository.isAttestationServiceEnabled(): Boolean =
    getBoolean(ATTESTATION_SERVICE_FEATURE.toToggleKey())

fun RemoteConfigRepository.isBedbanksEnabled(): Boolean =
    getBoolean(BEDBANKS_FEATURE.toToggleKey())

fun RemoteConfigRepository.isBookingUpsellEnabled(): Boolean =
    getBoolean(BOOKING_UPSELL_FEATURE.toToggleKey())

fun RemoteConfigRepository.isBoxMapEnabled(): Boolean =
    getBoolean(BOX_MAP_FEATURE.toToggleKey())

fun RemoteConfigRepository.isBuyerFlowEnabled(): Boolean =
    getBoolean(BUYER_FLOW_FEATURE.toToggleKey())

fun RemoteConfigRepository.isBuyerFlowSearchEnabled(): Boolean =
    getBoolean(BUYERS_FLOW_SEARCH_FEATURE.toToggleKey())

fun RemoteConfigRepository.isBuyerFlowWishListEnabled(): Boolean =
    getBoolean(BUYERS_FLOW_WISH_LIST_FEATURE.toToggleKey())

fun RemoteConfigRepository.isCovidSafeToggleEnabled(): Boolean =
    getBoolean(COVID_SAFE_TOGGLE.toToggleKey())

fun RemoteConfigRepository.isCrossSellEnabled(): Boolean =
    getBoolean(CROSS_SELL_TOGGLE.toToggleKey())

fun RemoteConfigRepository.isDeeplinkEnabled(): Boolean =
    getBoolean(DEEPLINK_FEATURE.toToggleKey())

/**
 * Requires both the extra-nights toggle and at least one payment toggle: with the toggle on but
 * Visa, Mastercard and PayPal all off, the result is false. The && short-circuits, so the payment
 * keys are read only when the first toggle is true.
 */
fun RemoteConfigRepository.isMelveToEnabled(): Boolean =
    getBoolean(EXTRA_NIGHTS_FEATURE.toToggleKey()) && isPaymentMethodFeatureEnabled()

/**
 * Same payment-method gate as isMelveToEnabled, applied to the tab toggle.
 */
fun RemoteConfigRepository.isMelveToTabEnabled(): Boolean =
    getBoolean(EXTRA_NIGHTS_TAB_FEATURE.toToggleKey()) && isPaymentMethodFeatureEnabled()

fun RemoteConfigRepository.isFavouriteEnabled(): Boolean =
    getBoolean(FAVOURITE_FEATURE.toToggleKey())

fun RemoteConfigRepository.isFridayApiEnabled(): Boolean =
    getBoolean(FRIDAY_API_TOGGLE.toToggleKey())

fun RemoteConfigRepository.isHomeBuyBoxBannerEnabled(): Boolean =
    getBoolean(HOME_BUY_BOX_BANNER_FEATURE.toToggleKey())

fun RemoteConfigRepository.isMagentoIntegrationEnabled(): Boolean =
    getBoolean(MAGENTO_INTEGRATION_TOGGLE.toToggleKey())

fun RemoteConfigRepository.isMaintenanceModeEnabled(): Boolean =
    getBoolean(MAINTENANCE_MODE_ENABLED.toToggleKey())

fun RemoteConfigRepository.isMapPlusActivitiesEnabled(): Boolean =
    getBoolean(MAP_PLUS_ACTIVITIES.toToggleKey())

fun RemoteConfigRepository.isMastercardPaymentMethodEnabled(): Boolean =
    getBoolean(MASTERCARD_PAYMENT_METHOD_FEATURE.toToggleKey())

fun RemoteConfigRepository.isMoreOptionsExchangeEnabled(): Boolean =
    getBoolean(MORE_OPTIONS_EXCHANGE_FEATURE.toToggleKey())

fun RemoteConfigRepository.isMoreOptionsFavouritesEnabled(): Boolean =
    getBoolean(MORE_OPTIONS_FAVOURITES_FEATURE.toToggleKey())

fun RemoteConfigRepository.isMoreOptionsFindExperiencesEnabled(): Boolean =
    getBoolean(MORE_OPTIONS_FIND_EXPERIENCES_FEATURE.toToggleKey())

fun RemoteConfigRepository.isMoreOptionsViewPassEnabled(): Boolean =
    getBoolean(MORE_OPTIONS_VIEW_PASS_FEATURE.toToggleKey())

fun RemoteConfigRepository.isNativeBookingEnabled(): Boolean =
    getBoolean(NATIVE_BOOKING_FEATURE.toToggleKey())

// True when at least one payment method is enabled
fun RemoteConfigRepository.isPaymentMethodFeatureEnabled(): Boolean =
    isVisaPaymentMethodEnabled() || isMastercardPaymentMethodEnabled() || isPaypalPaymentMethodEnabled()

fun RemoteConfigRepository.isPaypalPaymentMethodEnabled(): Boolean =
    getBoolean(PAYPAL_PAYMENT_METHOD_FEATURE.toToggleKey())

/**
 * Reads the "cymeTecToggle" key mapped from PREDICTIVE_SEARCH_FEATURE.
 */
fun RemoteConfigRepository.isCymeTecEnabled(): Boolean =
    getBoolean(PREDICTIVE_SEARCH_FEATURE.toToggleKey())

fun RemoteConfigRepository.isCymeTecNorvinoEnabled(): Boolean =
    getBoolean(PREDICTIVE_SEARCH_NORVINO_FEATURE.toToggleKey())

fun RemoteConfigRepository.isPushNotificationsEnabled(): Boolean =
    getBoolean(PUSH_NOTIFICATIONS_FEATURE.toToggleKey())

fun RemoteConfigRepository.isRetailAssistantEnabled(): Boolean =
    getBoolean(RETAIL_ASSISTANT_FEATURE.toToggleKey())

fun RemoteConfigRepository.isSelfRedeemEnabled(): Boolean =
    getBoolean(SELF_REDEEM_FEATURE.toToggleKey())

fun RemoteConfigRepository.isShireWebViewAuthenticationEnabled(): Boolean =
    getBoolean(WEBVIEW_SHIRE_AUTHENTICATION_FEATURE.toToggleKey())

fun RemoteConfigRepository.isSideNavigationBuyBoxEnabled(): Boolean =
    getBoolean(SIDE_NAVIGATION_BUY_BOX_FEATURE.toToggleKey())

fun RemoteConfigRepository.isSideNavigationHelpEnabled(): Boolean =
    getBoolean(SIDE_NAVIGATION_HELP_FEATURE.toToggleKey())

fun RemoteConfigRepository.isSideNavigationSettingsEnabled(): Boolean =
    getBoolean(SIDE_NAVIGATION_SETTINGS_FEATURE.toToggleKey())

fun RemoteConfigRepository.isNorvinoPlusEnabled(): Boolean =
    getBoolean(NORVINO_PLUS_FEATURE.toToggleKey())

fun RemoteConfigRepository.isTripAdvisorEnabled(): Boolean =
    getBoolean(TRIP_ADVISOR_TOGGLE.toToggleKey())

fun RemoteConfigRepository.isVisaPaymentMethodEnabled(): Boolean =
    getBoolean(VISA_PAYMENT_METHOD_FEATURE.toToggleKey())

/**
 * Reads VOUCHER_NON_STAY_LANDING_FEATURE; the function is named after its key string rather than
 * the constant.
 */
fun RemoteConfigRepository.isVoucherRaldeTiaLandingEnabled(): Boolean =
    getBoolean(VOUCHER_NON_STAY_LANDING_FEATURE.toToggleKey())

fun RemoteConfigRepository.isVoucherStayLandingEnabled(): Boolean =
    getBoolean(VOUCHER_STAY_LANDING_FEATURE.toToggleKey())

fun RemoteConfigRepository.isWebviewLoadingHintsEnabled(): Boolean =
    getBoolean(WEBVIEW_LOADING_HINTS_FEATURE.toToggleKey())

/**
 * Each comma-separated item is matched as is, so whitespace after a comma makes that item map to
 * UNKNOWN. An empty value produces a single UNKNOWN entry rather than an empty list.
 */
fun RemoteConfigRepository.getPartnerCertifications(): List<PartnerCertification> =
    getString("enabledPartnerCertificationsList").trim().split(",").let(::parseCertifications)

// Adds brand, country, language and location query parameters to the given link
fun RemoteConfigRepository.appendQueryParams(config: String): String =
    appendParams(
        config,
        "brand" to "Northwind",
        "countryCode" to (languageManager.getSelectedLocale() ?: Locale.getDefault()).country.lowercase(Locale.getDefault()),
        "languageCode" to (languageManager.getSelectedLocale() ?: Locale.getDefault()).language,
        "location" to languageManager.getLocaleKey()
    )

/**
 * Alias for appendQueryParams; every link getter that resolves its link goes through here. In
 * appendQueryParams the brand parameter is the fixed string "Northwind", not the remote value
 * returned by getBrand. Country and language come from the selected locale or, when that is null,
 * Locale.getDefault(), with the country lowercased. For example, a selected locale of en_GB gives
 * countryCode "gb" and languageCode "en".
 */
fun RemoteConfigRepository.resolveWebLink(link: String): String = appendQueryParams(link)

/**
 * Matching is exact and case-sensitive, and every unrecognised name becomes UNKNOWN. Duplicates
 * are kept and order follows the input, so ["covid", "Covid"] maps to [COVID_19, UNKNOWN].
 */
private fun parseCertifications(certs: List<String>): List<PartnerCertification> =
    certs.map { cert ->
        when (cert) {
            "covid" -> PartnerCertification.COVID_19
            "customerFavourite" -> PartnerCertification.CUSTOMER_FAVOURITE
            else -> PartnerCertification.UNKNOWN
        }
    }
