/*
 * Thrown when a voucher's search criteria lack a required date range.
 */
package com.norvino.beneficiary.domain.exceptions

class NoDateRangeSelectedForSearchCriteriaException :
    Exception("Required a date range for selected voucher from search criteria but none is selected")
