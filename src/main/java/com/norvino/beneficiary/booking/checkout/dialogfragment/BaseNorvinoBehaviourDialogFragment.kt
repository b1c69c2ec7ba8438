/*
 * Base dialog that turns navigation events from its view model into calls on a list of screen
 * behaviours. In onCreate, the provider that the subclass supplies resolves the behaviour inputs
 * reported by the view model. Each non-null event observed on uiState is then offered to the
 * behaviours in list order, and onDestroy tears the list down.
 */
package com.norvino.beneficiary.booking.checkout.dialogfragment

import android.os.Bundle
import androidx.lifecycle.Observer
import app.screen.behaviour.ScreenCallbacks
import app.navigation3.BehaviourProvider
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import app.deeplink3.NavigationEvent
import app.viewmodel.stay.BehaviourViewModel

abstract class BaseNorvinoBehaviourDialogFragment<T : BehaviourViewModel> :
    BaseNorvinoViewModelDialogFragment<T>() {

    private val behaviours = mutableListOf<ScreenCallbacks>()

    private fun dispatchEvent(event: NavigationEvent) {
        Logger.log("NavigationDrawerActivity", "Received action type $event")

        // TODO: Is this needed?
        behaviours.forEach { it.onResume() }

        // Stops at the first behaviour that handles the event
        behaviours.any { screen: ScreenCallbacks ->
            screen.onNextScreenEvent(event)
        }
    }

    private fun observeEvents() {
        // Observing with the fragment as lifecycle owner stops delivery once it is destroyed, and
        // null values never reach dispatchEvent.
        viewModel.uiState.observe(this, Observer { event: NavigationEvent? ->
            if (event != null) dispatchEvent(event)
        })
    }

    fun addBehaviour(behaviour: ScreenCallbacks): Boolean {
        return behaviours.add(behaviour)
    }

    abstract fun createBehaviourFactory(): BehaviourProvider
    private lateinit var behaviourFactory: BehaviourProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // super must run first, because the parent onCreate assigns viewModel, which getBehaviours
        // and observeEvents below both read.
        super.onCreate(savedInstanceState)

        behaviourFactory = createBehaviourFactory()
        behaviourFactory.resolveBehaviours(viewModel.getBehaviours()).forEach { addBehaviour(it) }

        behaviours.forEach {
            it.onPause()
        }
        observeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        behaviours.forEach {
            it.onDestroyView()
        }
        // Emptying the list after onDestroyView means no behaviour is reached again by this
        // instance.
        behaviours.clear()
    }
}
