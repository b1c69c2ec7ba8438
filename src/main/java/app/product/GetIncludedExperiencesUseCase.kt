/*
 * Turns a one-based page number into an offset and fetches a page of experiences for a product in
 * the selected locale. It never returns an error: a missing locale or a repository failure is
 * logged and replaced by an empty successful page.
 */
package app.product

import app.experience.ExperienceRepository
import app.pricing.PageLegacy as Page
import app.util.AppLogger
import app.util.ResultState
import experience.Experience2 as Experience
import locale2.LanguageManager

internal class GetIncludedExperiencesUseCase(
    private val languageManager: LanguageManager,
    private val repository: ExperienceRepository,
    private val logger: AppLogger,
) {

    suspend fun execute(
        productId: String,
        page: Int
    ): ResultState<Page<Experience>> {

        val locale = languageManager.getSelectedLocale()

        // With no selected locale the repository is not called, and the empty page always reports
        // offset 0 whatever page was asked for.
        if (locale == null) {
            logger.logVerbose(
                TAG,
                "Locale not available on languageManager.selectedLocale = ${languageManager.getSelectedLocale()}"

            )
            return ResultState.Success(
                Page(
                    total = 0,
                    offset = 0,
                    data = emptyList()
                )
            )
        }

        // Pages count from one: page 1 gives offset 0 and page 3 gives (3 - 1) * 10 = 20. Page 0
        // or below gives a negative offset, which is passed on as it is.
        val offset = ((page - 1) * DEFAULT_SIZE)

        return when (
            val result = repository.fetchExperiences(
                locale = locale,
                productId = productId,
                offset = offset,
                limit = DEFAULT_SIZE,
            )
        ) {
            is ResultState.Error -> {
                logger.logVerbose(
                    TAG,
                    "Error when requesting with " +
                            "productId=($productId), " +
                            "page=($page), " +
                            "locale=($locale)" +
                            ", reason=(${result.reason})"
                )
                // A failure becomes an empty Success that carries the computed offset, so callers
                // see the same result as an empty page and only the log holds the reason.
                ResultState.Success(
                    Page(
                        total = 0,
                        offset = offset,
                        data = emptyList()
                    )
                )
            }

            is ResultState.Success -> {
                ResultState.Success(result.data)
            }
        }
    }

    companion object {
        /**
         * Used both to compute the offset and as the fetch limit.
         */
        const val DEFAULT_SIZE = 10
        private const val TAG = "GetIncludedExperiencesUseCase"
    }
}
