/*
 * Shows a bottom-sheet dialog with a formatted message and a single button, and reports dismissal
 * to a host activity that implements MelveToListener. The listener is captured in onAttach and
 * cleared in onDetach, and onDismiss forwards the shouldNotify flag. onCreateDialog expands the
 * sheet and registers a global layout listener that sets the peek height through
 * MelveToPeekHeightListener. Registered listeners are kept per view and unregistered in
 * onDestroyView.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.util.common.StringFormatter
import com.norvino.smartboxbeneficiary.util.view.ViewExtensions

class BottomSheetMelveToFragment : BottomSheetDialogFragment() {

    /**
     * Stays null when the host is not a MelveToListener, which makes onDismiss a no-op.
     */
    private var listener: MelveToListener? = null
    private var contentView: View? = null

    /**
     * Stays true for dismissals not made by the button, such as swipe or back.
     */
    private var shouldNotify = true
    private val layoutListeners: HashMap<View, MutableList<ViewTreeObserver.OnGlobalLayoutListener>> = HashMap()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing MelveToListener receives the dismissal callback. With any
        // other host, dismissal reports nothing.
        if (context is MelveToListener) {
            listener = context
        }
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

    override fun onDetach() {
        super.onDetach()
        // Releases the host reference so the fragment holds no detached activity.
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sends false after a button tap and true for any other dismissal.
        listener?.onDismissed(shouldNotify)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val contentView = View.inflate(context, R.layout.bottom_sheet_extra_nights, null)
        dialog.setContentView(contentView)

        val textView = contentView.findViewById<TextView>(ViewIds.bottom_sheet_extra_nights_description_textView)
        val text = requireContext().getString(R.string.extra_night_popup_message)
        textView.text = StringFormatter.format(text)

        contentView.findViewById<Button>(ViewIds.got_it_button).setOnClickListener { dismiss() }
        // The tap clears shouldNotify before dismissing, so onDismiss reports false.
        contentView.findViewById<Button>(ViewIds.got_it_button).setOnClickListener {
            shouldNotify = false
            dismiss()
        }

        // Expand the entire sheet
        val parent = contentView.parent as View
        // The content view has a parent only after setContentView, so this lookup must follow it.
        val behavior = BottomSheetBehavior.from(parent)
        val handleLayout: (View) -> Unit = MelveToPeekHeightListener(behavior)
        val listener = ViewExtensions.createLayoutListener(contentView, handleLayout)
        // The listener is recorded so it can be removed from the same observer in onDestroyView.
        addLayoutListener(contentView, listener)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    /**
     * Extends the view's list if one exists, otherwise creates a new single-entry list.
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
     * Detaches each recorded listener for the view and then deletes the entry.
     */
    private fun removeLayoutListeners(keyView: View) {
        layoutListeners[keyView]?.forEach { listener ->
            keyView.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        layoutListeners.remove(keyView)
    }
}
