/*
 * Shows a dialog that asks the user to confirm account deletion, then switches between loading,
 * error and success panels as the view model emits states. onViewCreated wires the close button
 * and shows the question panel. The yes button calls deleteAccount on the view model, and each
 * state then goes through render to one show method. Each show method makes its own panel visible,
 * hides the other three and sets whether the dialog can be cancelled. The error panel copies a
 * contact address to the clipboard, and the success panel opens the welcome screen and closes the
 * dialog.
 */
package com.norvino.beneficiary.settings.account

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.resources2.ColorResources
import app.resources2.StringIds
import app.navigation4.ContextActivityNavigator
import app.util.replaceKeyValues
import com.norvino.beneficiary.core.lifecycle.fragment.StatefulDialogFragment
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.runIfActive
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import kotlinx.coroutines.launch
import deleteaccount.DeleteAccountState
import deleteaccount.DeleteAccountViewModel
import ui.binding.AccountDeleteBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteAccountFragment :
    StatefulDialogFragment<AccountDeleteBinding, DeleteAccountViewModel, DeleteAccountState>() {

    /**
     * Koin supplies this instance, and the viewModel override below returns it, so the base class
     * and this class use one object.
     */
    private val accountViewModel: DeleteAccountViewModel by viewModel()
    /**
     * Lazy, so the string is read on the first copy tap, when the fragment is attached.
     */
    private val emailRecipient: String by lazy {
        getString(StringIds.delete_account_email_recipient)
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?
    ): AccountDeleteBinding {
        return AccountDeleteBinding.inflate(layoutInflater, viewGroup, false)
    }

    override val viewModel: DeleteAccountViewModel get() = accountViewModel

    /**
     * Only states reach this method. The question panel appears only from onViewCreated, never
     * from a state.
     */
    override fun render(state: DeleteAccountState) = when (state) {
        is DeleteAccountState.Error -> showError()
        is DeleteAccountState.Loading -> showLoading()
        is DeleteAccountState.Success -> showSuccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set once here because the error and success methods only toggle the close button's
        // visibility.
        setupCloseButton()
        showQuestion()
    }

    private fun showQuestion() = binding.run {
        setDismissible(true)
        // The tint is skipped when no context is attached. MULTIPLY darkens the icon's pixels by
        // the given color.
        context?.let {
            closeButton.setColorFilter(
                ContextCompat.getColor(it, ColorResources.light_gray_background),
                PorterDuff.Mode.MULTIPLY
            )
        }
        // Every show method shows its own panel and hides the other three, so one panel is visible
        // at a time.
        questionLayout.root.show()

        errorLayout.root.hide()
        loadingLayout.root.hide()
        successLayout.root.hide()

        // Fills the "brand" placeholder of the question text
        val body = getString(StringIds.delete_account_question)
            .replaceKeyValues(
                "brand" to "Giftora"
            )

        questionLayout.questionText.text = body
        questionLayout.yesButton.setThrottledClickListener(viewLifecycleOwner.lifecycleScope){
            // The call runs in the fragment's lifecycleScope rather than the view's, so it is tied
            // to the fragment, not to its view.
            lifecycleScope.launch {
                viewModel.deleteAccount()
            }
        }

        questionLayout.noButton.setThrottledClickListener(viewLifecycleOwner.lifecycleScope){
            dismiss()
        }
    }

    private fun showError() = binding.run {
        setDismissible(true)
        errorLayout.root.show()

        successLayout.root.hide()
        loadingLayout.root.hide()
        questionLayout.root.hide()
        closeButton.show()

        val body = getString(StringIds.delete_account_error_body)
        // The error text holds HTML markup, so it is parsed into styled text rather than shown
        // raw.
        errorLayout.messageText.text = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY)

        errorLayout.copyButton.setThrottledClickListener(viewLifecycleOwner.lifecycleScope){
            // The block receives a Context as it, which the clipboard lookup and the toast use.
            runIfActive {
                val clipboard = ContextCompat.getSystemService(
                    it, ClipboardManager::class.java
                )
                val clip = ClipData.newPlainText("email", emailRecipient)
                // The safe call skips copying when no clipboard service is returned, but the toast
                // still shows.
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(
                    it,
                    getString(StringIds.delete_account_copy_email),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun showLoading() = binding.run {
        // While deletion runs, back, outside taps and the close button are all disabled, so the
        // dialog cannot close midway.
        setDismissible(false)
        loadingLayout.root.show()

        questionLayout.root.hide()
        errorLayout.root.hide()
        successLayout.root.hide()
        closeButton.hide()
    }

    private fun showSuccess() = binding.run {
        setDismissible(true)
        successLayout.root.show()

        loadingLayout.root.hide()
        questionLayout.root.hide()
        errorLayout.root.hide()
        closeButton.show()

        successLayout.finishButton.setThrottledClickListener(viewLifecycleOwner.lifecycleScope){
            // The account no longer exists and is cleared: the program starts again from its
            // language choice, as after the log-out.
            object : ContextActivityNavigator<WelcomeActivity>(WelcomeActivity::class.java, requireContext()) {}.navigate()
            // The dialog is dismissed after the navigation request is made.
            dismiss()
        }
    }

    private fun setupCloseButton() = binding.run {
        closeButton.setThrottledClickListener(viewLifecycleOwner.lifecycleScope){
            dismiss()
        }
    }

    private fun setDismissible(value: Boolean) {
        // Both calls use safe calls, so with no dialog yet this does nothing.
        this.dialog?.setCanceledOnTouchOutside(value)
        this.dialog?.setCancelable(value)
    }

    companion object {
        fun show(manager: FragmentManager) {
            val fragment = DeleteAccountFragment()
            // The tag names this dialog inside the given FragmentManager.
            fragment.show(manager, "ACCOUNT_DELETE")
        }
    }
}
