/*
 * Hosts a list of Behaviour objects on top of a view-model activity and relays lifecycle
 * callbacks, menu calls and screen events to each of them in list order. In onCreate the
 * behaviours are built by a subclass-supplied factory from the model's config, so this must run
 * after the parent has created the model. setContentView wraps every screen in a base layout, and
 * behaviours are handed its container. observeViewModel turns model actions into dialogs, alerts
 * and snackbars, and feeds screen events back through onScreenEvent.
 */
package com.norvino.smartboxbeneficiary.views.base.activities

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem

import androidx.lifecycle.Observer

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.system.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.DialogHelper
import com.norvino.smartboxbeneficiary.system.SnackbarHelper
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.base.ScreenAction
import com.norvino.smartboxbeneficiary.views.base.factory.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.actions.ui.ShowAlertAction
import com.norvino.smartboxbeneficiary.views.base.actions.ui.ShowDialogAction
import com.norvino.smartboxbeneficiary.views.base.actions.ui.ShowSnackbarAction
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.viewmodels.BaseBehaviourViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.behaviours.Behaviour
import com.norvino.smartboxbeneficiary.views.base.activities.behaviours.NavigationAction

import kotlinx.android.synthetic.main.base_activity_behaviour_layout.*

abstract class BaseNorvinoBehaviourActivity<T : BaseBehaviourViewModel> : BaseNorvinoViewModelActivity<T>() {

    // Set in onCreate from createBehaviourFactory; read nowhere else in this class.
    private lateinit var behaviourFactory: ActivityBehaviour
    private val tag = "BaseNorvinoBehaviourActivity"
    // List order is callback order, and it decides which behaviour wins the short-circuiting calls
    // below.
    private val behaviours = ArrayList<Behaviour>()

    abstract fun createBehaviourFactory(): ActivityBehaviour

    // index is only honoured for a NavigationAction; other behaviours are always appended.
    fun addBehaviour(behaviour: Behaviour, index: Int? = null) {
        if (behaviour is NavigationAction) {
            // Only the first navigation behaviour is kept
            val navigationActions = behaviours.filterIsInstance<NavigationAction>()
            // A second NavigationAction is dropped without being attached or added.
            if (navigationActions.firstOrNull() == null) {
                // Attaching happens before the behaviour enters the list, so it is never notified
                // while unattached.
                attachBehaviour(behaviour)
                if (index != null) {
                    behaviours.add(index, behaviour)
                } else {
                    behaviours.add(behaviour)
                }
            }
        } else {
            attachBehaviour(behaviour)
            behaviours.add(behaviour)
        }
        Logger.debug(tag, "behavioursSize(${behaviours.size})")
    }

    fun onScreenEvent(screenEvent: ScreenEvent) {
        Logger.debug("NavigationDrawerActivity", "Received action type $screenEvent")
        // Every behaviour gets the pre-hook, even those after the one that ends up handling the
        // event.
        behaviours.forEach { it.onBeforeScreenEvent() }
        // Stops at the first behaviour that handles the event
        behaviours.any { it.handleScreenEvent(screenEvent) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        behaviours.forEach { it.onConfigurationChanged(newConfig) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        behaviourFactory = createBehaviourFactory()
        // model is only usable here because super.onCreate created it first.
        behaviourFactory.createBehaviours(model.behaviourConfig()).forEach {
            addBehaviour(it)
        }
        // onCreate runs once all behaviours are in the list, so each can rely on the full set
        // being registered.
        behaviours.forEach { it.onCreate() }
        // Observation starts last, so screen events only reach behaviours that have already run
        // onCreate.
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The first behaviour returning true ends the loop, and neither later behaviours nor super
        // build the menu.
        return behaviours.any { it.onCreateOptionsMenu(menu) } || super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        behaviours.forEach { it.onDestroy() }
        // Clearing stops any later events from reaching destroyed behaviours.
        behaviours.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return behaviours.any { it.onOptionsItemSelected(item) } || super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        behaviours.forEach { it.onPostCreate(savedInstanceState) }
    }

    override fun onResume() {
        super.onResume()
        behaviours.forEach { it.onResume() }
    }

    override fun setContentView(layoutResID: Int) {
        // The given layoutResID is not set directly: the shared base layout becomes the content
        // view instead.
        super.setContentView(R.layout.base_activity_behaviour_layout)
        // The requested layout is inflated into the base container with attachToRoot true, so it
        // becomes that container's child.
        LayoutInflater.from(this).inflate(layoutResID, base_layout_container, true)
        Logger.debug(tag, "behaviours(${behaviours})")
        behaviours.forEach { it.onContentViewSet(base_layout_container) }
    }

    private fun attachBehaviour(behaviour: Behaviour) {
        // The container is null until the base layout is in place; behaviours added before that
        // receive it later through onContentViewSet.
        if (base_layout_container != null) {
            behaviour.attach(base_layout_container)
        }
    }

    private fun observeViewModel() {
        model.actions().h(this, Observer<ScreenAction> { action ->
            if (action != null && !isFinishing) {
                Logger.debug(tag, "action($action)")
                when (action) {
                    is ShowDialogAction -> {
                        ActionDispatcher.showDialog(this, action.data,
                            { model.onDialogResult(it) },
                            { model.onDialogDismissed() })
                    }
                    is ShowAlertAction -> {
                        DialogHelper.showAlert(this,
                            action.data,
                            { model.onAlertConfirmed() },
                            { finish() }
                        )
                    }
                    is ShowSnackbarAction -> {
                        SnackbarHelper.showSnackbar(this,
                            action.data,
                            { model.onSnackbarAction() }
                        )
                    }
                }
            }
        })
        model.screenEvents().h(this, Observer<ScreenEvent> { screenEvent ->
            if (screenEvent != null) {
                onScreenEvent(screenEvent)
            }
        })
    }
}
