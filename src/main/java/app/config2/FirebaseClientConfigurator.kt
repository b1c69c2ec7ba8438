/*
 * Sets up Firebase Remote Config with in-app XML defaults and exposes it, along with a local
 * PreferenceStore, to the other config classes. Construction applies settings and defaults to the
 * shared instance. refreshFlow then fetches and activates remote values and reports the outcome as
 * a Boolean flow that ends on success, failure or cancellation.
 */
package app.config2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.di7.R
import app.preferences.PreferenceStore
import app.util.AppLogger
import app.util.offerSafely
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.norvino.beneficiary.domain.errors.CancelledException
import com.norvino.beneficiary.domain.errors.FailureException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FirebaseClientConfigurator(
    context: Context,
    private val logger: AppLogger
) {

    val localConfig: PreferenceStore = PreferenceStore(context)

    /**
     * Resolves the shared Remote Config instance on first access. The init block touches it right
     * away, so it is in fact resolved during construction.
     */
    private val remoteConfigLazy: Lazy<FirebaseRemoteConfig> = lazy {
        Firebase.remoteConfig
    }

    private val remoteConfigInstance: FirebaseRemoteConfig
        get() = remoteConfigLazy.value

    val remoteConfig: FirebaseRemoteConfig get() = remoteConfigInstance

    private val refreshLiveData = MutableLiveData<Unit>()

    init {
        // A builder with no overrides, so the library's default settings apply. Both calls below
        // return Tasks that are not awaited.
        val configuration = remoteConfigSettings { }
        remoteConfigInstance.setConfigSettingsAsync(configuration)
        remoteConfigInstance.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    // Fetches the remote config and emits whether the fetch succeeded.
    fun refreshFlow(): Flow<Boolean> = callbackFlow {

        // Cache expiration in seconds. A fetch within 600 s (10 minutes) of the last successful
        // one is served from the cache, not the network.
        val cacheExpirationLong = 600L

        logger.logTrace(
            TAG,
            "fetch $cacheExpirationLong"
        )

        // The complete listener runs for every outcome, alongside the failure or cancel listener
        // when one applies.
        remoteConfigInstance.fetch(cacheExpirationLong).addOnCompleteListener { task ->
            logger.logTrace(
                TAG,
                "addOnCompleteListener ${task.isSuccessful}"
            )
            // Fetched values only take effect after activate(). So true is emitted, and the flow
            // is closed, once activation completes, whatever its result.
            if (task.isSuccessful) {
                remoteConfigInstance.activate().addOnCompleteListener {
                    offerSafely(true)
                    refreshLiveData.postValue(Unit)
                    close()
                }
                return@addOnCompleteListener
            }
            // Reached only for a failed or cancelled fetch, which emits false. Closing the flow is
            // left to the failure or cancel listener.
            offerSafely(task.isSuccessful)
            refreshLiveData.postValue(Unit)
        }.addOnCanceledListener {
            logger.logTrace(
                TAG,
                "addOnCanceledListener"
            )
            refreshLiveData.postValue(Unit)
            cancel(CancelledException())
        }.addOnFailureListener {
            logger.logTrace(
                TAG,
                "addOnFailureListener"
            )
            refreshLiveData.postValue(Unit)
            close(FailureException())
        }

        // Keeps the callbackFlow open until a listener closes or cancels it. Without this,
        // callbackFlow throws when the block returns.
        awaitClose()

    }

    companion object {
        private const val TAG = "FirebaseClientConfigurator"
    }

}
