/*
 * Thrown when a required Friday search id is null; no cause is attached.
 */
package com.norvino.beneficiary.domain.exceptions

class FridaySearchIdNullException : Exception("Friday Search Id is null")
