/*
 * Shows a bottom sheet describing a source box and a gifted box, built entirely from a parcelable
 * parameters object that newInstance stores in the fragment arguments. onCreate applies the
 * bottom-sheet theme and reports an opened event, and onDestroy reports a closed event for the
 * same voucher id. onCreateDialog inflates the layout, fills the description by substituting both
 * box titles into a string template, wires the button to dismiss, and loads the image.
 */
package com.norvino.smartboxbeneficiary.views.widget.sourcebox

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.helpers.calendarutil.StringFormatter
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.system.analytics.events.voucher.SourceBoxInfoEvent
import com.norvino.smartboxbeneficiary.system.utilities.ImageLoader
import org.jetbrains.anko.bundleOf
import org.koin.android.ext.android.inject

/**
 * A [BottomSheetDialogFragment] used to show additional source box information.
 */
class SourceBoxInfoBottomSheet : BottomSheetDialogFragment() {

    private val service: AnalyticsTracker by NorvinoApplication.instance.inject()

    /**
     * Reads the arguments on every access, so a fragment created without newInstance throws as
     * soon as onCreate tracks the opened event.
     */
    private val parameters: SourceBoxInfoBottomSheetParameters
        get() = arguments?.getParcelable(BUNDLE_KEY_PARAMETERS) ?: throw Exception("Missing source box info parameters.")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the dialog is built in onCreateDialog, or the theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        // Report that the bottom sheet has been opened.
        service.track(SourceBoxInfoEvent(parameters.voucherId, closed = false))
    }

    /**
     * Runs whenever the fragment is destroyed, including teardown for recreation, so one visible
     * sheet may report more than one open and close pair.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Report that the bottom sheet has been closed.
        service.track(SourceBoxInfoEvent(parameters.voucherId, closed = true))
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)

        // Inflated with no parent because the dialog itself becomes the container through
        // setContentView.
        val contentView = View.inflate(context, R.layout.bottom_sheet_source_box_info, null)
        // Local copy so the arguments are unparcelled once for the whole method instead of on each
        // use.
        val parameters = this.parameters

        // Set the contentView.
        bottomSheetDialog.setContentView(contentView)

        // Setup dynamic description text with text values.
        contentView.findViewById<TextView>(ViewIds.bottom_sheet_source_box_info_description).text =
            StringFormatter.toSpanned(
                StringFormatter.format(
                    getString(R.string.plus_source_box_details),
                    "source_box_title" to parameters.sourceBox.orEmpty(),
                    "gifted_box_title" to parameters.giftedBox.orEmpty()
                )
            )

        // Setup button click listener to dismiss the bottom sheet.
        contentView.findViewById<TextView>(ViewIds.bottom_sheet_source_box_info_button)
            .setOnClickListener {
                // Dismissing ends in onDestroy, which sends the closed event.
                dismiss()
            }

        // A null URL is passed as an empty string, and the titles above become empty in the same
        // way.
        ImageLoader.load(
            url = parameters.imageUrl.orEmpty(),
            target = contentView.findViewById(ViewIds.bottom_sheet_source_box_info_image)
        )

        return bottomSheetDialog
    }

    companion object {

        /**
         * The arguments bundle key used for storing the parameters for this fragment.
         */
        private const val BUNDLE_KEY_PARAMETERS = "SourceBoxInfoBottomSheet.parameters"

        /**
         * Creates this fragment and sets up its arguments.
         */
        fun newInstance(
            parameters: SourceBoxInfoBottomSheetParameters
        ): SourceBoxInfoBottomSheet = SourceBoxInfoBottomSheet().apply {
            // Uses the same key that the parameters getter reads back.
            arguments = bundleOf(BUNDLE_KEY_PARAMETERS to parameters)
        }

    }
}
