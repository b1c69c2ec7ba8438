/*
 * Signals that a Friday search id has expired; it carries no cause.
 */
package com.norvino.beneficiary.domain.exceptions

class FridaySearchIdExpiredException : Exception("Friday Search Id is expired")
