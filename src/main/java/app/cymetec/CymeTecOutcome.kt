package app.cymetec

/**
 * Result of a predictive search action: either a search ran or the term was cleared.
 */
sealed class CymeTecOutcome {
    
    object Searched : CymeTecOutcome()

    
    object Cleared : CymeTecOutcome()
}
