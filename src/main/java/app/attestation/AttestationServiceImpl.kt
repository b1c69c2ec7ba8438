/*
 * Obtains an integrity token for the device, bound to a nonce issued by the sales API and gated by
 * a feature toggle. fetchNonce checks the toggle and Play services availability, then chains
 * generateNonce into attestDevice, whose token becomes the result. Each stage reports failures to
 * CrashReporter, logs them, and rethrows them converted through toAttestationException and
 * toErrorResult, so callers see attestation-specific errors. When the toggle is off, the fixed
 * NONCE_OFF text is returned instead of a token and no network call is made.
 */
package app.attestation

import android.content.Context
import api.sales.NonceApi
import api.errors.DetailedError
import app.crash.CrashReporter
import app.error.toErrorResult
import app.support.isPlayServicesAvailable
import app.support.requestIntegrityToken2
import app.util.AppLogger
import com.google.android.gms.common.api.ApiException
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.domain.attestation.AttestationService
import com.norvino.beneficiary.domain.attestation.AttestationService.AttestationException
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker

internal class AttestationServiceImpl(
    private val context: Context,
    private val featureToggle: FeatureToggleChecker,
    private val nonceApi: NonceApi,
    private val logger: AppLogger,
) : AttestationService {

    companion object {
        private const val TAG = "AttestationServiceImpl"
        /**
         * Sentinel returned in place of a token when the attestation toggle is off.
         */
        private const val NONCE_OFF = "N/A"
    }
    
    /**
     * Attests the device using a nonce retrieved from the API.
     *
     * This function follows these steps:
     * 1. Checks if the feature is enabled in the FeatureToggleChecker; if not, returns "N/A".
     * 2. Checks that Google Play services are available.
     * 3. Generates a nonce and requests an integrity token for it:
     *    - If the nonce is empty, throws [AttestationException.AttestationEmptyNonceException].
     *    - If the token is empty, throws [AttestationException.AttestationEmptyJwsTokenException].
     *    - If there's an unknown error, throws [AttestationException.AttestationUnknownException].
     * 4. Returns the integrity token.
     *
     * @return The integrity token if the attestation is successful.
     */
    override suspend fun fetchNonce(): String {
        val isFeatureEnabled: Boolean = featureToggle.isEnabled(FeatureToggle.ATTESTATION_SERVICE_FEATURE)
        logger.logNotice(TAG,  "executeNetworkCallWithAttestation($isFeatureEnabled)",)

        val nonce = NONCE_OFF
        if (!isFeatureEnabled) {
            // A disabled toggle is still sent to CrashReporter as an APP error before the sentinel
            // is returned.
            CrashReporter.report(
                DetailedError(
                    DetailedError.ErrorType.APP,
                    "OFF",
                    "ATTESTATION VALIDATION IS OFF",
                    "ATTESTATION VALIDATION IS OFF",
                    null,
                )
            )
            return nonce
        }

        // Checked before any network call, so a device without Play services never asks the API
        // for a nonce.
        if (!context.isPlayServicesAvailable()) {
            CrashReporter.report(
                DetailedError(
                    DetailedError.ErrorType.APP,
                    "PLAY_SERVICE",
                    "DEVICE DOESNT HAVE PLAY SERVICES ENABLED",
                    "DEVICE DOESNT HAVE PLAY SERVICES ENABLED",
                    null,
                )
            )
            // The converted error is logged and then thrown, so nothing after this point runs on
            // such devices.
            throw AttestationException.AttestationGoogleApiNotAvailableException()
                .toErrorResult()
                .also { error ->
                    logger.logWarnWithCause(TAG, "The device does not have play services enabled.", error,)
                }
        }

        logger.logNotice(TAG, message = "googlePlayServicesAreAvailable($isFeatureEnabled)",)
        // Any failure from generateNonce or attestDevice, including exceptions they already
        // converted, lands in getOrElse; attestDevice is not called when generateNonce throws.
        return runCatching {
            val authCode = generateNonce()
            attestDevice(authCode)
                .also { logger.logDebug(TAG, "The device attestation was successful.") }
        }
            .getOrElse { error ->
                logger.logWarnWithCause(TAG, "The device attestation failed.", error)
                // toErrorResult is applied a second time here to errors the two helpers already
                // converted.
                throw error.toErrorResult()
            }
    }

    /**
     * Fetches a nonce from NonceApi; a blank value (empty or whitespace only) becomes
     * AttestationEmptyNonceException, which the same getOrElse then reports, maps and rethrows.
     */
    suspend fun generateNonce(): String {
        return runCatching {
            nonceApi.fetchNonce()
                .also { logger.logNotice(TAG, "generateNonce($it)") }
                .takeIf { it.nonce.isNotBlank() }
                ?.let { it.nonce }
                ?: throw AttestationException.AttestationEmptyNonceException()
        }
            .getOrElse { error ->
                CrashReporter.report(
                    DetailedError(
                        DetailedError.ErrorType.API,
                        "NONCE",
                        "ERROR GENERATING OR RETRIEVING NONCE FROM API",
                        error.message,
                        null,
                    )
                )
                val ex = error.toAttestationException()
                logger.logDebug(TAG, "message Nonce: ${error.message}")
                throw ex.toErrorResult()
            }
    }

    /**
     * Requests an integrity token for nonce; a null or blank token raises
     * AttestationEmptyJwsTokenException, reported as an APP error rather than the API type used in
     * generateNonce.
     */
    suspend fun attestDevice(nonce: String): String {
        return runCatching {
            context.requestIntegrityToken2(nonce)
                .also { logger.logDebug(TAG, "attestDevice($it)") }
                .token()
                ?.takeUnless(String::isBlank)
                ?: throw AttestationException.AttestationEmptyJwsTokenException()
        }
            .getOrElse { error ->
                CrashReporter.report(
                    DetailedError(
                        DetailedError.ErrorType.APP,
                        "ATTESTING",
                        "ERROR GENERATING OR RETRIEVING PLAY INTEGRITY TOKEN FROM GOOGLE",
                        error.message,
                        null,
                    )
                )
                logger.logDebug(TAG, "message Attest: ${error.message}")
                // For example, an exception whose cause is an ApiException still maps to
                // AttestationGoogleApiFailureException through the cause check.
                throw error.toAttestationException().toErrorResult()
            }
    }

    /**
     * The check order matters: empty-value exceptions are matched first, then API client or server
     * errors, then Google ApiException, either directly or as the cause. Anything else is wrapped
     * as unknown.
     */
    private fun Throwable.toAttestationException() = when {
        // A fresh instance of the same type is created, so the mapped exception does not carry the
        // original's stack trace.
        this is AttestationException.AttestationEmptyNonceException -> AttestationException.AttestationEmptyNonceException()
        this is AttestationException.AttestationEmptyJwsTokenException -> AttestationException.AttestationEmptyJwsTokenException()
        // Client and server failures both become AttestationNonceRequestFailed, whichever helper
        // raised them.
        this is ClientException ||
                this is ServerException -> AttestationException.AttestationNonceRequestFailed()

        // Only the direct cause is inspected; an ApiException nested two levels deep falls through
        // to AttestationUnknownException, which keeps the original as its argument.
        this is ApiException || this.cause is ApiException -> AttestationException.AttestationGoogleApiFailureException()
        else -> AttestationException.AttestationUnknownException(this)
    }
}
