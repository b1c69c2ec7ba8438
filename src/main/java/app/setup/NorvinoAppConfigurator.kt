/*
 * Does all app start-up wiring in its constructor: logger setup, the Redux store, a process
 * lifecycle observer, optional local user-data handling, context holders, an asynchronous
 * authentication start, and analytics. The order matters, because manageLocalUserData runs before
 * AppContextHolder.init and ContextInitializer, and appState is only assigned near the end of
 * init. Local user data is either passed to the version-2 box check when language and boxes are
 * both empty, or deleted and written again under the selected locale.
 */
package app.setup

import account.InitAuthenticationUseCase
import analytics.AnalyticsSetup
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.context.AppContextHolder
import app.redux.ReduxStore
import app.tracking3.ExtendedTrackingScreenObserver
import app.tracking3.TrackingController
import app.util.AppLogger
import bootstrap.ContextInitializer
import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.AuthenticationInfo
import com.norvino.beneficiary.data.vouchers.legacy.models.box.UserData
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import com.norvino.beneficiary.legacy.configurators.utils.AppLifecycleListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import locale2.LanguageManager
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import zj.ApiClient
import startup.StartupGuard
import state.AppState

class NorvinoAppConfigurator(
    applicationContext: Context,
    appLifecycleListener: AppLifecycleListener,
    analyticsHelper: TrackingController,
    redux: ReduxStore,
    trackingManager: ExtendedTrackingScreenObserver,
    analyticsSetup: AnalyticsSetup,
    private val languageManager: LanguageManager,
    private val initAuthUseCase: InitAuthenticationUseCase,
    private val logger: AppLogger
) {

    /**
     * Main-dispatcher scope with a SupervisorJob, so a failing child coroutine does not cancel the
     * scope; no code here cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        Logger.initialize(applicationContext, false, true, false)
        redux.init()
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(appLifecycleListener)

        // The analytics reset and token assignment are both skipped when StartupGuard says so,
        // leaving ApiClient's token untouched by this class.
        if (!StartupGuard.shouldSkipUserSetup()) {
            analyticsHelper.reset()
            manageLocalUserData()
        }

        AppContextHolder.init(applicationContext)

        // Dispatchers.Main dispatches the launch, so authentication initialization does not run
        // inline during construction on the main thread.
        scope.launch {
            initAuthUseCase.initialize()
        }

        // A failure here is logged and swallowed so start-up continues; a null exception message
        // is logged as an empty string.
        try {
            ContextInitializer.initialize(applicationContext)
        } catch (e: Exception) {
            logger.logDebug("Error", e.message ?: "")
        }

        // appState becomes available only from here on; reading it earlier throws
        // UninitializedPropertyAccessException.
        initAppState()
        trackingManager.start()
        analyticsSetup.start(applicationContext)
    }

    lateinit var appState: AppState

    /**
     * Sets the API token from stored credentials, then handles the local user data for the stored
     * email, using an empty string when no email is stored.
     */
    private fun manageLocalUserData() {
        logger.logDebug(TAG, "manageLocalUserData")
        val userData = AuthenticationInfo.retrieveUserCredentials()
        val token = userData.token

        // Without a stored token the client gets an empty string; a token value abc becomes
        // "Bearer abc".
        ApiClient.setToken(if (token != null) "Bearer ${token.token}" else "")

        val userName: String = AuthenticationInfo.getLocalAuthenticationInfo().email ?: ""
        val validUserData = UserData.getLocalUserData(userName, "")
        val selectedLocale = languageManager.localeKey
        logger.logDebug(TAG, "manageLocalUserData userData($validUserData)")

        // Both boxes and language must be null or empty to take this branch; if either one holds
        // data, the record is deleted and rewritten instead.
        if (validUserData.boxes.isNullOrEmpty() && validUserData.language.isNullOrEmpty()) {
            logger.logDebug(
                TAG,
                "manageLocalUserData language(${validUserData.language}) or boxes(${validUserData.boxes}) are empty"
            )

            UserData.getVersion2LocalUserData(userName, selectedLocale)
                .checkAndUpdateBoxes(userName, selectedLocale)

            return
        }

        logger.logDebug(TAG, "manageLocalUserData language(${validUserData.language})")
        // Deletes the record read with an empty second argument, then writes the same data with
        // selectedLocale in that position.
        UserData.deleteUserData(userName, "")
        UserData.updateUserData(userName, selectedLocale, validUserData)
    }

    private fun initAppState() {
        appState = AppState()
    }

    companion object {
        private const val TAG = "NorvinoApplicationConfigurator"
    }
}
