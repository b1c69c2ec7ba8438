package retail

import app.di2.SuspendableAction

/**
 * Use case class responsible for providing the currently authenticated retailer's ID.
 *
 */
class RetailIdProvider(
    private val retailModeRepository: Preferences,
) : SuspendableAction<String?> {
    /**
     * Retrieves the currently authenticated retailer's ID.
     *
     * @return The ID of the authenticated retailer or null if no retailer is authenticated.
     */
    override suspend fun run(): String? = retailModeRepository.getRetailId()
}
