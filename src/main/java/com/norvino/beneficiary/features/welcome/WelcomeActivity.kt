/*
 * Launcher activity that only places SplashFragment in its container and keeps its intent current
 * for it.
 */
package com.norvino.beneficiary.features.welcome

import android.content.Intent
import android.os.Bundle
import app.databinding.ActivityWelcomeBinding
import com.norvino.beneficiary.core.lifecycle.activity.StatelessActivity
import com.norvino.beneficiary.features.welcome.splash.SplashFragment

/**
 * The launcher: hosts the splash fragment, which reads this activity's intent extras
 * ("deeplink", "push_notification") and routes on to the next screen.
 */
class WelcomeActivity : StatelessActivity<ActivityWelcomeBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the splash fragment itself.
        if (savedInstanceState == null) {
            // replace rather than add, so the container holds only the splash.
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, SplashFragment())
                .commit()
        }
    }

    // A push or deep link opened while the activity is on top replaces the intent the splash reads.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would keep returning the intent that first launched the
        // activity.
        setIntent(intent)
    }

    override fun createBinding() = ActivityWelcomeBinding.inflate(layoutInflater)
}
