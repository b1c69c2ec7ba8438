package retail

import retailer.Retailer

/**
 * Interface that provides information if retail mode can be handled
 * as well as inner states for retail mode
 */
interface Preferences {
    /**
     * Check if retail mode is allowed
     */
    fun isRetailModeEnabled(): Boolean

    /**
     * Return retailId if logged
     */
    suspend fun getRetailId(): String?

    /**
     * Fetch retailer by its retailId
     */
    suspend fun fetchRetailer(retailId: String): Retailer?

    /**
     * Store retailer information
     */
    suspend fun saveRetailer(retailer: Retailer)

    /**
     * Check if user is retailer
     */
    suspend fun checkRetailMode(): Boolean
}
