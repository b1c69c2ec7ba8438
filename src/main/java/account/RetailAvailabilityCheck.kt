package account

import app.di2.SuspendableAction
import retail.Preferences

class RetailAvailabilityCheck(private val retailRepository: Preferences) : SuspendableAction<Boolean> {
    /**
     * Returns true if retail features are enabled.
     */
    override suspend fun run(): Boolean {
        // Delegates directly to the preferences flag with no caching.
        return retailRepository.isRetailModeEnabled();
    }

}
