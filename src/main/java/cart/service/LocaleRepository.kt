/*
 * Returns supported locales, or those matching given codes, inside ResultState.
 */
package cart.service

import app.util.ResultState
import java.util.Locale

interface LocaleRepository {
    fun getSupportedLocales(): ResultState<List<Locale>>
    fun getLocalesByCodes(codes: List<String>): ResultState<List<Locale>>
}
