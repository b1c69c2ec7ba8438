package locale2

import app.util.ResultState
import cart.service.LocaleRepository
import java.util.Locale

/**
 * Codes are passed through as given; matching, ordering and unknown codes are left to the
 * repository.
 */
class CountryFilterUseCase(
    private val countryRepository: LocaleRepository
) {
    /**
     * Retrieves a list of supported locales based on the provided country codes.
     *
     * @param param A list of country codes to filter the supported locales.
     * @return A [ResultState] containing the list of supported locales.
     */
    fun fetchCountries(param: List<String>): ResultState<List<Locale>> =
        countryRepository.getLocalesByCodes(param)
}
