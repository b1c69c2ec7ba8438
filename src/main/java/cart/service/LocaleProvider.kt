/*
 * Supplies a list of locales directly, without a ResultState wrapper.
 */
package cart.service

import java.util.Locale

interface LocaleProvider {
    fun getLocales(): List<Locale>
}
