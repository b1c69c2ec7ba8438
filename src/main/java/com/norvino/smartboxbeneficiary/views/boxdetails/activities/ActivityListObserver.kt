/*
 * Observes lists of box activities and does nothing with any list it receives.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import androidx.lifecycle.Observer
import com.norvino.smartboxbeneficiary.services.activity.model.activity.BoxActivity

internal object ActivityListObserver : Observer<List<BoxActivity>> {
    override fun onChanged(list: List<BoxActivity>) {}
}
