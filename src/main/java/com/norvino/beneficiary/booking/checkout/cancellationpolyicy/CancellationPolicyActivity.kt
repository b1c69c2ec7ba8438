/*
 * Shows the cancellation policy screen as an activity with no state of its own, whose content
 * comes from inflating its generated view binding.
 */
package com.norvino.beneficiary.booking.checkout.cancellationpolyicy

import android.view.LayoutInflater
import com.norvino.beneficiary.core.lifecycle.activity.StatelessActivity
import app.ui.binding.ActivityCancellationPolicyBinding

class CancellationPolicyActivity : StatelessActivity<ActivityCancellationPolicyBinding>() {
    override fun createBinding(): ActivityCancellationPolicyBinding {
        return ActivityCancellationPolicyBinding.inflate(LayoutInflater.from(this))
    }
}
