/*
 * Activity that only supplies its view binding, inflating the price breakdown layout with its own
 * layout inflater.
 */
package com.norvino.beneficiary.booking.price

import android.view.LayoutInflater
import app.ui.binding.ActivityPriceBreakdownBinding
import com.norvino.beneficiary.core.lifecycle.activity.StatelessActivity

class PriceBreakdownActivity : StatelessActivity<ActivityPriceBreakdownBinding>() {
    override fun createBinding() = ActivityPriceBreakdownBinding.inflate(LayoutInflater.from(this))
}
