/*
 * Developer settings screen where the endpoint, login credentials, Firebase key toggles and
 * attestation flag are chosen, while a view model holds the state. onCreate gets the view model
 * first, then wires the widgets, then observes. User input goes to the view model as spinner
 * positions, checkbox values and text and click streams. The view model answers through observed
 * values that select the endpoint, rewrite the credential fields, sync the checkboxes, show toasts
 * and restart the app at the splash screen.
 */
package com.norvino.smartboxbeneficiary.views.devsettings.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.devtools.CredentialsProvider
import com.norvino.smartboxbeneficiary.extensions.toEvents
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.textChanges
import com.norvino.smartboxbeneficiary.views.devsettings.adapters.FirebaseToggleAdapter
import com.norvino.smartboxbeneficiary.views.devsettings.viewmodels.DevSettingsViewModel
import com.norvino.smartboxbeneficiary.views.splashscreen.activities.SplashscreenActivity
import kotlinx.android.synthetic.main.activity_dev_settings.*

class DevSettingsActivity : AppCompatActivity() {

    lateinit var viewModel: DevSettingsViewModel

    // Assigned in setupSettingsList. The firebase-enabled observer writes to it, so it must be set
    // before observeViewModel runs.
    lateinit var firebaseToggleAdapter: FirebaseToggleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev_settings)
        // Scoped to this activity through ViewModelProviders, so the same instance is returned
        // after a configuration change.
        viewModel = ViewModelProviders.of(this).get(DevSettingsViewModel::class.java)
        // setupViews must run before observeViewModel because an observer uses
        // firebaseToggleAdapter, which setupViews creates.
        setupViews()
        observeViewModel()
    }

    override fun onStop() {
        super.onStop()
        // FORCE A CRASH
        throw Exception("App Crash, forcing app restart...")
    }

    private fun setupViews() {
        setupEndpointSpinner()
        bindCredentialFields()
        setupSettingsList()
        bindSaveClicks()
    }

    private fun observeViewModel() {
        // SELECT CURRENT ENDPOINT
        viewModel.getEndpointIndex().observe(this, Observer<Int> {
            // A new selection can fire the spinner listener, which passes the position back to
            // selectEndpoint.
            dev_endpoint_spinner.setSelection(it)
        })

        // UPDATE EMAIL FIELD
        viewModel.getEmailEvents().toEvents().observe(this, Observer<DevSettingsViewModel.IOText> {
            // Events with clear set to false are dropped, so a field is only overwritten when the
            // view model asks for it.
            if (!it.clear) return@Observer
            dev_settings_editText_email.text.clear()
            // Clearing and then inserting at index 0 replaces the whole text.
            dev_settings_editText_email.text.insert(0,it.text)
        })

        // UPDATE PASSWORD FIELD
        viewModel.getPasswordEvents().toEvents().observe(this, Observer<DevSettingsViewModel.IOText> {
            if (!it.clear) return@Observer
            dev_settings_editText_password.text.clear()
            dev_settings_editText_password.text.insert(0,it.text)
        })

        // FINISH ACTIVITY
        viewModel.getFinishEvents().observe(this, Observer<Boolean> {
            // A false value does nothing. True closes this screen and opens the splash screen.
            if (it) {
                finish()
                startActivity(Intent(this,SplashscreenActivity::class.java))
            }
        })

        // TOAST
        viewModel.getToastMessages().observe(this, Observer<String?> {
            // Null messages are skipped, so no empty toast is shown.
            if (it != null) {
                val toast = Toast.makeText(this@DevSettingsActivity,it, Toast.LENGTH_SHORT)
                toast.show()
            }
        })

        // SYNC FIREBASE CHECKBOX AND KEY LIST STATE
        viewModel.getFirebaseEnabled().observe(this, Observer<Boolean> {
            // Changing isChecked fires the listener from setupSettingsList when the state differs,
            // which sends the value back to setFirebaseEnabled.
            dev_settings_cb_firebase.isChecked = it
            firebaseToggleAdapter.enabled = it

            // GREY OUT THE KEY LIST WHEN FIREBASE IS DISABLED
            if (it) dev_settings_keys.animate().alpha(1f).start()
            else dev_settings_keys.animate().alpha(0.2f).start()
        })

        viewModel.getAttestationEnabled().observe(this, Observer<Boolean> {
            dev_settings_cb_attestation.isChecked = it
        })
    }

    private fun setupEndpointSpinner() {
        // The order of this list defines the positions passed to selectEndpoint and those returned
        // by getEndpointIndex.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, viewModel.getEndpoints())
        dev_endpoint_spinner.adapter = adapter
        dev_endpoint_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.selectEndpoint(position)
            }
        }
    }

    private fun bindCredentialFields() {
        // POPULATE CREDENTIALS FIELDS
        with (CredentialsProvider.getCredentials(NorvinoApplication.getInstance())) {
            dev_settings_editText_email.setText(email)
            dev_settings_editText_password.setText(password)
        }

        // UPDATE VIEWMODEL WITH EMAIL CHANGES
        viewModel.setEmailText(
            dev_settings_editText_email
                .textChanges()
                .map {
                    // Each text change is wrapped in IOText before it reaches the view model.
                    DevSettingsViewModel.IOText(it)
                }
        )

        // UPDATE VIEWMODEL WITH PASSWORD CHANGES
        viewModel.setPasswordText(
            dev_settings_editText_password
                .textChanges()
                .map {
                    DevSettingsViewModel.IOText(it)
                }
        )
    }

    private fun setupSettingsList() {
        val list = viewModel.getFirebaseKeys()
        val attestationKeys = viewModel.getAttestationKeys()
        // Both the Firebase key list and the attestation key list go to the adapter that fills the
        // keys list.
        this.firebaseToggleAdapter = FirebaseToggleAdapter(list, attestationKeys)

        dev_settings_keys.layoutManager = LinearLayoutManager(this)
        dev_settings_keys.adapter = firebaseToggleAdapter

        dev_settings_cb_firebase.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setFirebaseEnabled(isChecked)
        }
        dev_settings_cb_attestation.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAttestationEnabled(isChecked)
        }
    }

    private fun bindSaveClicks() {
        // The view model receives both click streams and decides what a save does.
        viewModel.bindSaveActions(
            saveClicks = dev_settings_button_save.clicks(),
            fabClicks = dev_settings_floatingActionButton.clicks()
        )
    }
}
