/*
 * Login screen that feeds Rx streams of clicks, text edits and focus changes into LoginViewModel,
 * and renders the model's LiveData outputs as button state, field errors and a dismiss action.
 * onCreate inflates the layout and builds the link texts from model values first, and only then
 * binds the model and linkifies the texts. Back presses and the close menu item go to
 * model.close() instead of finishing directly. While the screen is resumed, a layout listener
 * widens the login button whenever the window height suggests a soft keyboard is shown.
 */
package com.norvino.smartboxbeneficiary.views.login.activities

import android.graphics.Rect
import android.os.Bundle
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import com.norvino.bongobeneficiary.BuildConfig
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.helpers.text.StringFormatter
import com.norvino.smartboxbeneficiary.helpers.view.clickEvents
import com.norvino.smartboxbeneficiary.helpers.view.onGlobalLayout
import com.norvino.smartboxbeneficiary.presentation.login.actions.DismissScreenAction
import com.norvino.smartboxbeneficiary.presentation.login.viewmodels.LoginViewModel
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory

import kotlinx.android.synthetic.main.activity_login.*

import java.util.regex.Pattern

class LoginActivity : BaseNorvinoBehaviourActivity<LoginViewModel>() {

    companion object

    /**
     * These are assigned in setupToolbarAndTexts and read in setupLinkifiedTexts; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var forgetPasswordText: String
    private lateinit var termsText: String

    /**
     * Calls the framework back behaviour, skipping this class's onBackPressed override, which
     * would only call model.close() again.
     */
    private fun goBack() {
        super.onBackPressed()
    }

    private fun bindViewModel() {
        model.apply {
            val loginButtonEvents = login_button.clickEvents()
            val forgetPasswordButtonEvents = login_forgot_text.clickEvents()
            // skipInitialValue drops the value RxBinding emits on subscribe, so the model sees
            // only real user edits and focus moves.
            val loginEmailChanges = RxTextView.textChanges(login_input_email).skipInitialValue()
            val loginEmailFocus = RxView.focusChanges(login_input_email).skipInitialValue()
            val loginPasswordChanges = RxTextView.textChanges(login_input_password_account).skipInitialValue()
            val loginPasswordFocus = RxView.focusChanges(login_input_password_account).skipInitialValue()

            bindInputs(loginButtonEvents, forgetPasswordButtonEvents, loginEmailChanges, loginEmailFocus, loginPasswordChanges, loginPasswordFocus)
        }

        // Null values from LiveData are ignored, which leaves the button's enabled state
        // unchanged.
        model.loginButtonEnabled().observe(this) {
            it?.let {
                login_button.isEnabled = it
            }
        }

        model.emailError().observe(this) {
            it?.let { showEmailHint ->
                if (showEmailHint) {
                    login_input_layout_email.error = getString(R.string.validation_enter_valid_email)
                } else {
                    login_input_layout_email.error = ""
                }
            }
        }

        model.passwordError().observe(this) {
            it?.let { showPasswordHint ->
                if (showPasswordHint) {
                    login_input_layout_password_account.error = getString(R.string.validation_enter_valid_pass)
                } else {
                    login_input_layout_password_account.error = ""
                }
            }
        }

        // Only DismissScreenAction is handled here, and any other action type is ignored.
        model.actions().observe(this) { action ->
            when (action) {
                is DismissScreenAction -> goBack()
            }
        }
    }

    private fun setupLinkifiedTexts() {
        login_forgot_text.text = StringFormatter.toSpanned(forgetPasswordText)
        // The pattern is built from the whole formatted text, so the entire sentence becomes one
        // link with the "recover" scheme; quoted, so regex metacharacters in it match as themselves.
        Linkify.addLinks(login_forgot_text, Pattern.compile(Pattern.quote(forgetPasswordText)), "recover")
        Utils.removeUnderlineFromLinks(login_forgot_text)

        // The terms text also passes through formatLinks before being turned into spans, then gets
        // the same whole-text link treatment, with the "terms" scheme.
        login_terms_text.text = StringFormatter.toSpanned(StringFormatter.formatLinks(termsText))
        login_terms_text.movementMethod = h.b.a.a.f()
        Linkify.addLinks(login_terms_text, Pattern.compile(Pattern.quote(termsText)), "terms")
        Utils.removeUnderlineFromLinks(login_terms_text)
    }

    private fun setupToolbarAndTexts() {
        // This must run before any synthetic view reference is used, because those references
        // resolve against this layout.
        setContentView(R.layout.activity_login)

        setSupportActionBar(login_toolbar)
        title = ""

        forgetPasswordText = getString(R.string.login_forgot_credential, model.forgetPasswordLink)
        termsText = getString(R.string.login_terms_and_conditions_label, model.termsLink, model.privacyLink)
    }

    /**
     * A BackPressedEvent runs the framework back behaviour directly and is reported as consumed,
     * while every other event returns false.
     */
    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this) { event ->
        when (event) {
            is ScreenEvent.BackPressedEvent -> {
                super.onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * ViewModelProviders reuses an existing LoginViewModel for this activity across configuration
     * changes, so the factory lambda and its captured open type are used only the first time the
     * model is created.
     */
    override fun createModel(): LoginViewModel {
        val openCommandType = getOpenCommandType()
        return ViewModelProviders.of(this, ViewModelFactory { LoginViewModel(application, openCommandType) }).get(LoginViewModel::class.java)
    }

    /**
     * Back is routed to the model. The activity leaves through goBack when the model posts a
     * DismissScreenAction.
     */
    override fun onBackPressed() {
        model.close()
    }

    /**
     * The order matters: bindViewModel and setupLinkifiedTexts need the layout and the lateinit
     * texts set up first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbarAndTexts()
        bindViewModel()
        setupLinkifiedTexts()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.close_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                model.close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Switches the login button between its resting state (with margins) and a full-width cornerless state while the soft keyboard is visible
     */
    override fun onResume() {
        super.onResume()
        loginMainLayout.onGlobalLayout {

            // In the "qa" build type the keyboard-aware button styling is skipped, so the button
            // keeps the look its layout defines.
            if (BuildConfig.BUILD_TYPE != "qa") {
                val r = Rect()
                //r will be populated with the coordinates of your view that area still visible.
                loginMainLayout.getWindowVisibleDisplayFrame(r)
                val buttonLayoutParam = login_button.layoutParams as RelativeLayout.LayoutParams

                // Example: with a root view 2000 px tall and this layout 1200 px tall, heightDiff
                // is 800. If soft_keyboard_height resolves to 500 px, 800 > 500 and the cornerless
                // style applies. getDimension is truncated to an Int before the comparison.
                val heightDiff = loginMainLayout.rootView.height - loginMainLayout.height
                //if larger than the soft keyboard height, consider it as soft keyboard
                if (heightDiff > it.resources.getDimension(R.dimen.soft_keyboard_height).toInt()) {
                    setCornerlessButtonMargins(buttonLayoutParam)

                } else {
                    setDefaultButtonMargins(buttonLayoutParam)
                }
            }

        }
    }

    /**
     * Restores an equal default_margin on the left, right and bottom sides with the rounded
     * selector. Reassigning layoutParams makes the view apply the changed margins.
     */
    private fun setDefaultButtonMargins(buttonLayoutParam: RelativeLayout.LayoutParams) {
        val defaultMargin = resources.getDimensionPixelSize(R.dimen.default_margin)
        buttonLayoutParam.leftMargin = defaultMargin
        buttonLayoutParam.rightMargin = defaultMargin
        buttonLayoutParam.bottomMargin = defaultMargin
        login_button.setBackgroundResource(R.drawable.button_primary_background_selector)
        login_button.layoutParams = buttonLayoutParam
    }

    /**
     * Counterpart of setDefaultButtonMargins; both take the same params object that onResume read
     * from the button.
     */
    private fun setCornerlessButtonMargins(buttonLayoutParam: RelativeLayout.LayoutParams) {
        // Sets margins to FULL_WIDTH
        buttonLayoutParam.leftMargin = 0
        buttonLayoutParam.rightMargin = 0
        buttonLayoutParam.bottomMargin = 0
        login_button.setBackgroundResource(R.drawable.button_primary_cornerless_background_selector)
        login_button.layoutParams = buttonLayoutParam
    }

    /**
     * Retry requests from the base activity are passed straight to the model.
     */
    override fun onRetry() {
        model.retry()
    }

    private fun getOpenCommandType(): Int? {
        // -1 marks a missing extra: no extra gives null, and an extra of 2 gives 2. A stored value
        // of -1 is also treated as absent.
        val type = intent.getIntExtra("OpenLoginCommand.TYPE_OF_OPEN", -1)
        return if (type == -1) null else type
    }
}
