/*
 * Builds the URL and the authentication flag for each web endpoint the app opens. For the two
 * activity endpoints, the caller's url gets an optional activity id path, then tracking query
 * parameters, then locale parameters. The upsell endpoint passes the url through unchanged, and
 * all other endpoints read their link from remote config. Locale values are read from the language
 * manager on every call, and a feature toggle decides whether the upsell page needs
 * authentication.
 */
package app.webview5

import android.net.Uri
import app.config2.getBookingTermsWebLink
import app.config2.getBuyBoxWebLink
import app.config2.getForgotPasswordUrl
import app.config2.getHelpWebLink
import app.config2.getPrivacyWebLink
import app.config2.getSettingsWebLinkUrl
import app.config2.getTermsWebLink
import app.config2.getUserBoxesWebLink
import app.di7.RemoteConfigRepository
import app.user.UserRepository
import app.util.appendParams as appendQueryParams
import app.webview.ActivityDetailsAction as WebEndpoint
import app.webview.WebUrlResult
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import locale2.LanguageManager
import java.util.Locale

class WebViewEndpointProvider(
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val languageManagerLegacy: LanguageManager,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val repository: UserRepository,
) {
    fun createEndpoint(endpoint: WebEndpoint, url: String? = null, activityId: String? = null): WebUrlResult {
        // Because it is used as an expression, this when must cover every endpoint constant, so
        // any new constant needs its own branch here. For the activity endpoints, tracking
        // parameters are filled before the locale parameters are appended.
        val finalEndpoint = when (endpoint) {
            WebEndpoint.EXCHANGE_ACTIVITY -> WebUrlResult(
                url = addDefaultParams(
                    resolveUrl(url, WebEndpoint.EXCHANGE_ACTIVITY, LinkExtraInfo.EXCHANGE_ACTIVITY)
                ),
                needsAuthentication = true
            )

            // Only this branch forwards activityId, so an id passed with any other endpoint is
            // ignored.
            WebEndpoint.BOOK_ACTIVITY -> WebUrlResult(
                addDefaultParams(resolveUrl(url, WebEndpoint.BOOK_ACTIVITY, LinkExtraInfo.BOOK_ACTIVITY, activityId)),
                needsAuthentication = true
            )

            WebEndpoint.BUY_PRODUCT -> WebUrlResult(url = firebaseRemoteConfig.getBuyBoxWebLink(), needsAuthentication = true)
            WebEndpoint.GENERAL_TERMS_AND_CONDITIONS -> WebUrlResult(
                url = firebaseRemoteConfig.getTermsWebLink(),
                needsAuthentication = false
            )
            WebEndpoint.BOOKING_TERMS_AND_CONDITIONS -> WebUrlResult(
                url = firebaseRemoteConfig.getBookingTermsWebLink(),
                needsAuthentication = false
            )
            WebEndpoint.PRIVACY_POLICY -> WebUrlResult(url = firebaseRemoteConfig.getPrivacyWebLink(), needsAuthentication = false)
            WebEndpoint.HELP -> WebUrlResult(url = firebaseRemoteConfig.getHelpWebLink(), needsAuthentication = false)
            WebEndpoint.RECOVER_PASSWORD -> {
                WebUrlResult(url = firebaseRemoteConfig.getForgotPasswordUrl(), needsAuthentication = false)
            }

            WebEndpoint.SETTINGS -> WebUrlResult(url = firebaseRemoteConfig.getSettingsWebLinkUrl(), needsAuthentication = true)
            WebEndpoint.USER_BOXES -> WebUrlResult(url = firebaseRemoteConfig.getUserBoxesWebLink(), needsAuthentication = true)
            // A null url becomes an empty string, and authentication follows the shire feature
            // toggle.
            WebEndpoint.OGONE_UPSELL -> WebUrlResult(url = url ?: "", needsAuthentication = isShireAuthEnabled())
        }

        Logger.info(TAG, "finalEndpoint(${finalEndpoint.url})")

        return finalEndpoint
    }

    fun buildEndpointUrl(uri: Uri, endpointInfo: WebEndpoint, linkExtraInfo: LinkExtraInfo): String {
        return updateQueryParameters(uri, endpointInfo, linkExtraInfo).toString().also {
            Logger.debug(TAG, "after URL: $it")
        }
    }

    /**
     * Example: a url whose path is /acts, with activityId 42, becomes /acts/id/42 followed by the
     * rebuilt query. A null url yields an empty string without being parsed.
     */
    fun resolveUrl(
        url: String?,
        endpointInfo: WebEndpoint,
        linkExtraInfo: LinkExtraInfo,
        activityId: String? = null
    ): String {
        return url?.runCatching {
            Logger.debug(TAG, "before URL: $this")
            Uri.parse(this).let { uri ->
                buildEndpointUrl(appendActivityId(uri, activityId), endpointInfo, linkExtraInfo)
            }
        }?.getOrDefault(url) ?: "" // a failed conversion keeps the given url, a missing url gives an empty string
    }


    /**
     * Both constants map to the same value, which becomes the default for the app_tenv query
     * parameter.
     */
    enum class LinkExtraInfo(val value: String) {
        EXCHANGE_ACTIVITY("webview"),
        BOOK_ACTIVITY("webview")
    }

    private fun isShireAuthEnabled(): Boolean {
        return featureToggleUseCase.isEnabled(FeatureToggle.WEBVIEW_SHIRE_AUTHENTICATION_FEATURE)
    }

    /**
     * Reads the locale twice and the locale key once per call. The country is lower-cased with
     * Locale.ROOT, while the language code is used exactly as returned.
     */
    private fun addDefaultParams(url: String): String {
        val country = languageManagerLegacy.getLocale().country.lowercase(Locale.ROOT)
        val language = languageManagerLegacy.getLocale().language
        val location = languageManagerLegacy.getLocaleKey()

        return appendQueryParams(
            url,
            "brand" to "Acme",
            "countryCode" to country,
            "languageCode" to language,
            "location" to location
        )
    }

    /**
     * With a null id the uri is rebuilt unchanged. Otherwise "id" and the value are added as path
     * segments through appendEncodedPath, which does not encode, so the id must already be
     * path-safe.
     */
    private fun appendActivityId(uri: Uri, activityId: String?): Uri {
        Logger.debug(TAG, "before URI: $uri")
        return uri.buildUpon().apply {
            if (activityId != null) {
                appendEncodedPath("id/${activityId}")
            }
        }.build()
    }

    companion object {
        const val TAG = "WebViewEndpointProvider"
    }

    /**
     * Example: the query a=1&a=2&utm_source=x becomes
     * a=1&utm_source=x&utm_medium=app&utm_campaign=...&app_tenv=webview&isMobile=true. Names are
     * deduplicated in their first-seen order, a repeated name keeps only its first value, and
     * missing required names follow in the order listed.
     */
    private fun updateQueryParameters(url: Uri, endpointInfo: WebEndpoint, linkExtraInfo: LinkExtraInfo): Uri {
        // Step 1: Extract existing query parameter names
        val existingQueryParams = url.queryParameterNames.toMutableSet()

        // Step 2: Add the required parameters
        val requiredParams = listOf("utm_source", "utm_medium", "utm_campaign", "app_tenv", "isMobile")
        // Names already present in the url stay in the set, so a value the caller supplied for a
        // required name wins over the default.
        existingQueryParams.addAll(requiredParams)

        // Step 3: Rebuild URL without query parameters and with the required ones
        val urlBuilder = url.buildUpon().clearQuery()
        // Each name is appended once. The campaign default joins the brand, the lower-cased
        // country, the language and the endpoint's value with hyphens.
        existingQueryParams.forEach { param ->
            when (param) {
                "utm_source" -> urlBuilder.appendQueryParameter(
                    param,
                    url.getQueryParameter(param) ?: "app_android"
                )

                "utm_medium" -> urlBuilder.appendQueryParameter(param, url.getQueryParameter(param) ?: "app")
                "utm_campaign" -> urlBuilder.appendQueryParameter(
                    param,
                    url.getQueryParameter(param)
                        ?: "Acme-${
                            languageManagerLegacy.getLocale().country.lowercase()
                        }-${languageManagerLegacy.getLocale().language}-${endpointInfo.value}"
                )

                "app_tenv" -> urlBuilder.appendQueryParameter(param, url.getQueryParameter(param) ?: linkExtraInfo.value)
                "isMobile" -> urlBuilder.appendQueryParameter(param, url.getQueryParameter(param) ?: "true")

                else -> {
                    // Other parameters are copied back with their first value: getQueryParameter
                    // decodes it and appendQueryParameter encodes it again.
                    urlBuilder.appendQueryParameter(param, url.getQueryParameter(param))
                }
            }
        }

        // Step 4: Construct the final URL
        return urlBuilder.build()
    }
}
