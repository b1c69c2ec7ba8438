/*
 * Hosts a map fragment for one voucher under a toolbar whose title follows the view model's box,
 * and routes both the close menu item and the system back button to the model's navigateBack.
 * createModel reads the launch parameters from the Intent into a lateinit field, and
 * showMapFragment then takes voucherId from that field, so createModel has to run before
 * setupViews or the field access throws. The actual leaving of the screen happens in the
 * ActivityEventHandler built by createBehaviourFactory, which finishes on
 * ScreenEvent.BackPressedEvent with a slide-out animation.
 */
package com.norvino.smartboxbeneficiary.views.boxmap.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.viewmodels.screens.boxmap.BoxMapPlusViewModel
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.boxmap.fragments.BoxMapPlusFragment
import com.norvino.smartboxbeneficiary.views.boxmap.models.BoxMapPlusActivityParameters
import com.norvino.smartboxbeneficiary.views.boxmap.models.BoxMapPlusFragmentParameters

class BoxMapPlusActivity : BaseNorvinoBehaviourActivity<BoxMapPlusViewModel>() {

    companion object {
        /**
         * Intent extra key under which launchers must put a BoxMapPlusActivityParameters;
         * readParameters reads it back.
         */
        const val BOX_MAP_PLUS_PARAMETERS = "BoxMapPlusActivity.BOX_MAP_PLUS_PARAMETERS"
    }

    /**
     * Set in createModel from the launching Intent and read by showMapFragment.
     */
    private lateinit var parameters: BoxMapPlusActivityParameters

    private lateinit var fragment: BoxMapPlusFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.box_map_plus)

        setupViews()
        // Observing with this activity as lifecycle owner means title updates arrive only while it
        // is at least started.
        observeBox()


    }

    private fun readParameters(intent: Intent): BoxMapPlusActivityParameters {
        // If the extra is missing, getParcelableExtra gives null and the cast to a non-null type
        // throws, so every launch must supply it.
        return intent.getParcelableExtra(BOX_MAP_PLUS_PARAMETERS) as BoxMapPlusActivityParameters
    }

    private fun setupViews() {
        setupToolbar()
        showMapFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.close_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Closing goes through the model, the same path as the system back button.
            R.id.action_close -> {
                model.navigateBack()
                return true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    private fun showMapFragment() {
        val parameters = BoxMapPlusFragmentParameters(
                voucherId = this.parameters.voucherId,
                currentScreenName = BoxMapPlusActivity::class.java.simpleName)

        val mapPlusFragment = BoxMapPlusFragment.newInstance(parameters)

        // replace swaps out whatever sits in the holder, including a fragment restored after
        // recreation; commit is asynchronous, so the fragment is not yet attached when setFragment
        // stores it.
        supportFragmentManager
                .beginTransaction()
                .replace(findViewById<FrameLayout>(ViewIds.box_map_plus_fragment_holder).id, mapPlusFragment)
                .commit()

        setFragment(mapPlusFragment)
    }

    private fun observeBox() {
        model.box.observe(this, Observer { box ->
            box?.let { setHeaderTitle(it) }
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.box_map_plus_header_toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setFragment(fragment: BoxMapPlusFragment) {
        this.fragment = fragment
    }

    private fun setHeaderTitle(box: Box) {
        val titleView = findViewById<TextView>(ViewIds.box_map_plus_header_title)
        titleView.text = box.title
    }

    override fun createBehaviourFactory(): ActivityBehaviour {
        // The handler returns true for events it consumed and false for any other event, leaving
        // them unhandled here.
        return ActivityEventHandler(this) { event ->
            when (event) {
                is ScreenEvent.BackPressedEvent -> {
                    // Calls the superclass directly because this class's own onBackPressed routes
                    // to model.navigateBack and would not finish the screen.
                    super.onBackPressed()
                    // No enter animation for the revealed screen, a slide-out for this one.
                    overridePendingTransition(R.anim.do_nothing, R.anim.slide_out)
                    true
                }
                else -> false
            }
        }
    }

    override fun createModel(): BoxMapPlusViewModel {
        val extras = intent
        parameters = readParameters(extras)

        // The factory lambda only runs when no model exists yet for this owner, so after
        // recreation the retained model keeps the parameters it was built with.
        return ViewModelProviders.of(this, ViewModelFactory {
            BoxMapPlusViewModel(
                    application = application,
                    parameters = parameters)
        }).get(BoxMapPlusViewModel::class.java)
    }

    /**
     * System back is routed to the model instead of finishing directly.
     */
    override fun onBackPressed() {
        model.navigateBack()
    }
}
