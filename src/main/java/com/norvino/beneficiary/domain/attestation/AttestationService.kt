/*
 * Defines the contract for getting an attestation nonce and the sealed set of failures that device
 * integrity attestation can report. Because AttestationException is sealed, a when over its
 * subtypes can be exhaustive without an else branch.
 */
package com.norvino.beneficiary.domain.attestation

interface AttestationService {

    suspend fun fetchNonce(): String

    sealed class AttestationException(message: String, cause: Throwable? = null) : Exception(message, cause) {

        class AttestationGoogleApiNotAvailableException :
            AttestationException("The device does not have google services installed and/or available.")

        class AttestationGoogleApiFailureException :
            AttestationException("Something went wrong with the Google API while trying to attest this device integrity.")

        class AttestationNonceRequestFailed :
            AttestationException("The nonce request to the BEN API has failed.")

        class AttestationEmptyNonceException :
            AttestationException("The nonce request to the BEN API has returned an empty string.")

        class AttestationEmptyJwsTokenException :
            AttestationException("The attestation request returned an empty JWS token.")

        /**
         * Only this subtype accepts a cause, which is passed to Exception so the underlying
         * throwable stays attached.
         */
        class AttestationUnknownException(cause: Throwable) :
            AttestationException("An unknown error has occurred while trying to attest this device integrity.", cause)
    }
}
