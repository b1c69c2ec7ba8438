/*
 * Runs a list of ScreenCallbacks behaviours alongside the activity. In onCreate the subclass's
 * factory turns the model's behaviour descriptions into behaviours, each is added and paused, and
 * then model.uiState is observed so every non-null NavigationEvent reaches dispatchScreenEvent.
 * Lifecycle and configuration callbacks go to every behaviour in list order, while menu creation,
 * item selection and screen events stop at the first behaviour that returns true.
 */
package com.norvino.beneficiary.booking.checkout.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import app.screen.behaviour.ConnectivityViewBehaviour
import app.screen.behaviour.ScreenCallbacks
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import app.deeplink3.NavigationEvent
import org.koin.android.ext.android.inject
import app.navigation3.BehaviourProvider
import booking.list.BookingRepository
import app.viewmodel.stay.BehaviourViewModel

abstract class BaseNorvinoBehaviourActivity<T : BehaviourViewModel> : BaseNorvinoViewModelActivity<T>() {


    abstract fun createBehaviourFactory(): BehaviourProvider

    private val tag = "BaseNorvinoBehaviourActivity"
    private lateinit var behaviourFactory: BehaviourProvider
    private val eventSource: BookingRepository by inject()
    private val behaviours: MutableList<ScreenCallbacks> = mutableListOf()

    private var enabled: Boolean = true

    /**
     * The index is used only for a ConnectivityViewBehaviour, and an index past the list size
     * makes add throw; other behaviours are always appended, and a second connectivity behaviour
     * is dropped.
     */
    fun addBehaviour(behaviour: ScreenCallbacks, index: Int? = null) {
        when (behaviour) {
            // Only one connectivity behaviour is kept
            is ConnectivityViewBehaviour -> {
                val searchResult = behaviours.filterIsInstance(ConnectivityViewBehaviour::class.java).firstOrNull()
                if (searchResult == null) {
                    prepareBehaviour(behaviour)
                    index?.let { behaviours.add(index, behaviour) } ?: behaviours.add(behaviour)
                }
            }
            else -> {
                prepareBehaviour(behaviour)
                behaviours.add(behaviour)
            }
        }

        Logger.info(tag, "behavioursSize(${behaviours.size})")
    }


    private fun observeScreenEvents() {
        model.uiState.observe(this, Observer { screenEvent ->
            screenEvent?.let { dispatchScreenEvent(it) }
        })
    }


    private fun prepareBehaviour(behaviour: ScreenCallbacks) {

    }

    /**
     * Each behaviour is resumed before the event is offered, then behaviours are asked in list
     * order; the result of firstOrNull is discarded and serves only to stop the loop.
     */
    fun dispatchScreenEvent(screenEvent: NavigationEvent) {
        Logger.info("NavigationDrawerActivity", "Received action type $screenEvent")
        behaviours.forEach {
            it.onResume()
        }
        // Stops at the first behaviour that consumes the event
        behaviours.firstOrNull { it.onNextScreenEvent(screenEvent) }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        behaviours.forEach { it.onConfigurationChanged(newConfig) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, where the model is created, so model.getBehaviours() is
        // available here.
        behaviourFactory = createBehaviourFactory()
        behaviourFactory.resolveBehaviours(model.getBehaviours()).forEach { addBehaviour(it) }
        // onPause right after creation leaves behaviours inactive until the activity resumes or an
        // event arrives.
        behaviours.forEach { it.onPause() }
        observeScreenEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A non-null result means some behaviour returned true; super is called only when none
        // did.
        val handled: Boolean = behaviours.firstOrNull { it.onCreateOptionsMenu(menu) } != null
        return (handled || super.onCreateOptionsMenu(menu))
    }

    override fun onDestroy() {
        super.onDestroy()
        behaviours.forEach { it.onDestroyView() }
        behaviours.clear()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean = behaviours.firstOrNull { it.onOptionsItemSelected(item) } != null
        return (handled || super.onOptionsItemSelected(item))
    }

    /**
     * Behaviours receive onCreate only here, after the activity's whole onCreate has finished,
     * with the same saved state.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        behaviours.forEach { it.onCreate(savedInstanceState) }
    }

    override fun onResume() {
        super.onResume()
        behaviours.forEach { it.onResume() }
    }

    /**
     * Behaviours pause before the activity's own onPause, the reverse of onResume, where super
     * runs first.
     */
    override fun onPause() {
        behaviours.forEach { it.onPause() }
        super.onPause()
    }

}
