package app.experience

import voucher.model.VoucherLegacy
import org.threeten.bp.LocalDate

/**
 * Holds a repository but its only method currently does nothing with it, so calling execute has no
 * effect.
 */
class LoadExperienceUseCase(
    private val repository: ExperienceRepository,
) {

    /**
     * Currently performs no loading for the given [LoadExperience].
     */
    suspend fun execute(loadData: LoadExperience) {
    }

    /**
     * @param voucher voucher
     * @param experienceId an experience ID
     * @param plusProductId an optional plus product ID
     * @param dateFrom an optional start date
     */
    data class LoadExperience(
        val voucher: VoucherLegacy,
        val experienceId: String,
        val plusProductId: String?,
        val dateFrom: LocalDate?,
    )
}
