/*
 * Shows a Material Snackbar whose content is a custom layout with a message, an optional action
 * button, an icon and a countdown progress bar. Builder collects the settings and build() passes
 * them to the constructor. show() fills and styles the layout, puts it into the Snackbar, and then
 * starts a coroutine in the given scope that drains the bar and dismisses the Snackbar.
 */
package app.ui.snackbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import app.bindings.AppSnackBarBinding
import app.compat.ResourceCompat
import app.resources2.ColorResources
import app.resources2.DrawableIds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountdownSnackBar(
    private val scope: CoroutineScope,
    private val view: View,
    private var type: SnackbarType,
    private val message: String,
    private var durationInMillis: Long,
    private val actionName: String,
    private val action: (() -> Unit)?,
    private val dismissListener: (() -> Unit)?,
) {

    /**
     * Created with empty text and indefinite length, so only the countdown or an action click
     * dismisses it. Its root view gets a white background.
     */
    private var snackbar = Snackbar
        .make(view, "", Snackbar.LENGTH_INDEFINITE)
        .apply {
            val snackView = this.view
            val params = this.view.layoutParams as ViewGroup.MarginLayoutParams

            val color = ContextCompat.getColor(this.context, ColorResources.white)
            this.view.setBackgroundColor(color)
            snackView.setLayoutParams(params);
        }

    /**
     * Inflated without a parent; show() attaches its root to the Snackbar.
     */
    private var binding = AppSnackBarBinding.inflate(LayoutInflater.from(view.context))

    private fun setCountDown() {
        binding.loadingProgressBar.max = 100
        scope.launch {
            // Integer division: the default 5000 ms gives 50 ms per step. The loop runs 101 times,
            // so dismissal comes after about 5.05 s. Cancelling scope ends the loop before
            // dismiss() runs.
            val step = durationInMillis / 100 //delay between two progress steps

            //manually count the progress down step by step
            var progress = 100
            while (progress >= 0) {
                progress--
                binding.loadingProgressBar.progress = progress
                delay(step)
            }
            snackbar.dismiss()
        }
    }

    /**
     * Only SUCCESS swaps the progress drawable and icon; ERROR and INFO keep the layout's
     * defaults.
     */
    private fun applyType() {
        when (type) {
            SnackbarType.ERROR -> {
            }
            SnackbarType.SUCCESS -> {
                binding.loadingProgressBar.progressDrawable =
                    ResourceCompat.getDrawable(view.context, DrawableIds.sucess_progress_bar)
                binding.icon.setImageResource(DrawableIds.ic_snackbar_action_done)
            }
            SnackbarType.INFO -> {
            }
        }
    }

    fun show() {
        val layout = snackbar.view as FrameLayout

        if (dismissListener != null) {
            // Fires on every dismissal, including the countdown and the action click.
            snackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    dismissListener()
                }
            })
        }
        binding.message.text = message
        // With an action, a click runs it and then dismisses; without one, the button is hidden.
        action?.let { callback ->
            binding.action.setOnClickListener {
                callback.invoke()
                snackbar.dismiss()
            }
            binding.action.text = actionName
            binding.action.setVisibility(View.VISIBLE)
        } ?: binding.action.setVisibility(View.GONE)

        applyType()

        //Removes paddings for match parent
        layout.setPadding(0, 0, 0, 0)

        //Inflates this layout into the Snackbar
        layout.addView(binding.root, 0)
        // The custom root sits at index 0, so it is drawn beneath the Snackbar's own children. A
        // second show() would add a root that already has a parent, which addView rejects.
        snackbar.show()
        setCountDown()
    }

    /**
     * Only message and action have setters; type, duration and dismissListener come from the
     * constructor, with SUCCESS and 5000 ms as defaults.
     */
    data class Builder(
        private val scope: CoroutineScope,
        private val view: View,
        private var type: SnackbarType = SnackbarType.SUCCESS,
        private var durationInMillis: Long = 5000,
        private var message: String = "",
        private var actionName: String = "",
        private var action: (() -> Unit)? = null,
        private var dismissListener: (() -> Unit)? = null,
    ) {
        fun build(): CountdownSnackBar {
            return CountdownSnackBar(
                scope = scope,
                view = view,
                type = type,
                message = message,
                durationInMillis = durationInMillis,
                actionName = actionName,
                action = action,
                dismissListener = dismissListener,
            )
        }
        fun setAction(actionName: String, callback: () -> Unit) =
            apply {
                this.actionName = actionName
                this.action = callback
            }

        fun setMessage(message: String) = apply { this.message = message }
    }

    enum class SnackbarType {
        ERROR,
        INFO,
        SUCCESS
    }

    companion object

}
