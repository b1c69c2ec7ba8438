/*
 * Fills the partner pass view with the current box's voucher number, confirmation code and
 * barcode, looking up that box through CurrentBoxHelper from the boxId held in AppStore's state.
 * When the host activity reports getDebugBuild as true, nothing is filled in and the layout keeps
 * its defaults. A failed barcode hides the scan prompt, and the title label's visibility depends
 * on the box's expiry and redemption state plus the self-redeem feature toggle.
 */
package com.norvino.smartboxbeneficiary.views.boxpass.fragments

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.WriterException
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.AppStore
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.BoxUtils
import com.norvino.smartboxbeneficiary.extensions.CurrentBoxHelper
import com.norvino.smartboxbeneficiary.extensions.FeatureToggles
import com.norvino.smartboxbeneficiary.extensions.calendarutil.StringFormatter
import com.norvino.smartboxbeneficiary.extensions.views.setVisible
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.views.base.activities.BaseStatefulActivity

class BoxPassPartnerFragment : Fragment() {

    private lateinit var rootView : View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.box_pass_partner_info, container, false)

        // The host must be a BaseStatefulActivity, or this cast throws.
        if (!(activity as BaseStatefulActivity).getDebugBuild()) {
            rootView.findViewById<TextView>(ViewIds.box_pass_partner_voucher_label).text =
                    StringFormatter.formatText(rootView.context.getString(R.string.voucher_n))
            // Each field looks the box up again; if there is no current box, the text is set to
            // null and shows empty.
            rootView.findViewById<TextView>(ViewIds.box_pass_partner_voucher_number).text =
                    CurrentBoxHelper.getCurrentBox(AppStore.getInstance().state.boxId)?.voucherNumber
            rootView.findViewById<TextView>(ViewIds.box_pass_partner_conf_code).text =
                    CurrentBoxHelper.getCurrentBox(AppStore.getInstance().state.boxId)?.confirmationCode

            var bitmap: Bitmap? = null
            try {
                // A WriterException from barcode generation is logged and leaves bitmap null.
                bitmap = Utils.generateBarcode(activity as Context,
                        CurrentBoxHelper.getCurrentBox(AppStore.getInstance().state.boxId))
            } catch (e: WriterException) {
                Logger.d(TAG, "An error has occurred generating the bar code.", e)
            }

            // With a bitmap the barcode image is shown; without one, the scan label is hidden so
            // no prompt appears over an empty image.
            bitmap?.let {
                rootView.findViewById<ImageView>(ViewIds.box_pass_partner_barcode).setImageBitmap(it)
            } ?: rootView.findViewById<TextView>(ViewIds.box_pass_partner_scan_label).setVisible(false)

            // True if the box is expired, or redeemed, or the self-redeem feature is off; for an
            // active, unredeemed box with the feature on it is false and the title label is
            // hidden.
            val isSelfRedeemEnabled = BoxUtils.isExpired(CurrentBoxHelper.getCurrentBox(AppStore.getInstance().state.boxId))
                    || BoxUtils.isRedeemed(CurrentBoxHelper.getCurrentBox(AppStore.getInstance().state.boxId))
                    || !FeatureToggles.isEnabled(AppConstants.SELF_REDEEM_FEATURE)
                    || false
            rootView.findViewById<TextView>(ViewIds.box_pass_partner_title_label).setVisible(isSelfRedeemEnabled)
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "BoxPassPartnerFragment"
        /**
         * Takes no arguments because the fragment reads everything from AppStore at view creation.
         */
        fun newInstance(): BoxPassPartnerFragment {
            val fragment = BoxPassPartnerFragment()

            return fragment
        }
    }
}
