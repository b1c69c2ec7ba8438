/*
 * Unchecked exception with the same shape as ClientException: the status code and error response
 * are fixed at construction, because the setters are private.
 */
package com.norvino.beneficiary.api.infrastructure

/**
 * Carries the status code of a failed request; the no-argument constructor leaves it at 0.
 * The generated API clients also pass the message and the error response they received.
 */
open class ServerException : RuntimeException {

    var statusCode: Int = 0
        private set

    /** The error response the request ended with, when the client passed one. */
    var errorResponse: Any? = null
        private set

    companion object {
        /**
         * Serialization id of this class, distinct from the one in ClientException.
         */
        private const val serialVersionUID: Long = 456
    }

    constructor() : super()
    constructor(statusCode: Int, message: String) : super(message) {
        this.statusCode = statusCode
    }
    /**
     * The three-argument constructor is the one that records errorResponse; the two-argument form
     * requires a non-null message.
     */
    constructor(message: String?, statusCode: Int, errorResponse: Any?) : super(message) {
        this.statusCode = statusCode
        this.errorResponse = errorResponse
    }
}
