/*
 * Shows one partner's location on a map, with its name, address, a call button and a directions
 * button. The view model is built from the parameters in the launching intent, and the observers
 * here pass its LiveData to the views. When partnerState delivers a partner, bindPartner binds the
 * text and requests the map asynchronously. The map callback stores googleMap and calls
 * model.onMapReady; until then, mapState emissions place no marker. Back presses go to the model,
 * and a BackPressedEvent handled in createBehaviourFactory performs the real back navigation.
 */
package com.norvino.smartboxbeneficiary.views.activitymap.activities

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.dialogs.presenter.DialogPresenter
import com.norvino.smartboxbeneficiary.dialogs.request.DialogRequest
import com.norvino.smartboxbeneficiary.extensions.calendarutil.BoxRegistrationHelper
import com.norvino.smartboxbeneficiary.extensions.partner.PartnerAddressUtils
import com.norvino.smartboxbeneficiary.extensions.ui.ToolbarStyle
import com.norvino.smartboxbeneficiary.extensions.ui.applyStyle
import com.norvino.smartboxbeneficiary.extensions.ui.clicks
import com.norvino.smartboxbeneficiary.extensions.ui.enableIf
import com.norvino.smartboxbeneficiary.extensions.ui.showIf
import com.norvino.smartboxbeneficiary.presentation.activitymap.viewmodel.ActivityMapViewModel
import com.norvino.smartboxbeneficiary.state.states.Partner
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.views.activitymap.model.ActivityMapParameters
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.viewmodel.ViewModelFactory

class ActivityMapActivity: BaseNorvinoBehaviourActivity<ActivityMapViewModel>() {
    /**
     * Stays null when the layout's fragment is not a SupportMapFragment, in which case no map is
     * ever requested.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Null until the getMapAsync callback runs and again after onDestroy; every observer checks it
     * before using the map.
     */
    private var googleMap: GoogleMap? = null

    private fun setUpObservers() {
        // The three button click streams go to the model; the trailing lambda clears focus from
        // whichever view holds it.
        model.observeClicks(
            findViewById<Button>(ViewIds.activity_map_call).clicks(),
            findViewById<Button>(ViewIds.activity_map_directions).clicks(),
            findViewById<FloatingActionButton>(ViewIds.activity_map_fab).clicks()
        ) {
            currentFocus?.run { clearFocus() }
        }

        // Binds only when both the partner and the retail-mode flag are non-null.
        model.partnerState.observe(this, Observer { viewData ->
            BoxRegistrationHelper.letBothNotNull(viewData?.partner, viewData?.isInRetailMode) { partner, isInRetailMode ->
                bindPartner(partner, isInRetailMode)
            }
        })

        // Runs only when the map and all four view-data fields are non-null. The values are passed
        // in order, so isTouchEnabled arrives as the isTouchEnabled argument of
        // addMarkerAndCamera.
        model.mapState.observe(this, Observer { viewData ->
            BoxRegistrationHelper.letAllNotNull(googleMap, viewData?.activityName, viewData?.partner, viewData?.isTouchEnabled, viewData?.zoomLevel) {
                    googleMap, activityName, partner, isCenteringEnabled, zoomLevel ->
                addMarkerAndCamera(googleMap, partner, activityName, isCenteringEnabled, zoomLevel) }
        })

        // Ignored while googleMap is null, for example before the map callback has run.
        model.cameraUpdate.observe(this, Observer { newCameraLocation ->
            googleMap?.g(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(newCameraLocation.location, newCameraLocation.zoomLevel))
        })

        // Directions are disabled while the model reports no connectivity.
        model.hasConnectivity.observe(this, Observer { hasConnectivity ->
            findViewById<Button>(ViewIds.activity_map_directions).enableIf(hasConnectivity)
        })
    }

    /**
     * Returns true for the two handled event types and false for any other event.
     */
    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this) { screenEvent ->
            when (screenEvent) {
                is ScreenEvent.ShowDialogAction -> {
                    DialogPresenter.present(DialogRequest(this, screenEvent.payload))
                    true
                }
                is ScreenEvent.BackPressedEvent -> {
                    // Calls the superclass directly; calling the overridden onBackPressed here
                    // would send the press back to the model again.
                    super.onBackPressed()
                    true
                }
                else -> false
            }
        }
    }

    override fun createModel(): ActivityMapViewModel {
        // ViewModelProviders reuses an existing model across configuration changes, so the
        // factory, and with it readIntentParameters, runs only when no model exists yet.
        return ViewModelProviders.of(this, ViewModelFactory<ActivityMapViewModel> {
            ActivityMapViewModel(application, readIntentParameters())
        }).get(ActivityMapViewModel::class.java)
    }

    override fun onBackPressed() {
        model.onBackPressed()
    }

    /**
     * The layout must be set before initViews looks up views, and mapFragment must be found before
     * the observers can call bindPartner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activities_map)
        initViews()
        setUpObservers()
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterBroadcast()
        googleMap?.c()
        // Clearing the reference makes any later observer emission skip map work.
        googleMap = null
    }

    override fun onResume() {
        super.onResume()

        // In debug builds model.onResume is skipped.
        if (debugBuild) return

        model.onResume()
    }

    private fun bindPartner(partner: Partner, isInRetailMode: Boolean) {
        // Requested again on every partnerState emission; each callback stores the map and
        // notifies the model.
        mapFragment?.getMapAsync { map ->
            map?.setPadding(150, 0, 0, 0)
            googleMap = map
            model.onMapReady()
        }

        findViewById<TextView>(ViewIds.activity_map_partner_name).text = partner.name
        findViewById<TextView>(ViewIds.activity_map_partner_address).text =
            PartnerAddressUtils.formattedAddress(partner)
        // Calling is only offered outside retail mode and when the partner has a phone number
        findViewById<Button>(ViewIds.activity_map_call).showIf(
            (true to partner.phoneNumber).let { (checkPhoneNumber, phoneNumber) ->
                when {
                    isInRetailMode -> false
                    checkPhoneNumber -> (phoneNumber != null && !phoneNumber.isBlank())
                    else -> false
                }
            }
        )
    }

    private fun initViews() {
        setUpToolbar()
        findMapFragment()
    }

    private fun findMapFragment() {
        // If the fragment found is of another type, mapFragment keeps its previous value.
        supportFragmentManager.X(R.id.activity_map_map).let { fragment ->
            if (fragment is SupportMapFragment) {
                mapFragment = fragment
            }
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.activity_map_toolbar))

        supportActionBar?.run {
            // Applies the light toolbar style to the support action bar.
            applyStyle(ToolbarStyle.LIGHT)
        }

        supportActionBar?.run {
            A("")
        }
    }

    /**
     * Throws IllegalStateException when the extra is missing, which happens during model creation.
     */
    private fun readIntentParameters(): ActivityMapParameters {
        return intent.getParcelableExtra<ActivityMapParameters>("ActivityMapActivity.activityMapParameters")
            ?: throw IllegalStateException("No activity map parameters have been passed.")
    }

    private fun addMarkerAndCamera(
        googleMap: GoogleMap,
        partner: Partner,
        activityName: String,
        isTouchEnabled: Boolean,
        zoomLevel: Float
    ) {
        val markerIcon = Utils.getMarkerIcon(applicationContext, R.drawable.ic_location_pin)
        val partnerLocation = PartnerAddressUtils.location(partner)

        googleMap.f().a(isTouchEnabled)

        // A partner located exactly at 0,0 is treated as having no location: no marker is added
        // and the camera stays where it is.
        if (partnerLocation != origin) {
            googleMap.addMarker(MarkerOptions()
                .position(partnerLocation)
                .icon(markerIcon)
                .C1(activityName)
            )

            googleMap.g(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(partnerLocation, zoomLevel))
        }
    }

    companion object {
        /**
         * Sentinel location compared against in addMarkerAndCamera.
         */
        private val origin = LatLng(0.0, 0.0)
    }
}
