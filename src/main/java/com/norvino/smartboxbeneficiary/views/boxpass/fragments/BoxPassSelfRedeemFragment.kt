/*
 * Fills the self-redeem pass view with a formatted voucher label and the current box's voucher
 * number and confirmation code, found through CurrentBoxHelper from AppStore's boxId. Unlike the
 * partner view, it fills these in whatever the build type.
 */
package com.norvino.smartboxbeneficiary.views.boxpass.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.AppStore
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.CurrentBoxHelper
import com.norvino.smartboxbeneficiary.extensions.calendarutil.StringFormatter

class BoxPassSelfRedeemFragment : Fragment() {

    private lateinit var rootView : View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.box_pass_self_redeem, container, false)

            rootView.findViewById<TextView>(ViewIds.box_pass_self_redeem_voucher_label).text =
                    StringFormatter.formatText(rootView.context.getString(R.string.voucher_n))
            // Each field repeats the lookup by boxId; when there is no current box the safe call
            // yields null and the text shows empty.
            rootView.findViewById<TextView>(ViewIds.box_pass_self_redeem_voucher_number).text =
                    CurrentBoxHelper.getCurrentBox(AppStore.getInstance().state.boxId)?.voucherNumber
            rootView.findViewById<TextView>(ViewIds.box_pass_self_redeem_conf_code).text =
                    CurrentBoxHelper.getCurrentBox(AppStore.getInstance().state.boxId)?.confirmationCode

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
