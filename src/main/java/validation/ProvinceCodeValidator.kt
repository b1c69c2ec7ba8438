/*
 * Checks Italian province codes only for Italy's locale; every other or null locale accepts any
 * value.
 */
package validation

import app.validation.InputValidator
import java.util.Locale

class ProvinceCodeValidator(private val locale: Locale?) : InputValidator {

    /**
     * Matching is exact, so it_IT or a language-less IT locale triggers the check, but en_IT does
     * not.
     */
    private val locales =
        listOf(Locale.ITALY, Locale("", Locale.ITALY.country))
    private val provinceRegex =
        Regex("(^A[GLN-RTV]\$|^B[ATLNGIOZSR]\$|^C[ALBIETZHOSRN]\$|^KR\$|^EN\$|^F[MEIGCR]\$|^G[EOR]\$|^I[MS]\$|^L[TECIOU]\$|^M[CNSTEIOB]\$|^N[AOU]\$|^O[GTR]\$|^P[ACDEGINORTUVZ]\$|^R[ACEGIMNO]\$|^S[AIOPRSV]\$|^T[AEONPRSV]\$|^UD\$|^V[ABCEIRSTV]\$)")

    override fun isValid(value: String): Boolean {
        return locale?.takeIf { locales.contains(it) }
            ?.let {
                // Untrimmed; only two uppercase letters from the allowed set pass.
                value.matches(provinceRegex)
            } ?: true
    }
}
