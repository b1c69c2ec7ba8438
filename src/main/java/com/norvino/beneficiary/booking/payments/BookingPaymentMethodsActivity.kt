/*
 * Supplies the payment methods screen's view binding to the StatelessActivity base by inflating
 * the generated layout binding with this activity as context.
 */
package com.norvino.beneficiary.booking.payments

import android.view.LayoutInflater
import com.norvino.beneficiary.core.lifecycle.activity.StatelessActivity
import app.ui.binding.ActivityBookingPaymentMethodsBinding

class BookingPaymentMethodsActivity :
    StatelessActivity<ActivityBookingPaymentMethodsBinding>() {
    override fun createBinding(): ActivityBookingPaymentMethodsBinding =
        ActivityBookingPaymentMethodsBinding.inflate(LayoutInflater.from(this))
}
