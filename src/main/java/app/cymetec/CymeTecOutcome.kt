package app.cymetec

/**
 * Result of a predictive search action: a search ran, the term was cleared, or no voucher is selected.
 */
sealed class CymeTecOutcome {
    
    object Searched : CymeTecOutcome()

    
    object Cleared : CymeTecOutcome()

    object NoVoucherSelected : CymeTecOutcome()
}
