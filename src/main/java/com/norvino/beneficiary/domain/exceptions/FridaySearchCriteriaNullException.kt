/*
 * Thrown when required Friday search criteria are null; it carries no cause.
 */
package com.norvino.beneficiary.domain.exceptions

class FridaySearchCriteriaNullException : Exception("Friday Search Criteria is null")
