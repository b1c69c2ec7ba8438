/*
 * Wraps a ReKotlin store of NorvinoState behind a small facade. Dispatches pass through a
 * main-thread check, and subscriptions go straight to the store. Every action is reduced by
 * handing each state slice to its own reducer. The authentication and boxes reducers come in
 * through the constructor, while the others are referenced by name.
 */
package app.redux

import android.os.Handler
import android.os.Looper
import app.boxes.AuthenticationReducer
import app.boxes.BoxesReducer
import app.boxes.ContentReducer
import app.boxes.GlobalReducer
import app.boxes.NavigationContainerReducer
import app.boxes.RouteReducer
import app.boxes.SettingsReducer
import com.norvino.beneficiary.core.utils.isMainThread
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.errors.NonFatalError
import app.state.NorvinoState
import com.norvino.beneficiary.data.vouchers.legacy.utils.recordNonFatal
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import tw.zenlevex.rekotlin.Action
import tw.zenlevex.rekotlin.Store
import tw.zenlevex.rekotlin.StoreSubscriber
import tw.zenlevex.rekotlin.StoreType

class ReduxStore(
    private val authenticationReducer: AuthenticationReducer,
    private val boxesReducer: BoxesReducer
) {

    /**
     * Starts from an empty NorvinoState; with automaticallySkipRepeats, subscribers are not
     * notified when a reduction yields an equal state.
     */
    private val store: Store<NorvinoState> = Store<NorvinoState>(
        reducer = ::reduce,
        state = NorvinoState(),
        automaticallySkipRepeats = true
    )

    /**
     * Read from the store on every access rather than held here.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val state: NorvinoState
        get() = store.state

    /**
     * The block always runs exactly once; only a call off the main thread is first logged and
     * recorded as a non-fatal error with code enforceUIThread.
     */
    private fun enforceUIThread(block: () -> Unit) {
        if (isMainThread()) {
            block()
        } else { // off the UI thread: report it, then run the block anyway
            NonFatalError(
                errorType = AppError.ErrorType.APP,
                errorCode = "enforceUIThread",
                message = "Dispatch not running on UI thread when it should"
            ).also {
                Logger.error("ReduxStore", "Not Running on UI Thread but really should!", it)
                it.recordNonFatal()
            }

            block()
        }
    }

    fun dispatch(action: Action) = enforceUIThread { store.dispatch(action) }

    /**
     * The creator receives the current state and the store and may return null; it is handed to
     * the store as is, under the same main-thread check.
     */
    fun dispatchActionCreator(
        actionCreator: (state: NorvinoState, store: StoreType<NorvinoState>) -> Action?
    ) = enforceUIThread { store.dispatch(actionCreator) }

    /**
     * Uses the given handler; without one, builds a Handler on the calling thread's Looper, and
     * throws RuntimeException if that thread has no Looper.
     */
    fun setHandler(handler: Handler? = null) {
        this.handler = handler ?: Looper.myLooper()?.let { Handler(it) } ?: throw RuntimeException(
            "Can't create handler inside thread ${Thread.currentThread()} that has not called " +
                "Looper.prepare()")
    }

    fun subscribe(subscriber: StoreSubscriber<NorvinoState>) = store.subscribe(subscriber)
    fun unsubscribe(subscriber: StoreSubscriber<NorvinoState>) = store.unsubscribe(subscriber)

    private var handler: Handler? = null

    /**
     * A null old state is replaced by a fresh NorvinoState, so reduction never fails on a missing
     * state.
     */
    private fun reduce(action: Action, oldState: NorvinoState?): NorvinoState {
        val state: NorvinoState = oldState ?: NorvinoState()

        // Every slice is reduced with the same action, each by its own reducer from its old value,
        // so no slice sees another's new value; copy leaves any other NorvinoState fields
        // unchanged.
        return state.copy(navigation = RouteReducer.reduce(action, state.navigation),
                navigationContainer = NavigationContainerReducer.reduce(action,
                        state.navigationContainer),
                settings = SettingsReducer.reduce(action, state.settings),
                authentication = authenticationReducer.reduce(action, state.authentication),
                boxes = boxesReducer.reduce(action, state.boxes),
                global = GlobalReducer.reduce(action, state.global),
                content = ContentReducer.reduce(action, state.content))
    }

    companion object
}
