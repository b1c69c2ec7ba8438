/*
 * Shows the register-or-login entry screen. On creation it inflates the layout, formats the
 * register button label and starts a welcome video in a TextureView. It then hands the logo
 * image-load stream and both button click streams to RegisterBoxLoginViewModel. The VideoPlayer
 * follows the activity lifecycle: it pauses in onPause, resumes in onResume and is released in
 * onDestroy. Back presses go to the model first, and the framework back action runs only when the
 * behaviour handler receives a BackPressedEvent.
 */
package com.norvino.smartboxbeneficiary.views.registerboxlogin.activities

import android.os.Bundle
import android.view.MotionEvent
import android.view.TextureView
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.calendarutil.format
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.imageLoads
import com.norvino.smartboxbeneficiary.viewmodels.registerboxlogin.models.RegisterBoxLoginViewModel
import com.norvino.smartboxbeneficiary.system.utilities.VideoPlayer
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent

class RegisterBoxLoginActivity : BaseNorvinoBehaviourActivity<RegisterBoxLoginViewModel>() {

    /**
     * Created on first use in setupViews, so the later onPause, onResume and onDestroy calls all
     * act on that same player instance.
     */
    private val utilities: VideoPlayer by lazy {
        VideoPlayer()
    }

    private fun bindViewModel() {
        model.run {

            findViewById<ImageView>(ViewIds.register_login_logo).imageLoads().run {
                setLogoChanges(this)
            }

            // The two click streams are passed by position, register before login, so swapping the
            // arguments swaps which button triggers which action.
            bindButtons(
                findViewById<Button>(ViewIds.register_login_register_button).clicks(),
                findViewById<Button>(ViewIds.register_login_login_button).clicks()
            )
        }
    }

    private fun setupViews() {
        setContentView(R.layout.activity_register_box_login)
        supportActionBar?.l()
        findViewById<Button>(ViewIds.register_login_register_button).text =
            getString(R.string.onboarding_register_my_box).format()
        val textureView = findViewById<TextureView>(ViewIds.welcome_video)
        utilities.play(textureView)
    }

    override fun createModel() = ViewModelProviders.of(this).get(RegisterBoxLoginViewModel::class.java)

    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this) {
        when (it) {
            is ScreenEvent.BackPressedEvent -> {
                // super here is the base activity's onBackPressed, not this class's override,
                // which would send the press back into model.backPressed() again.
                super.onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onBackPressed() = model.backPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews must run first because it sets the content view; before that, the
        // findViewById lookups in bindViewModel would find no views.
        setupViews()
        bindViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        utilities.release()
    }

    override fun onPause() {
        super.onPause()
        utilities.pause()
    }

    override fun onResume() {
        super.onResume()
        utilities.resume()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event!!.pointerCount
        return super.onTouchEvent(event)
    }
}
