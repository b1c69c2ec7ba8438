/*
 * Runs the retailer login screen: it fills in the title, message and a linked terms text, passes
 * each retailer id edit and each button click to RetailLoginViewModel, and draws the LoginState
 * values it emits in renderState. Edits only toggle the button, while a click can bring Loading
 * and then Success or Failure. Loading opens one non-cancelable progress dialog, Failure replaces
 * it with an error dialog, and Success calls onClose. Each resume restyles the login button while
 * the soft keyboard is up.
 */
package com.norvino.beneficiary.retail.login

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope

import com.norvino.beneficiary.core.base.BaseStateToolbarActivity
import com.norvino.beneficiary.core.utils.afterMeasuredNeverRemoved
import com.norvino.beneficiary.core.utils.replaceUrlSpans
import com.norvino.beneficiary.core.utils.setThrottledClickListener

import ui.navigation.CloseListener
import account.AuthenticationService
import app.session.Endpoints
import me.saket.bettermovementmethod.BetterLinkMovementMethod

import res.R

import app.util.replaceKeyValues

import retail.binding.DialogProgressBinding
import retail.binding.RetailLoginBinding

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.regex.Pattern

class RetailLoginActivity : BaseStateToolbarActivity<RetailLoginBinding, RetailLoginViewModel, LoginState>() {
    override val binding: RetailLoginBinding by lazy { RetailLoginBinding.inflate(layoutInflater) }
    private val rootLayout: LinearLayout by lazy { binding.root }
    private var toolbarTitleRes: Int? = null
    override val toolbar: Toolbar by lazy { binding.loginToolbar }
    override val rootView: View
        get() = rootLayout
    override val navigationIconRes: Int?
        get() = toolbarTitleRes
    override val viewModel: RetailLoginViewModel by viewModel<RetailLoginViewModel>()
    /**
     * Its onClose runs only on SuccessState.
     */
    private val retailApi: CloseListener by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val authenticationService: AuthenticationService by inject()
    /**
     * Taken from the current user on first use in onCreate, and supplies the terms and privacy
     * policy links.
     */
    private val commonLinks: Endpoints by lazy { authenticationService.getCurrentUser() }

    /**
     * Null whenever no progress dialog is showing, so at most one is shown at a time.
     */
    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.let {
            it.loginToolbar.title = ""
            it.loginTitle.text = getString(R.string.retail_assistant_auth_title).replaceKeyValues("brand" to "Presento")
            it.loginMessage.text = getString(R.string.retail_assistant_explanation_message).replaceKeyValues("brand" to "Presento")

            // The terms and privacy links fill the format placeholders of the string resource.
            val termsAndConditionsText = getString(R.string.login_terms_and_conditions_label, commonLinks.termsLink, commonLinks.privacyPolicy)
            it.loginTermsText.text = toHtmlWithBreaks(termsAndConditionsText)
            // Makes the link spans from the HTML parse respond to taps.
            it.loginTermsText.movementMethod = BetterLinkMovementMethod.getInstance()
            // The whole terms text is quoted as the pattern, so only an exact full-text match
            // gets linked with the "terms" scheme.
            Linkify.addLinks(it.loginTermsText, Pattern.compile(Pattern.quote(termsAndConditionsText)), "terms")
            it.loginTermsText.replaceUrlSpans()

            it.retailLoginInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Each edit sends the whole text, so the view model re-checks the button state.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onRetailerIdChanged(retailerId = it.retailLoginInput.text.toString())
                }
            })

            // The id is read at click time, not taken from the watcher.
            it.retailLoginButton.setThrottledClickListener(lifecycleScope) {
                viewModel.login(retailerId = binding.retailLoginInput.text.toString())
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.close_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Uses the same exit path as the back key, and other items go to super.
            R.id.action_close -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Runs after the container is measured, when its height and the root view's height are
        // known.
        binding.container.afterMeasuredNeverRemoved {
            val r = Rect()
            binding.container.getWindowVisibleDisplayFrame(r)

            val buttonParams = binding.retailLoginButton.layoutParams as LinearLayout.LayoutParams
            // For example, a 2000 px root over a 1200 px container gives 800, and a value above
            // the soft_keyboard_height dimension means the keyboard is taken as shown.
            val heightDiff: Int = binding.container.rootView.height - binding.container.height
            if (heightDiff > resources.getDimension(R.dimen.soft_keyboard_height)
                .toInt()
            ) { // a height difference above the keyboard threshold means the soft keyboard is shown
                applyCornerlessButtonStyle(buttonParams)
            } else {
                applyPrimaryButtonStyle(buttonParams)
            }
        }
    }
    /**
     * Edge-to-edge with no bottom gap, used while the keyboard is shown.
     */
    private fun applyCornerlessButtonStyle(buttonParams: LinearLayout.LayoutParams) {
        buttonParams.marginStart = 0
        buttonParams.marginEnd = 0
        buttonParams.bottomMargin = 0
        binding.retailLoginButton.setBackgroundResource(R.drawable.button_primary_cornerless_background_selector)
        // Reassigning layoutParams requests a new layout so the changed margins take effect.
        binding.retailLoginButton.layoutParams = buttonParams
    }

    private fun applyPrimaryButtonStyle(buttonParams: LinearLayout.LayoutParams) {
        val standardMargin = resources.getDimensionPixelSize(R.dimen.default_margin)
        buttonParams.marginStart = standardMargin
        buttonParams.marginEnd = standardMargin
        buttonParams.bottomMargin = standardMargin
        binding.retailLoginButton.setBackgroundResource(R.drawable.button_primary_background_selector)
        binding.retailLoginButton.layoutParams = buttonParams
    }

    /**
     * The when is exhaustive over the sealed LoginState, so a new state needs a branch here to
     * compile.
     */
    override fun renderState(state: LoginState) = when (state) {
        is LoginState.EnableLoginButton -> {
            binding.retailLoginButton.isEnabled = state.value
        }
        is LoginState.LoadingState -> {
            setLoadingVisible(true)
        }
        is LoginState.SuccessState -> {
            retailApi.onClose()
        }
        is LoginState.FailureState -> {
            // Dismissed first so the progress and error dialogs don't stack, which also covers
            // invalid input, where no progress dialog exists.
            setLoadingVisible(false)
            showAuthError()
        }
    }

    private fun showAuthError() {
        showDialog(
            R.string.error_title_auth,
            R.string.FS001,
            positiveText = R.string.ok,
            positiveAction = { dialog, _ -> dialog.dismiss() }
        )
        // Selecting the whole id lets typing replace the rejected value.
        binding.retailLoginInput.selectAll()
        binding.retailLoginInput.requestFocus()
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        if (isVisible) {
            // Repeated LoadingState renders reuse the open dialog.
            if (loadingDialog == null) {
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val progress = DialogProgressBinding.inflate(inflater)
                progress.message.setText(R.string.loading_message)

                // Non-cancelable, so only setLoadingVisible(false) removes it while authentication
                // runs.
                val builder = AlertDialog.Builder(this)
                    .setView(progress.root)
                    .setCancelable(false)

                loadingDialog = builder.show()
            }
        } else {
            loadingDialog?.dismiss()
            // Cleared so the next LoadingState builds a new dialog.
            loadingDialog = null
        }
    }

    /**
     * Newlines become <br /> because the HTML parser collapses them, so "A\nB" becomes "A<br />B"
     * and stays two lines.
     */
    private fun toHtmlWithBreaks(text: String): Spanned {
        val paras = text.replace("\n", "<br />")
        return HtmlCompat.fromHtml(paras, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
