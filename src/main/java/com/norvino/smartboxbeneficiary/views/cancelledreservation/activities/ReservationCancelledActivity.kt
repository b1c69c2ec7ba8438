/*
 * Shows the screen confirming a cancelled reservation. onCreate sets the layout, makes the toolbar
 * the action bar with the light style, and then hands the done button's clicks and the toolbar's
 * navigation clicks to the view model through bindViews. The view model decides what those clicks
 * do, and createBehaviourFactory supplies an ActivityEventHandler tied to this activity.
 */
package com.norvino.smartboxbeneficiary.views.cancelledreservation.activities

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.utils.extensions.ToolbarStyle
import com.norvino.smartboxbeneficiary.utils.extensions.applyToolbarStyle
import com.norvino.smartboxbeneficiary.utils.extensions.clicks
import com.norvino.smartboxbeneficiary.utils.extensions.navigationClicks
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import kotlinx.android.synthetic.main.activity_reservation_cancelled.*

class ReservationCancelledActivity : BaseNorvinoBehaviourActivity<ReservationCancelledViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because setupToolbar and bindDoneButton both read views
        // from it.
        setContentView(R.layout.activity_reservation_cancelled)
        setupToolbar()
        bindDoneButton()
    }

    // ViewModelProviders ties the model to this activity, so the same instance outlives
    // configuration changes.
    override fun createModel() = ViewModelProviders.of(this).get(ReservationCancelledViewModel::class.java)

    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(cancelled_reservation_screen_toolbar)
        supportActionBar.applyToolbarStyle(ToolbarStyle.LIGHT)
    }

    fun bindDoneButton() {
        // Both click streams go to the model unchanged.
        model.bindViews(
                cancelled_reservation_screen_done_button.clicks(),
                cancelled_reservation_screen_toolbar.navigationClicks()
        )
    }

    companion object
}
