/*
 * Shows a bottom sheet that describes a source box, built from parcelable arguments, and records a
 * tracking event at creation and another at destruction. onCreate applies the sheet theme and
 * tracks with false. onCreateDialog inflates the layout, fills a template with the two box titles,
 * loads the image and wires the button to dismiss. onDestroy tracks with true. Each step reads its
 * arguments through getParameters, so the fragment must carry them under FragmentParametersKey.
 */
package com.norvino.beneficiary.booking.checkout.sourcebox

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvino.beneficiary.core.utils.GlideImageLoader
import app.ui.binding.BottomSheetSourceBoxInfoBinding
import app.tracking.events3.SourceBoxEvent
import app.support.toSpannedHtml
import org.koin.android.ext.android.inject
import app.resources2.StringIds
import app.resources2.Styles
import app.util.replaceKeyValues
import app.tracking3.TrackingController

class SourceBoxInfoBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: TrackingController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, or the theme is not
        // applied to it.
        setStyle(STYLE_NORMAL, Styles.BottomSheetDialogTheme)

        viewModel.track(SourceBoxEvent(getParameters().voucherId, false))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.track(SourceBoxEvent(getParameters().voucherId, true))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val binding = BottomSheetSourceBoxInfoBinding.inflate(LayoutInflater.from(context))
        val parameters = getParameters()

        dialog.setContentView(binding.root)

        val template = getString(StringIds.plus_source_box_details)

        // Null titles are passed as empty strings, and the filled template is then rendered as
        // HTML spans.
        binding.infoDescription.text = template.replaceKeyValues(
            Pair("source_box_title", parameters.sourceBox ?: ""),
            Pair("gifted_box_title", parameters.giftedBox ?: ""),
        ).toSpannedHtml()
        binding.infoButton.setOnClickListener(::dismissOnClick)
        GlideImageLoader.showImage(parameters.imageUrl ?: "", binding.infoImage)
        return dialog
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    /**
     * This throws instead of returning null, so onCreate, onCreateDialog and onDestroy all fail if
     * the arguments are absent.
     */
    private fun getParameters(): SourceBoxInfoBottomSheetParameters {
        return arguments?.getParcelable<SourceBoxInfoBottomSheetParameters>(FragmentParametersKey)
            ?: throw Exception("Missing source box info parameters.")
    }

    companion object {
        private const val FragmentParametersKey = "SourceBoxInfoBottomSheet.parameters"
    }
}
