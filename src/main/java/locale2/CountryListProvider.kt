package locale2

import app.di2.SuspendableAction
import app.util.ResultState
import cart.service.LocaleRepository
import java.util.Locale

/**
 * run and getCountries return the same repository result; this class applies no feature-flag
 * filtering of its own.
 */
class CountryListProvider(
    private val countryRepository: LocaleRepository
) : SuspendableAction<ResultState<List<Locale>>> {
    /**
     * Invoked when the action is executed and returns the list of countries.
     *
     * @return A [ResultState] containing a list of [Locale] objects representing the countries.
     */
    override suspend fun run(): ResultState<List<Locale>> = getCountries()

    /**
     * Fetches the list of supported locales from the country repository.
     *
     * @return A [ResultState] containing a list of [Locale] objects.
     */
    fun getCountries() = countryRepository.getSupportedLocales()
}
