/*
 * Accepts a term only if at least three characters remain after trimming, so " ab " fails.
 */
package voucher.search

class SearchTermValidator() {
    fun isValid(term: String): Boolean {
        return term.trim().length >= 3
    }
}
