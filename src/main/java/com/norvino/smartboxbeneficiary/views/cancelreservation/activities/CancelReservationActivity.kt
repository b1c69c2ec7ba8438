/*
 * Hosts the cancel-reservation screen: it sets the layout, puts in its toolbar as the action bar
 * with the dark style, and gets a CancelReservationViewModel scoped to this activity.
 */
package com.norvino.smartboxbeneficiary.views.cancelreservation.activities

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.utils.extensions.ToolbarStyle
import com.norvino.smartboxbeneficiary.utils.extensions.applyToolbarStyle
import com.norvino.smartboxbeneficiary.viewmodels.cancelreservation.activities.CancelReservationViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoViewModelActivity
import kotlinx.android.synthetic.main.activity_cancel_reservation.*

class CancelReservationActivity : BaseNorvinoViewModelActivity<CancelReservationViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before setupToolbar, which reads cancel_reservation_toolbar from
        // this layout.
        setContentView(R.layout.activity_cancel_reservation)
        setupToolbar()
    }

    override fun createModel(): CancelReservationViewModel {
        return ViewModelProviders.of(this).get(CancelReservationViewModel::class.java)
    }

    private fun setupToolbar() {
        setSupportActionBar(cancel_reservation_toolbar)
        // supportActionBar is only set after the setSupportActionBar call just above.
        supportActionBar.applyToolbarStyle(ToolbarStyle.DARK)
    }
}
