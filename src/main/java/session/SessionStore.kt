package session

import java.util.Locale

/**
 * The app settings kept on the device (SettingsRepositoryImpl): on-boarding and customer-favourite
 * dialog flags, and the chosen locale (null until one is saved).
 */
interface SessionStore {
    suspend fun isOnBoardingViewed(): Boolean
    suspend fun setWasCustomerFavoriteDialogShownOnce()
    suspend fun wasCustomerFavoriteDialogShownOnce(): Boolean
    fun clearLocale()
    suspend fun setOnBoardingAsViewed()
    fun saveLocale(locale: Locale)
    fun getLocale(): Locale?
}
