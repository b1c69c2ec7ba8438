package app.session

import android.app.Application
import com.norvino.beneficiary.NorvinoApplication
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import session.ConsentRepository

/**
 * Both flags live on the NorvinoApplication instance, so the application passed in must be one or
 * every call throws.
 */
class AppSessionCacheImpl(private val application: Application) : ConsentRepository {
    /**
     * One lock serializes all reads and writes of the two flags.
     */
    private val mutex = Mutex()

    /**
     * Account-deletion answer is stored in the application's configured flag.
     */
    override suspend fun setNotificationsEnabled(value: Boolean) = mutex.withLock {
        (application as NorvinoApplication).configured = value
    }

    /**
     * Soft-update notice is stored in the application's initialized flag.
     */
    override suspend fun setMarketingEnabled(value: Boolean) = mutex.withLock {
        (application as NorvinoApplication).initialized = value
    }

    override suspend fun isMarketingEnabled(): Boolean = mutex.withLock {
        (application as NorvinoApplication).initialized
    }

    override suspend fun isNotificationsEnabled(): Boolean = mutex.withLock {
        (application as NorvinoApplication).configured
    }

}
