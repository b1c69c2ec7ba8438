package app.experience

import app.pricing.PageLegacy as Page
import app.util.ResultState
import experience.Experience2
import java.util.Locale

/**
 * A repository to provide experience records.
 */
interface ExperienceRepository {

    /**
     * Fetches experiences based on the provided parameters.
     *
     * @param locale current locale
     * @param productId id of the product
     * @param offset index of the first element to fetch
     * @param limit maximum number of elements to fetch
     */
    suspend fun fetchExperiences(
        locale: Locale,
        productId: String,
        offset: Int,
        limit: Int,
    ): ResultState<Page<Experience2>>
}
