package com.norvino.beneficiary.domain.errors

/**
 * Signals that an operation (e.g. a remote config fetch) failed.
 */
class FailureException: Exception()
