/*
 * Raised when sending a click result fails; it carries no cause.
 */
package com.norvino.beneficiary.domain.exceptions

class ClickResultErrorException : Exception("Error on sendClickResult")
