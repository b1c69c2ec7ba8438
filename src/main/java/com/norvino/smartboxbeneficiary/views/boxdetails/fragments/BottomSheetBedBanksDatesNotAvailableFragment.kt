/*
 * Shows a bottom-sheet dialog whose message is a warning string with the activity name substituted
 * in and set in a bold font. newInstance stores the name in the arguments, and the lazy
 * activityName reads it back. onCreateDialog inflates the layout, builds the styled text and wires
 * the OK button. It then forces the sheet to expanded and registers a global layout listener that
 * sizes the peek height through BedBanksPeekHeightListener. Each listener is recorded per view in
 * layoutListeners so that onDestroyView can unregister it.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.util.common.BundleUtils
import com.norvino.smartboxbeneficiary.util.common.StringFormatter
import com.norvino.smartboxbeneficiary.util.view.ViewExtensions

class BottomSheetBedBanksDatesNotAvailableFragment : BottomSheetDialogFragment() {

    private var contentView: View? = null

    /**
     * Cleared when the OK button dismisses the sheet.
     */
    private var shouldShowWarning = true
    /**
     * Keyed by the view whose ViewTreeObserver holds the listeners, so removal uses the same
     * observer they were added to.
     */
    private val layoutListeners: HashMap<View, MutableList<ViewTreeObserver.OnGlobalLayoutListener>> = HashMap()

    /**
     * Resolved on first use. It throws if arguments is null (via !!) or if the key is absent, so
     * the fragment must be created through newInstance.
     */
    private val activityName: String by lazy {
        arguments!!.getString(
            ACTIVIY_NAME
        ) ?: throw IllegalArgumentException("No Activity Name supplied.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView?.let { removeLayoutListeners(it) }
        contentView = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val contentView = View.inflate(context, R.layout.bottom_sheet_bed_banks_dates_not_available, null)
        dialog.setContentView(contentView)

        val textView = contentView.findViewById<TextView>(ViewIds.description_textView)
        val warningText = requireContext().getString(R.string.bed_banks_availability_warning_text)

        // Replaces the stay_activity_name key in the resource string with the supplied name.
        val dynamicText = StringFormatter.replaceKey(warningText, "stay_activity_name", activityName)
        val sb = SpannableString(dynamicText)

        // The match ignores case, so the span lands on the name's position even when letter case
        // differs. For example, a name of length 5 found at index 12 gets bolded over 12..17.
        val start = dynamicText.indexOf(activityName, ignoreCase = true)
        val dinCompBoldFont = ResourcesCompat.getFont(requireContext(), R.font.din_comp_bold)
        // The span is added only when the font resolves and reports a style; otherwise the text
        // shows unstyled.
        dinCompBoldFont?.style?.let { style ->
            val boldSpan = StyleSpan(style)
            sb.setSpan(boldSpan, start, start + activityName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        textView.setText(sb, TextView.BufferType.SPANNABLE)

        contentView.findViewById<Button>(ViewIds.ok_button).setOnClickListener {
            shouldShowWarning = false
            dismiss()
        }

        // Expand the entire sheet
        val parent = contentView.parent as View
        // The content view only has a parent after setContentView, so this lookup must come after
        // that call.
        val behavior = BottomSheetBehavior.from(parent)
        val handleLayout: (View) -> Unit = BedBanksPeekHeightListener(behavior)
        // The returned listener is recorded so onDestroyView can detach it from contentView's
        // observer.
        val listener = ViewExtensions.createLayoutListener(contentView, handleLayout)
        addLayoutListener(contentView, listener)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    /**
     * Appends to the view's existing list, or starts a new one-element list when the view has none
     * yet.
     */
    private fun addLayoutListener(
        keyView: View,
        afterMeasuredNeverRemoved: ViewTreeObserver.OnGlobalLayoutListener
    ) {
        val list = layoutListeners[keyView]?.also {
            it.add(afterMeasuredNeverRemoved)
        } ?: mutableListOf(afterMeasuredNeverRemoved)
        layoutListeners[keyView] = list
    }

    /**
     * Unregisters every recorded listener for the view, then drops its entry so a later add starts
     * fresh.
     */
    private fun removeLayoutListeners(keyView: View) {
        layoutListeners[keyView]?.forEach { listener ->
            keyView.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        layoutListeners.remove(keyView)
    }


    //region Factory
    companion object Factory {

        private const val ACTIVIY_NAME = "BottomSheetBedBanksDatesNotAvailableFragment.ACTIVIY_NAME"

        /**
         * Puts the name under ACTIVIY_NAME, where activityName expects to find it.
         */
        fun newInstance(activityName: String): BottomSheetBedBanksDatesNotAvailableFragment {
            return BottomSheetBedBanksDatesNotAvailableFragment().apply {
                arguments = BundleUtils.bundleOf(
                    ACTIVIY_NAME to activityName
                )
            }
        }
    }
    //endregion
}
