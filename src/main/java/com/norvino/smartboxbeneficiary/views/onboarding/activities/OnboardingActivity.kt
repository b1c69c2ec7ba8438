/*
 * Hosts the onboarding flow: a view pager of onboarding pages with a Next button, plus a welcome
 * video drawn onto a TextureView. The video player is created lazily, attached in onCreate, then
 * paused, resumed and released as the activity moves through its lifecycle. Back presses go to the
 * view model rather than straight to the system, and the system back behaviour runs only when the
 * event handler receives a BackPressedEvent. Next advances the pager until the last page, where it
 * asks the view model to finish onboarding instead, and the page listener changes the button label
 * on that page.
 */
package com.norvino.smartboxbeneficiary.views.onboarding.activities

import android.os.Bundle
import android.view.TextureView
import android.widget.Button

import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.screens.onboarding.adapters.OnboardingPagerAdapter
import com.norvino.smartboxbeneficiary.screens.onboarding.viewmodels.OnboardingViewModel
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.system.utilities.VideoPlayer
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.onboarding.activities.pages.OnboardingPage

import h.a.a.a.a.i.d_2

class OnboardingActivity : BaseNorvinoBehaviourActivity<OnboardingViewModel>() {

    private val utilities by lazy {
        VideoPlayer()
    }

    /**
     * States are dropped while shouldSkipState() reports true, so the base class never receives
     * them.
     */
    override fun onNewState(appState: AppState) {
        if (shouldSkipState())
            return
        super.onNewState(appState)
    }

    override fun createBehaviourFactory(): ActivityBehaviour {
        // The handler returns true for events it consumed. Any event other than Loading or
        // BackPressedEvent returns false and is left unhandled.
        return ActivityEventHandler(this) { event ->
            when (event) {
                is ScreenEvent.Loading -> {
                    ScreenEvent.Loading().handle()
                }
                is ScreenEvent.BackPressedEvent -> {
                    // super.onBackPressed is needed because this class's own onBackPressed only
                    // forwards to the model, so calling it here would send the press back into the
                    // model.
                    super.onBackPressed()
                    true
                }
                else -> false
            }
        }
    }

    override fun createModel(): OnboardingViewModel {
        return ViewModelProviders.of(this)[OnboardingViewModel::class.java]
    }

    override fun onBackPressed() {
        model.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        findViewById<TextureView>(ViewIds.welcome_video).let {
            utilities.attach(it)
        }

        findViewById<Button>(ViewIds.onboarding_next).setOnClickListener {
            findViewById<ViewPager>(ViewIds.onboarding_viewpager).let {
                // The last index is the number of OnboardingPage values minus one. With three
                // values, for example, pressing Next on index 2 finishes onboarding instead of
                // paging.
                if (it.currentItem != OnboardingPage.values().size - 1) {
                    it.currentItem += 1
                    it.refreshDrawableState()
                } else {
                    model.finishOnboarding()
                }
            }
        }

        findViewById<ViewPager>(ViewIds.onboarding_viewpager).let {
            it.adapter = OnboardingPagerAdapter(this)
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the label matched to the page when the user swipes as well as when
                    // Next is pressed.
                    if (position != OnboardingPage.values().size - 1)
                        findViewById<Button>(ViewIds.onboarding_next).setText(R.string.next)
                    else
                        findViewById<Button>(ViewIds.onboarding_next).setText(R.string.got_it_button)
                }

            })
        }

        // Wraps the pager in the library's decorator
        h.a.a.a.a.a(d_2(findViewById<ViewPager>(ViewIds.onboarding_viewpager)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player that onCreate attached to the TextureView.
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

    companion object
}
