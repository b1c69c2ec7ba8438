package retail

/**
 * Use case class responsible for checking if the user is authenticated in retail mode.
 *
 */
class IsInRetailModeUseCase(
    private val retailModeRepository: Preferences,
) {
    /**
     * Checks if the user is currently authenticated in retail mode.
     *
     * @return true if the user is authenticated in retail mode, false otherwise.
     */
    suspend operator fun invoke(): Boolean = retailModeRepository.checkRetailMode()
}
