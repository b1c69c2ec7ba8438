/*
 * Shows a screen for a box with register and login buttons and a box thumbnail. onCreate sets the
 * content view and toolbar before bindViewModel, because the binding looks up views that exist
 * only after inflation. Toolbar navigation, register and login clicks go to the view model, which
 * also supplies the box through LiveData. Back presses are forwarded to the model, and only the
 * BackPressedEvent branch of the behaviour handler actually leaves the screen.
 */
package com.norvino.smartboxbeneficiary.views.boxdetailsbefore.activities

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.setNavigationIcon
import com.norvino.smartboxbeneficiary.extensions.rx.throttleClicks
import com.norvino.smartboxbeneficiary.presentation.boxdetailsbefore.viewmodels.BoxDetailsBeforeViewModel
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.system.utilities.ImageLoader
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.viewmodels.ViewModelFactory

class BoxDetailsBeforeActivity : BaseNorvinoBehaviourActivity<BoxDetailsBeforeViewModel>() {

    private fun bindViewModel() {
        with(model) {
            // Only the navigation clicks are throttled; the two button click streams are passed
            // through as they are.
            bindClicks(
                RxToolbar.navigationClicks(findViewById<Toolbar>(ViewIds.box_details_before_input_toolbar))
                    .throttleClicks(),
                findViewById<Button>(ViewIds.box_details_before_register_button).clicks(),
                findViewById<Button>(ViewIds.box_details_before_login_button).clicks()
            )
            // A null box is ignored, so the current image stays in place.
            model.boxLiveData.observe(this@BoxDetailsBeforeActivity, Observer { box ->
                if (box != null) loadBoxImage(box)
            })
        }
    }

    private fun initLayout() {
        setContentView(R.layout.activity_box_detail_before)
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ViewIds.box_details_before_input_toolbar))
        supportActionBar?.setNavigationIcon(R.drawable.ic_i_chevron_left_primary_color)
        title = ""
    }

    /**
     * Returns 1 when the launching Intent carries no such extra.
     */
    private fun getOpenType(): Int {
        return intent.getIntExtra(
            "OpenBoxDetailsBeforeCommand.TYPE_OF_OPEN",
            1
        )
    }

    override fun createBehaviourFactory(): ActivityBehaviour =
        ActivityEventHandler(this) { event ->
            return@ActivityEventHandler when (event) {
                is ScreenEvent.BackPressedEvent -> {
                    // Calls the superclass method because this class's own onBackPressed forwards
                    // to the model instead of closing the screen.
                    super.onBackPressed()
                    // Returns true only for the back event; every other event type returns false.
                    true
                }
                else -> false
            }
        }

    override fun createModel(): BoxDetailsBeforeViewModel {
        val openType = getOpenType()
        // The factory lambda runs only when no view model of this class exists yet for the
        // activity. An instance kept across configuration changes therefore keeps the open type it
        // was first built with.
        return ViewModelProviders.of(this, ViewModelFactory {
            BoxDetailsBeforeViewModel(application, openType)
        }).get(BoxDetailsBeforeViewModel::class.java)
    }

    fun loadBoxImage(box: Box?) {
        // If the box, its image or the built URL is null, nothing is loaded and the image view is
        // left untouched.
        val imageUrl = box?.image?.buildThumborUrl(ItemImage.ImageSize.BOX_THUMBNAIL)
        if (imageUrl != null) run {
            val options = RequestOptions()
                .b0(Int.MIN_VALUE)
                .e0(R.drawable.ic_box_placeholder)
                .i(R.drawable.ic_box_placeholder)
            ImageLoader.loadImage(
                imageUrl,
                findViewById<ImageView>(ViewIds.box_details_before_input_box_image),
                options
            )
        }
    }

    /**
     * Does not call super, so pressing back never closes the screen directly; what happens next is
     * up to the model.
     */
    override fun onBackPressed() {
        model.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()
        bindViewModel()
    }
}
