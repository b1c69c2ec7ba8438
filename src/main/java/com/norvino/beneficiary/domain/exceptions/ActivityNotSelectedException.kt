/*
 * Signals that an operation needing a selected activity found none selected.
 */
package com.norvino.beneficiary.domain.exceptions

class ActivityNotSelectedException : Exception("There is no activity currently selected")
