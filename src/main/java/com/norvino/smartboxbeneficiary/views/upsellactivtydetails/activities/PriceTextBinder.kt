/*
 * A two-argument function that sets a TextView's text to a LocalPrice formatted by PriceFormatter,
 * using the locale AppEnvironment reports as current when it is called.
 */
package com.norvino.smartboxbeneficiary.views.upsellactivtydetails.activities

import android.widget.TextView
import com.norvino.smartboxbeneficiary.utils.PriceFormatter
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import com.norvino.smartboxbeneficiary.system.AppEnvironment

internal object PriceTextBinder : Function2<TextView, LocalPrice, Unit> {
    override fun invoke(view: TextView, price: LocalPrice) {
        view.text = PriceFormatter.format(price, AppEnvironment.instance.currentLocale())
    }
}
