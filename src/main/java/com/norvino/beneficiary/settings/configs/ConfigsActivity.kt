/*
 * A settings activity whose only job is to host ConfigsFragment in its container.
 */
package com.norvino.beneficiary.settings.configs

import android.os.Bundle
import com.norvino.beneficiary.core.lifecycle.activity.StatelessActivity
import ui.binding.ActivityConfigsBinding

/**
 * The settings screen (opened from the "more" tab), holding ConfigsFragment.
 */
class ConfigsActivity : StatelessActivity<ActivityConfigsBinding>() {

    override fun createBinding() = ActivityConfigsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added only on first creation: after a recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(binding.container.id, ConfigsFragment()).commitNow()
        }
    }
}
