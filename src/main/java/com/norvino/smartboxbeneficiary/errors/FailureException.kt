/*
 * Exception type with no message, cause or fields of its own.
 */
package com.norvino.smartboxbeneficiary.errors

class FailureException: Exception()
