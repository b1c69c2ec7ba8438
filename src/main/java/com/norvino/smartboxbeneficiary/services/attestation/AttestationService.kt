package com.norvino.smartboxbeneficiary.services.attestation

import android.content.Context

import com.norvino.smartboxbeneficiary.NorvinoApplication

import f.b.m

/**
 * Service performing a device attestation. We are then able to guarantee that the request is
 * done from a device whose integrity has been attested.
 */
interface AttestationService {

  /**
   * Performs the attestation workflow for this device. The context defaults to the application
   * context.
   */
  fun executeNetworkCallWithAttestation(
      context: Context = NorvinoApplication.instance.applicationContext
  ): m<String>

  /**
   * Sealed so that a when over the result covers every attestation failure case without an else
   * branch.
   */
  sealed class AttestationException(message: String, cause: Throwable? = null) :
      Exception(message, cause) {

    // Raised when the Google services needed for attestation are missing or unavailable on the
    // device.
    class AttestationGoogleApiNotAvailableException :
        AttestationException(
            "The device does not have google services installed and/or available.")

    class AttestationGoogleApiFailureException :
        AttestationException(
            "Something went wrong with the Google API while trying to attest this device integrity.")

    // Distinct from an empty nonce: this means the nonce request itself failed.
    class AttestationNonceRequestFailed :
        AttestationException("The nonce request to the BEN API has failed.")

    // Indicating an empty but non null nonce.
    class AttestationEmptyNonceException :
        AttestationException(
            "The nonce request to the BEN API has returned an empty string.")

    // Indicating an empty but non null JWS token.
    class AttestationEmptyJwsTokenException :
        AttestationException("The attestation request returned an empty JWS token.")

    // Wraps any other throwable as cause so the original failure stays visible.
    class AttestationUnknownException(cause: Throwable) :
        AttestationException(
            "An unknown error has occurred while trying to attest this device integrity.",
            cause)
  }
}
