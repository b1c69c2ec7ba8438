/*
 * Defines the action creators that sign a beneficiary in, create an account and sign out, along
 * with the actions they dispatch. Sign-in and sign-up follow the same path. They dispatch loading
 * and start actions, then get an attestation token. Next they run a push-registration cleanup
 * alongside the API call. When a token is emitted they store the user, set the bearer header,
 * dispatch the end action and register the device for push under the email's hash. The shared
 * state is the Authorization entry in ApiClient.defaultHeaders: sign-in, sign-up and
 * authenticationEndAction set it from a token, and logoutAction removes it along with stored
 * credentials and cookies.
 */
package com.norvino.smartboxbeneficiary.state.actions

import android.webkit.CookieManager
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.api.infrastructure.ApiClient
import com.norvino.smartboxbeneficiary.api.model.BeneficiaryAuthenticate
import com.norvino.smartboxbeneficiary.api.model.BeneficiaryCreateAccount
import com.norvino.smartboxbeneficiary.api.model.Token
import com.norvino.smartboxbeneficiary.devtools.EndpointProvider
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.errors.CompleteAppError
import com.norvino.smartboxbeneficiary.errors.ErrorMapper
import com.norvino.smartboxbeneficiary.extensions.clearUserData
import com.norvino.smartboxbeneficiary.extensions.deviceId
import com.norvino.smartboxbeneficiary.extensions.rx.observeOnMain
import com.norvino.smartboxbeneficiary.extensions.rx.subscribeOnIo
import com.norvino.smartboxbeneficiary.extensions.services.push.unsubscribe
import com.norvino.smartboxbeneficiary.extensions.storeUser
import com.norvino.smartboxbeneficiary.extensions.text.toUserHash
import com.norvino.smartboxbeneficiary.models.authentication.AuthenticatedUser
import com.norvino.smartboxbeneficiary.models.authentication.UserCredentials
import com.norvino.smartboxbeneficiary.models.authentication.UserInfo
import com.norvino.smartboxbeneficiary.network.BeneficiaryApi
import com.norvino.smartboxbeneficiary.services.DeviceTokenPushService
import com.norvino.smartboxbeneficiary.services.PushInfo
import com.norvino.smartboxbeneficiary.services.UnsubscribeException
import com.norvino.smartboxbeneficiary.services.attestation.AttestationService
import com.norvino.smartboxbeneficiary.services.isRegistered
import com.norvino.smartboxbeneficiary.services.isSubscribed
import com.norvino.smartboxbeneficiary.services.notifications.PushRegistrationService
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.system.AppInformation
import com.norvino.smartboxbeneficiary.system.DeviceInformation
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.system.analytics.events.session.SignInEvent
import com.norvino.smartboxbeneficiary.system.analytics.events.session.SignOutEvent
import com.norvino.smartboxbeneficiary.system.analytics.providers.identity.IdentityProvider
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.dispatchAction
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import tw.zenlevex.rekotlin.Action
import tw.zenlevex.rekotlin.StoreType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.get

/**
 * The three services are resolved from Koin when this object is first touched, so the application
 * instance must already be set up before any action here is created.
 */
object AuthenticationActions {
    private val pushService: PushRegistrationService = NorvinoApplication.getInstance().get()
    private val attestationService: AttestationService = NorvinoApplication.getInstance().get()
    private val analyticsTracker: AnalyticsTracker = NorvinoApplication.getInstance().get()

    /**
     * The thunk returns null, so nothing is dispatched from its return value. The request's
     * outcome arrives later as AuthenticationEnd or AuthenticationFailed plus a global error. The
     * request body carries the device id and app version along with the credentials.
     */
    fun authenticateAction(email: String, password: String): (AppState, StoreType<AppState>) -> Action? =
        ActionThunk { _: AppState, _: StoreType<AppState> ->
            val body = BeneficiaryAuthenticate(email, password, DeviceInformation.deviceId(), AppInformation.appVersion())
            dispatchAction(GlobalActions.LoadingStart)
            dispatchAction(AuthenticationStart)

            // The attestation result is passed as the attestation argument of the API call. zip
            // emits only when both the push cleanup and the API call emit. It keeps just the
            // token, so an error in either source, including a failed unsubscribe, fails the
            // sign-in as a whole.
            val request = attestationService.execute()
                .flatMap { jwsToken ->
                    Observable.zip(
                        updatePushRegistrationRequest(email),
                        authenticateRequest(body, jwsToken),
                        BiFunction<PushInfo, Token, Token> { _, token -> token }
                    )
                }

            // The returned Disposable is not kept. In onNext the header is set before
            // AuthenticationEnd is dispatched, so anything reacting to that action already sends
            // the new bearer token.
            request.subscribeBy(
                onError = { error ->
                    if (error is UnsubscribeException) {
                        // An UnsubscribeException gets a fixed error built from the unsubscribe
                        // message instead of going through ErrorMapper.
                        val appError = CompleteAppError(
                            AppError.Type.APP, "VR009",
                            R.string.error_title_auth,
                            R.string.unsubscribe_error_message
                        )
                        dispatchAction(AuthenticationFailed(appError))
                        dispatchAction(GlobalActions.SetError(appError))
                        Logger.error("Authentication", "User $email authentication failed.", appError)
                    } else {
                        // Every other failure is mapped with the sign-in error title and the
                        // email, then sent both as AuthenticationFailed and as the global error.
                        val appError = ErrorMapper.fromThrowable(error, R.string.error_title_auth, email)
                        dispatchAction(AuthenticationFailed(appError))
                        dispatchAction(GlobalActions.SetError(appError))
                        Logger.error("Authentication", "User $email authentication failed.", appError)
                    }
                },
                onComplete = {
                    Logger.info("Authentication", "User $email completed successfully.")
                },
                onNext = { token ->
                    storeUser(AuthenticatedUser.fromCredentials(UserCredentials(email, password, token)))
                    updateAuthorizationHeader(token)
                    analyticsTracker.track(SignInEvent(analyticsTracker.currentProperties()))
                    dispatchAction(AuthenticationEnd(UserCredentials(email, password, token)))
                    DeviceTokenPushService.register(NorvinoApplication.getInstance(), email.toUserHash())
                    Logger.info("Authentication", "User $email authenticated successfully.")
                }
            )
            // Null here means the thunk itself yields no action; the results come only through the
            // dispatches above.
            null
        }

    /**
     * Restores a session from stored credentials. The header is updated first in every case, and
     * it is removed when the stored Token is null. AuthenticationEnd is returned only when the
     * token string is non-empty; otherwise the result is null.
     */
    fun authenticationEndAction(): (AppState, StoreType<AppState>) -> Action? = { _, _ ->
        val credentials = UserCredentials.load()
        updateAuthorizationHeader(credentials.token)
        if (!credentials.token?.token.isNullOrEmpty()) AuthenticationEnd(credentials) else null
    }

    /**
     * The sign-out event is tracked before anything is cleared. Then the retail id, credentials,
     * session cookies and the Authorization header are removed, state is cleared through
     * dispatched actions, and the identity and user data are reset. NoAction is returned instead
     * of null.
     */
    fun logoutAction(): (AppState, StoreType<AppState>) -> Action? = { _, _ ->
        analyticsTracker.track(SignOutEvent(analyticsTracker.currentProperties()))
        clearRetailId()
        UserCredentials.clear()
        removeSessionCookies()
        updateAuthorizationHeader(null)
        dispatchAction(Logout)
        dispatchAction(BoxesActions.ClearCurrentActivity)
        dispatchAction(BoxesActions.ClearAllBoxes)
        IdentityProvider.reset()
        clearUserData()
        NoAction
    }

    /**
     * Mirrors authenticateAction with the create-account endpoint and failure actions. It differs
     * in three ways: no sign-in analytics event is tracked, the user is stored with an empty
     * UserInfo, and the body adds the promotions flag and language.
     */
    fun createAccountAction(
        email: String, password: String, receivePromotions: Boolean
    ): (AppState, StoreType<AppState>) -> Action? =
        ActionThunk { _: AppState, _: StoreType<AppState> ->
            val deviceId = DeviceInformation.deviceId()
            val appVersion = AppInformation.appVersion()
            // The language is lowercased before sending, so a value such as "FR" goes out as "fr".
            val body =
                BeneficiaryCreateAccount(
                    email,
                    password,
                    deviceId,
                    appVersion,
                    receivePromotions,
                    AppInformation.language().toLowerCase()
                )
            dispatchAction(GlobalActions.LoadingStart)
            dispatchAction(CreateAccountStart)

            // This is the same attestation-then-zip chain as sign-in. A push cleanup error fails
            // account creation even if the account call succeeded.
            val request = attestationService.execute()
                .flatMap { jwsToken ->
                    Observable.zip(
                        updatePushRegistrationRequest(email),
                        createAccountRequest(body, jwsToken),
                        BiFunction<PushInfo, Token, Token> { _, token -> token }
                    )
                }

            request.subscribeBy(
                onError = { error ->
                    if (error is UnsubscribeException) {
                        val appError = CompleteAppError(
                            AppError.Type.APP, "VR009",
                            R.string.error_title_registerBeneficiary,
                            R.string.unsubscribe_error_message
                        )
                        dispatchAction(CreateAccountFailed(appError))
                        dispatchAction(GlobalActions.SetError(appError))
                        Logger.error("Authentication", "User $email registration failed.", appError)
                    } else {
                        val appError = ErrorMapper.fromThrowable(error, R.string.error_title_registerBeneficiary, email)
                        dispatchAction(CreateAccountFailed(appError))
                        dispatchAction(GlobalActions.SetError(appError))
                        Logger.error("Authentication", "User $email registration failed.", appError)
                    }
                },
                onComplete = {
                    Logger.info("Authentication", "User $email completed.")
                },
                onNext = { token ->
                    storeUser(AuthenticatedUser(UserInfo(), UserCredentials(email, password, token)))
                    updateAuthorizationHeader(token)
                    dispatchAction(CreateAccountEnd(UserCredentials(email, password, token)))
                    DeviceTokenPushService.register(NorvinoApplication.getInstance(), email.toUserHash())
                    Logger.info("Authentication", "User $email registration successfully.")
                }
            )
            null
        }

    /**
     * This replaces the shared header map instead of editing it. A non-null token adds the entry,
     * or overwrites an existing one, so token "abc" gives Authorization: Bearer abc. A null token
     * removes the key, and when the key is absent the map stays as it was.
     */
    fun updateAuthorizationHeader(token: Token?) {
        ApiClient.defaultHeaders =
            token?.let {
                ApiClient.defaultHeaders + ("Authorization" to "Bearer ${it.token}")
            } ?: ApiClient.defaultHeaders - "Authorization"
    }

    /**
     * A new BeneficiaryApi is built per call from the current base path. Observing on main means
     * the subscribeBy callbacks above run on the main thread. toObservable lets the call be zipped
     * with the push cleanup.
     */
    private fun authenticateRequest(body: BeneficiaryAuthenticate, attestation: String): Observable<Token> =
        BeneficiaryApi(EndpointProvider.basePath(NorvinoApplication.getInstance()))
            .authenticate(body, attestation)
            .subscribeOnIo()
            .observeOnMain()
            .map { Logger.debug("API_CALL", "ApiCall: Authenticated Beneficiary"); it }
            .toObservable()

    /**
     * The debug log sits before the thread switch, so it runs before results move to the main
     * thread, unlike in authenticateRequest.
     */
    private fun createAccountRequest(body: BeneficiaryCreateAccount, attestation: String): Observable<Token> =
        BeneficiaryApi(EndpointProvider.basePath(NorvinoApplication.getInstance()))
            .createAccount(body, attestation)
            .map { Logger.debug("API_CALL", "ApiCall: Created Beneficiary Account"); it }
            .subscribeOnIo()
            .observeOnMain()
            .toObservable()

    // Drops the push subscription of a different user who was registered on this device before.
    private fun updatePushRegistrationRequest(email: String): Observable<PushInfo> {
        // The identity update is used only to read the current push info; it runs when this method
        // is called, which is after attestation has emitted.
        val pushInfo = DeviceTokenPushService.updatePushInfo { it }

        return Single.just(pushInfo)
            .flatMap { originalPushInfo ->
                if (originalPushInfo.isRegistered() &&
                    email.toUserHash() != originalPushInfo.userHash &&
                    originalPushInfo.isSubscribed()
                ) {
                    // The user hash is cleared before unsubscribing. Whatever unsubscribe emits is
                    // then written back as the stored push info and passed on to zip.
                    originalPushInfo.copy(registrationCode = pushInfo.registrationCode, userHash = null)
                        .unsubscribe(pushService)
                        .map { unSubscribedPushInfo ->
                            DeviceTokenPushService.updatePushInfo { unSubscribedPushInfo }
                        }
                } else {
                    // In the no-op branch nothing is written back, and the stored info is emitted
                    // as read.
                    Single.just(originalPushInfo)
                }
            }
            .toObservable()
    }

    /**
     * Passing a null callback clears the WebView's session cookies without waiting for or
     * reporting the result.
     */
    private fun removeSessionCookies() = CookieManager.getInstance().removeSessionCookies(null)

    /**
     * Clears the retail id held in the secured preference store during sign-out.
     */
    private fun clearRetailId() {
        val sharedPreferences = SecuredPreferenceStore.getSharedInstance()
        with(sharedPreferences.edit()) {
            // Storing null under "retailId" removes the value; commit writes synchronously and its
            // boolean result is ignored.
            putString("retailId", null)
            commit()
        }
    }

    /**
     * The explicit result of logoutAction, used where a non-null action is returned.
     */
    object NoAction : Action

    object AuthenticationStart : Action

    /**
     * Carries the credentials, including the token, after a successful sign-in or a restored
     * session.
     */
    data class AuthenticationEnd(val userCredentials: UserCredentials) : Action

    data class AuthenticationFailed(val error: AppError) : Action

    object Logout : Action

    /**
     * Carries credentials the same way as AuthenticationEnd; this file never dispatches it.
     */
    data class AuthenticationRecover(val userCredentials: UserCredentials) : Action

    object ClearAuthenticationRecovered : Action

    object CreateAccountStart : Action

    /**
     * Carries the new account's credentials once createAccountRequest has emitted a token.
     */
    data class CreateAccountEnd(val userCredentials: UserCredentials) : Action

    data class CreateAccountFailed(val error: AppError) : Action

    /**
     * Holds the retailer id; the stored "retailId" preference is cleared separately by
     * clearRetailId on sign-out.
     */
    data class EnableRetailMode(val retailerId: String) : Action {
    }

    /**
     * The code defaults to null when no registration code is given.
     */
    data class UpdatePushNotificationsRegistrationCode(
        val code: String? = null
    ) : Action

}
