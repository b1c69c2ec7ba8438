/*
 * Shows a general success screen built from SuccessParameters read from the launch intent. A
 * SuccessViewModel fills the title and message through its titleMessage stream and receives the
 * done button clicks, the close item and back. After the first layout with a non-zero size, the
 * activity compares the container height with the scroll view height and rewrites the done
 * button's top constraint to match. On each resume it reports the screen to the analytics tracker,
 * but only if the parameters gave a screen name.
 */
package com.norvino.smartboxbeneficiary.views.success.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.view.clicks
import com.norvino.smartboxbeneficiary.presentation.success.viewmodel.SuccessViewModel
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.viewmodel.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.success.model.SuccessParameters

import h.a.a.a.a.h_2
import h.a.a.a.a.i.c_2

import org.koin.android.ext.android.inject

class SuccessScreenActivity : BaseNorvinoBehaviourActivity<SuccessViewModel>() {

    /**
     * Koin resolves the tracker lazily, so it is only looked up the first time stateService is
     * read, in onResume.
     */
    private val trackerLazy = NorvinoApplication.instance.inject<AnalyticsTracker>()

    private val stateService
        get() = trackerLazy.value

    /**
     * Set from the parameters in createModel; while it is null, onResume tracks nothing.
     */
    private var analyticsScreenName: String? = null

    /**
     * Shared by both branches of the layout listener; each clone overwrites whatever it held
     * before.
     */
    private val constraintSet = ConstraintSet()

    /**
     * Parameters are read outside the factory lambda. analyticsScreenName is therefore filled
     * again every time the activity is recreated, even when the view model is retained and the
     * lambda does not run.
     */
    override fun createModel(): SuccessViewModel {
        val parameters = readParameters()

        analyticsScreenName = parameters.analyticsScreenName

        return ViewModelProviders.of(this, ViewModelFactory { SuccessViewModel(
            application,
            parameters
        ) })
            .get(SuccessViewModel::class.java)
    }

    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this)

    /**
     * Back goes to the view model instead of finishing the activity directly.
     */
    override fun onBackPressed() {
        model.close()
    }

    /**
     * setupLayout must come first, because the done button binding and the observer look up views
     * in the layout it inflates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupLayout()

        setupDoneButton()

        observeTitleMessage()
    }

    private fun setupDoneButton() {
        val doneButton = findViewById<Button>(ViewIds.success_screen_done_button)

        model.setDoneClicks(doneButton.clicks())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.close_menu, menu)

        menu?.findItem(R.id.action_close)
            ?.apply {
                icon = ContextCompat.getDrawable(
                    this@SuccessScreenActivity,
                    R.drawable.ic_chevron_close_white
                )
            }

        return true
    }

    /**
     * Each non-null emission is split into title and message. A null one is skipped, so the texts
     * keep their previous values.
     */
    private fun observeTitleMessage() {
        model.titleMessage
            .observe(this, Observer { it?.let { (title, message) ->
                findViewById<TextView>(ViewIds.success_screen_title)
                    .apply {
                        text = title
                    }

                findViewById<TextView>(ViewIds.success_screen_message)
                    .apply {
                        text = message
                    }

            } })
    }


    /**
     * Only the close item is handled here and returns true; other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.action_close) {
            model.close()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    private fun setupLayout() {
        setContentView(R.layout.activity_success_screen)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.success_screen_toolbar))

        clearTitle()

        setupLayoutListener()
    }

    /**
     * Global layout callbacks fire on every layout pass, including passes before the container is
     * measured. The listener waits until width and height are both above zero, then removes itself
     * so the constraint change runs only once.
     */
    private fun setupLayoutListener() {
        val successContainer =
            findViewById<ConstraintLayout>(ViewIds.success_screen_container)

        successContainer
            .viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (successContainer.measuredWidth > 0) {
                        if (successContainer.measuredHeight > 0) {
                            successContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            // Both heights are read after a real layout pass, so they are the
                            // laid-out sizes rather than zero.
                            val containerHeight = findViewById<ConstraintLayout>(ViewIds.success_screen_container).height
                            val scrollviewHeight = findViewById<ScrollView>(ViewIds.success_screen_scroll).height

                            // For example, a 900 px container inside a 1200 px scroll view fits,
                            // so the button's top constraint is cleared. A 1500 px container
                            // overflows instead, so the button is pinned below the message.
                            if (containerHeight <= scrollviewHeight) {
                                // Content fits: drop the done button's top constraint
                                constraintSet.clone(findViewById<ConstraintLayout>(ViewIds.success_screen_container))

                                constraintSet.clear(
                                        findViewById<Button>(ViewIds.success_screen_done_button).id,
                                        ConstraintSet.TOP
                                )
                                // applyTo writes the edited constraints back onto the container's
                                // children; without it the clear would have no effect.
                                constraintSet.applyTo(findViewById(ViewIds.success_screen_container))
                            } else {
                                // Content scrolls: decorate the scroll view and pin the done button below the message
                                h_2(c_2(findViewById<ScrollView>(ViewIds.success_screen_scroll)))

                                constraintSet.clone(findViewById<ConstraintLayout>(ViewIds.success_screen_container))
                                // The gap between the bottom of the message and the top of the
                                // button is success_screen_margin_top, converted to whole pixels.
                                constraintSet.connect(
                                        findViewById<Button>(ViewIds.success_screen_done_button).id,
                                        ConstraintSet.TOP,
                                        findViewById<TextView>(ViewIds.success_screen_message).id,
                                        ConstraintSet.BOTTOM,
                                        successContainer.resources.getDimensionPixelSize(R.dimen.success_screen_margin_top)
                                )
                                constraintSet.applyTo(findViewById(ViewIds.success_screen_container))
                            }
                        }
                    }
                }
            })
    }

    /**
     * The screen name only decides whether tracking happens; the tracker is given the activity
     * itself.
     */
    override fun onResume() {
        super.onResume()
        analyticsScreenName?.run {
            stateService.trackScreen(this@SuccessScreenActivity)
        }
    }

    private fun clearTitle() {
        title = ""
    }

    /**
     * Throws IllegalArgumentException when the intent has no SuccessParameters under
     * SUCCESS_PARAMETERS_KEY, so the caller must use that exact key.
     */
    private fun readParameters() =
        intent
            .getParcelableExtra<SuccessParameters>(SUCCESS_PARAMETERS_KEY)
            ?: throw IllegalArgumentException(
                "Opened success activity without the required parameters"
            )

    companion object {

        private const val SUCCESS_PARAMETERS_KEY =
            "SuccessScreenActivity.SUCCESS_PARAMETERS"
    }
}
