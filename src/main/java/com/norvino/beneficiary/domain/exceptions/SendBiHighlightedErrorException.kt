/*
 * Raised when sending the highlighted BI list fails; it carries no cause.
 */
package com.norvino.beneficiary.domain.exceptions

class SendBiHighlightedErrorException : Exception("Error on sendBiListHighlighted")
