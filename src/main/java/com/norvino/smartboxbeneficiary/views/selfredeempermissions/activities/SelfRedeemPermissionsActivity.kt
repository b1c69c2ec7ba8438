/*
 * Shows the self-redeem location permissions screen. onCreate lays out a toolbar with a back
 * chevron, a blank title and a styled description, then wires a settings button that presents
 * SelfRedeemPermissionsRoute through DialogPresenter. App state updates reach the base class only
 * when debugBuild is false.
 */
package com.norvino.smartboxbeneficiary.views.selfredeempermissions.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.utils.text.toStyledText
import com.norvino.smartboxbeneficiary.utils.view.setBackIndicator
import com.norvino.smartboxbeneficiary.navigation.dispatch.DialogPresenter
import com.norvino.smartboxbeneficiary.navigation.SelfRedeemPermissionsRoute
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.views.base.activities.BaseStatefulActivity

/** Activity displaying location permissions required for Self Redeem journey */
class SelfRedeemPermissionsActivity : BaseStatefulActivity() {
  override fun onNewState(state: AppState) {
    // When debugBuild is true, each new state stops here and BaseStatefulActivity never receives
    // it.
    if (debugBuild) return
    super.onNewState(state)
  }

  /** Set up the views */
  private fun setupViews() {
    setContentView(R.layout.activity_self_redeem_permissions)
    setSupportActionBar(
        findViewById<Toolbar>(ViewIds.self_redeem_permissions_toolbar)
    )

    supportActionBar?.setBackIndicator(R.drawable.ic_i_chevron_left_primary_color)

    // Setting the activity's title to nothing.
    title = ""

    val message = getString(R.string.self_redeem_no_location_access_description)
    // The raw string resource is passed through toStyledText before it is shown, rather than set
    // as plain text.
    findViewById<TextView>(
        ViewIds.self_redeem_permissions_message
    ).text = message.toStyledText()
  }

  /** Set up the onClick listeners */
  private fun setupClickListeners() {
    findViewById<View>(
        ViewIds.self_redeem_permissions_settings
    )
        .setOnClickListener {
          // The route is built with this activity as its argument and handed to DialogPresenter,
          // which performs the navigation.
          DialogPresenter.present(SelfRedeemPermissionsRoute(this))
        }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setupViews must run first: it calls setContentView, and without it the findViewById in
    // setupClickListeners finds no settings view.
    setupViews()
    setupClickListeners()
  }
}
