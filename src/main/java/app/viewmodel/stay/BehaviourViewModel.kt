/*
 * Extends the state holder with a list of behaviours that are notified on every state change. At
 * construction a BehaviourController is built from a navigation listener and a close listener,
 * both resolved lazily from Koin, and it becomes the first registered behaviour, and its
 * screenEvents serve as uiState. On updateState each behaviour receives the old and new state, the
 * first CloseBehaviour is forced connected once boxes are ready, and only then is the new state
 * stored.
 */
package app.viewmodel.stay

import android.app.Application
import app.di7.RemoteConfigRepository
import app.state.NorvinoState as AppState
import app.behaviour.BehaviourController
import app.behaviour.BehaviourInput
import app.behaviour.CloseBehaviour
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import locale2.LanguageManager
import org.koin.android.ext.android.getKoin
import app.voucher.support.isReady
import ui.navigation.CloseListener
import ui.navigation.NavigationListener

abstract class BehaviourViewModel(
    application: Application
) : StateViewModel(application) {

    private val config by getApplication<Application>().getKoin().inject<LanguageManager>()

    private val analytics by getApplication<Application>().getKoin().inject<RemoteConfigRepository>()
    private val stayListRepository by getApplication<Application>().getKoin().inject<NavigationListener>()
    private val stayListStore by getApplication<Application>().getKoin().inject<CloseListener>()

    private val behaviours = mutableListOf<BehaviourInput>()

    private var controller: BehaviourController

    val uiState
        get() = controller.screenEvents

    /**
     * Runs after the property initializers above, so the behaviours list and the lazy delegates
     * already exist; the listeners are resolved here on first access.
     */
    init {
        controller = createController()
        addBehaviour(controller)
    }
    fun addBehaviour(behaviour: BehaviourInput) : Boolean  {
        return behaviours.add(behaviour)
    }
    fun getBehaviours() : List<BehaviourInput>  {
        return behaviours
    }
    protected fun getController(): BehaviourController {
        return controller
    }
    private fun createController(): BehaviourController {
        return BehaviourController(getRepository(), getStore())
    }

    private fun getRepository(): NavigationListener {
        return stayListRepository
    }

    private fun getStore(): CloseListener {
        return stayListStore
    }

    /**
     * The super call stays last so getState() still returns the previous state, null on the first
     * update, while behaviours compare old and new.
     */
    override fun updateState(newState: AppState) {
        Logger.log("BaseNorvinoBehaviourViewModel", "updateState")

        // update the behaviours
        behaviours.map { it.onStateChanged(getState(), newState) }

        // let the first close behaviour react when the new state calls for it
        val closeStay = behaviours.filterIsInstance<CloseBehaviour>().firstOrNull()
        if (closeStay != null && newState.boxes.isReady) {
            closeStay.forceConnected()
        }
        super.updateState(newState)
    }
}
