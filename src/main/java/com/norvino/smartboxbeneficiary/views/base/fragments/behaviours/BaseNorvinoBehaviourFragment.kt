package com.norvino.smartboxbeneficiary.views.base.fragments.behaviours

import android.os.Bundle
import androidx.lifecycle.Observer
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.base.activities.behaviours.Behaviour
import com.norvino.smartboxbeneficiary.views.base.factories.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseStatefulNorvinoViewModelFragment
import com.norvino.smartboxbeneficiary.views.base.viewmodels.BaseViewModel2

/**
 * A base fragment that dispatches the model's screen events to its behaviours.
 */
abstract class BaseNorvinoBehaviourFragment<T : BaseViewModel2> :
    BaseStatefulNorvinoViewModelFragment<T>() {

    /**
     * The collection of behaviours registered for this fragment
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
            "BaseNorvinoBehaviourFragment",
            "Received action type $screenEvent"
        )
        // All behaviours are prepared first, so each resets even if an earlier one consumes the
        // event.
        behaviours.forEach { child -> child.prepareForScreenEvent() }
        for (child in behaviours) { // Stop at the first child that consumes the event
            // Dispatch halts at the first behaviour returning true, so registration order sets
            // priority.
            if (child.handleScreenEvent(screenEvent)) {
                break
            }
        }
    }

    /**
     * Allows any child class to override and provide it's own factory module for creating the
     * behaviours that may be required.
     */
    abstract fun createBehaviourFactory(): ActivityBehaviour

    /**
     * Observes the model's screen events and forwards them to the behaviours.
     */
    override fun onModelReady() {
        // Events are observed only once the model is ready, not in onCreate; the fragment as owner
        // stops delivery after destroy.
        model.screenEvents().observe(this, Observer { screenEvent ->
            screenEvent?.let {
                // Null events are ignored, so behaviours only ever receive non-null events.
                dispatchScreenEvent(it)
            }
        })
    }

    /**
     * Add to the collection of behaviours this screen must process screen events for.
     */
    fun addBehaviour(behaviour: Behaviour) = behaviours.add(behaviour)

    /**
     * Creates the behaviours from the factory and initialises them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        behaviourFactory = createBehaviourFactory()
        // The model is read here in onCreate, so it must already be available even though
        // observation waits for onModelReady.
        behaviourFactory.createBehaviours(model.behaviourParameters()).forEach(
            ::addBehaviour
        )
        // Every behaviour is initialised only after the list is complete, so each sees all
        // registered behaviours.
        behaviours.forEach { child -> child.initialise() }
    }

    /**
     * Disposes all behaviours when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Disposal comes before clearing so every behaviour is released exactly once.
        behaviours.forEach { child -> child.dispose() }
        behaviours.clear()
    }

    /**
     * Clear view specific data that may be retained when this view is recreated
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the view cache here leaves behaviours alive across view recreation until
        // onDestroy.
        clearViewCache()
    }

    /**
     * Clears the generic view state cache
     */
    override fun clearViewCache() {
        // A never-assigned cache stays null and is skipped.
        cache?.clear()
    }

    companion object
}
