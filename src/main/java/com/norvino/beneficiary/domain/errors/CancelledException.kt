package com.norvino.beneficiary.domain.errors

/**
 * Signals that an operation (e.g. a remote config fetch) was cancelled before it completed.
 */
class CancelledException: java.util.concurrent.CancellationException()
