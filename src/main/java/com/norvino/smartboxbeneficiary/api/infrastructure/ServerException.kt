/*
 * Runtime exception holding a numeric status code beside its message; built without arguments, the
 * status code stays 0.
 */
package com.norvino.smartboxbeneficiary.api.infrastructure

open class ServerException : RuntimeException {

    fun getStatusCode(): Int {
        return this.statusCode
    }

    private var statusCode: Int = 0

    companion object {
        private const val serialVersionUID: Long = 456
    }

    constructor() : super()
    constructor(statusCode: Int, message: String) : super(message) {
        this.statusCode = statusCode
    }
}
