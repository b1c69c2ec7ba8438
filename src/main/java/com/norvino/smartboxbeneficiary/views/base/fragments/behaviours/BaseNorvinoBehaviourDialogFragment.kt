package com.norvino.smartboxbeneficiary.views.base.fragments.behaviours

import android.os.Bundle
import androidx.lifecycle.Observer
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.base.activities.behaviours.Behaviour
import com.norvino.smartboxbeneficiary.views.base.factories.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseNorvinoViewModelDialogFragment
import com.norvino.smartboxbeneficiary.views.base.viewmodels.BaseViewModel2

/**
 * A base dialog fragment that handles screen event behaviours.
 */
abstract class BaseNorvinoBehaviourDialogFragment<T : BaseViewModel2> : BaseNorvinoViewModelDialogFragment<T>() {

    /**
     * The collection of behaviours registered for this dialog fragment
     */
    private val behaviours = mutableListOf<Behaviour>()

    /**
     * The factory that generates the behaviours for this class.
     */
    private lateinit var behaviourFactory: ActivityBehaviour

    /**
     * A cache map cleared by [clearViewCache].
     */
    private var cache: HashMap<Any, Any>? = null

    /**
     * Forwards the [screenEvent] to the children that have
     * been added to the [behaviours] collection.
     */
    private fun dispatchScreenEvent(screenEvent: ScreenEvent) {
        Logger.log(
            "NavigationDrawerActivity",
            "Received action type $screenEvent"
        )
        // Every behaviour is prepared before any handles the event, so each resets even when an
        // earlier one consumes it.
        behaviours.forEach { child -> child.prepareForScreenEvent() }
        for (child in behaviours) { // Stop at the first child that consumes the event
            // A true result stops dispatch, so list order decides priority; behaviours added first
            // see the event first.
            if (child.handleScreenEvent(screenEvent)) {
                break
            }
        }
    }

    /**
     * Observes the model's screen events and forwards each one to the behaviours.
     */
    private fun observeScreenEvents() {
        // Observing with the fragment as owner stops delivery once it is destroyed, so events
        // never reach disposed behaviours.
        model.screenEvents().observe(this, Observer { screenEvent ->
            screenEvent?.let {
                // Null events are dropped here, so handleScreenEvent always receives a non-null
                // event.
                dispatchScreenEvent(it)
            }
        })
    }

    /**
     * Allows any child class to override and provide it's own factory module for creating the
     * behaviours that may be required.
     */
    abstract fun createBehaviourFactory(): ActivityBehaviour

    /**
     * Add to the collection of behaviours this screen must process screen events for.
     */
    fun addBehaviour(behaviour: Behaviour) = behaviours.add(behaviour)

    /**
     * Creates the behaviours from the factory, initialises them and starts observing screen events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory must be created after super.onCreate, because subclasses may rely on state
        // set up there.
        behaviourFactory = createBehaviourFactory()
        // Behaviours are built from the model's parameters, so model must be available by this
        // point in onCreate.
        behaviourFactory.createBehaviours(model.behaviourParameters()).forEach(
            ::addBehaviour
        )
        // Initialisation runs only after the whole list is built, so each behaviour starts with
        // the full set registered.
        behaviours.forEach { child -> child.initialise() }
        // Observation starts last so no event is dispatched before every behaviour is initialised.
        observeScreenEvents()
    }

    /**
     * Disposes all behaviours when the dialog fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Behaviours are disposed and then dropped, so a later onCreate on this instance would not
        // dispatch to stale ones.
        behaviours.forEach { child -> child.dispose() }
        behaviours.clear()
    }

    /**
     * Clears the generic view state cache
     */
    override fun clearViewCache() {
        // The cache may never be assigned, so a null cache is skipped rather than cleared.
        cache?.clear()
    }

    /**
     * Clear view specific data that may be retained when this view is recreated
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Only view state is cleared here; behaviours survive until onDestroy.
        clearViewCache()
    }

    companion object
}
