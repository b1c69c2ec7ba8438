/*
 * Runs the settings screen as a thin view over SettingsViewModel. The manage-account row's clicks
 * and the push switch's changes flow into the model through bindInputs. The model's LiveData flows
 * back to set the switch and enable the account row. Screen events from the model are routed
 * through the behaviour handler to DialogPresenter routes. The system's notification permission is
 * read at creation to seed the switch and is re-sent to the model on every resume.
 */
package com.norvino.smartboxbeneficiary.views.settings.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.utils.FeatureToggles
import com.norvino.smartboxbeneficiary.utils.view.clickEvents
import com.norvino.smartboxbeneficiary.utils.view.setBackIndicator
import com.norvino.smartboxbeneficiary.utils.view.setVisible
import com.norvino.smartboxbeneficiary.navigation.SelfRedeemPermissionsRoute
import com.norvino.smartboxbeneficiary.navigation.webview.SettingsWebviewRoute
import com.norvino.smartboxbeneficiary.navigation.dispatch.DialogPresenter
import com.norvino.smartboxbeneficiary.presentation.settings.viewmodel.SettingsViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.webview.utils.WebviewConfig

class SettingsActivity : BaseNorvinoBehaviourActivity<SettingsViewModel>() {

    override fun createBehaviourFactory(): ActivityBehaviour {
        // The lambda returns true when it handled the event and false for any event other than the
        // two matched here.
        return ActivityEventHandler(this) { event ->
            when {
                // OpenAppSettings is matched by equality as a single value, while OpenWebview is
                // matched by type so its endpointConfig and screenName can be read.
                event == ScreenEvent.OpenAppSettings -> openAppSettings()
                event is ScreenEvent.OpenWebview -> openWebview(event.endpointConfig, event.screenName)
                else -> return@ActivityEventHandler false
            }

            return@ActivityEventHandler true
        }
    }

    override fun createModel(): SettingsViewModel {
        // ViewModelProviders scopes the model to this activity, so the same instance is returned
        // across configuration changes.
        return ViewModelProviders.of(this).get(SettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the setup calls below, which all look views up by id in this layout.
        setContentView(R.layout.activity_settings)
        setupToolbar()

        // Runs before bindViewActions, so this initial isChecked is the value dropped by
        // skipInitialValue and is not reported to the model as a user toggle.
        initPushNotificationToggle()
        bindViewActions()
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Reads the permission fresh on each resume and hands it to the model, which may then push
        // a new value to notificationsToggleLive.
        model.updateNotificationsEnabled(NotificationManagerCompat.from(applicationContext).areNotificationsEnabled())
    }

    // region Display logic
    private fun initPushNotificationToggle() {
        val isPushNotificationsEnabled = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
        val pushNotificationsSwitch = findViewById<Switch>(ViewIds.settings_push_notifications_toggle)
        pushNotificationsSwitch.isChecked = isPushNotificationsEnabled

        // Only the container's visibility depends on the PUSH_NOTIFICATIONS toggle; the switch is
        // initialised whether or not it is shown.
        findViewById<RelativeLayout>(ViewIds.settings_push_notifications_container)
            .setVisible(FeatureToggles.isEnabled(AppConstants.PUSH_NOTIFICATIONS))
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.settings_toolbar))
        supportActionBar?.apply {
            this.setBackIndicator(R.drawable.ic_i_chevron_left_primary_color)
        }
    }
    // endregion

    // region MVVM connections
    private fun observeLiveData() {
        // Observing with this activity as owner limits updates to its lifecycle; a null value
        // leaves the switch unchanged.
        model.notificationsToggleLive.observe(this, Observer { isEnabled ->
            Logger.debug("BaseActivity", "getNotificationsToggleLive($isEnabled)")
            isEnabled?.let {
                // Setting isChecked here also emits on the checkedChanges stream bound in
                // bindViewActions whenever the value actually changes.
                findViewById<Switch>(ViewIds.settings_push_notifications_toggle).isChecked = it
            }
        })

        model.connectivityStateLive.observe(this, Observer { isEnabled ->
            Logger.debug("BaseActivity", "getConnectivityStateLive($isEnabled)")
            isEnabled?.let {
                // All three account views are enabled or disabled together from one value, and a
                // null value changes none of them.
                findViewById<RelativeLayout>(ViewIds.settings_manage_account_container).isEnabled = it
                findViewById<TextView>(ViewIds.settings_user_account_text).isEnabled = it
                findViewById<ImageView>(ViewIds.settings_user_account_arrow).isEnabled = it
            }
        })
    }

    private fun bindViewActions() {
        // The first input is the click stream of the manage-account row and the second is the
        // switch's checked stream without its initial emission.
        model.bindInputs(
            findViewById<RelativeLayout>(ViewIds.settings_manage_account_container).clickEvents(),
            RxCompoundButton.checkedChanges(findViewById<Switch>(ViewIds.settings_push_notifications_toggle))
                .skipInitialValue()
        )
    }
    // endregion

    // region Event Handlers
    private fun openAppSettings() {
        Logger.debug("BaseActivity", "openAppSettings")
        DialogPresenter.present(SelfRedeemPermissionsRoute(this))
    }

    private fun openWebview(endpointConfig: WebviewConfig, screenName: String?) {
        // screenName may be null and is passed to the route unchanged.
        DialogPresenter.present(SettingsWebviewRoute(this, endpointConfig, screenName))
    }
    // endregion
}
