/*
 * Drives the beneficiary sign-up screen: it builds the registration view model from an int intent
 * extra, inflates the layout and toolbar, and renders the terms text with tappable links. Input
 * flows one way: click streams from both create-account buttons and the close button, plus text
 * and focus streams from the three input fields, go to the model in a single bindInputs call.
 * State flows back through LiveData, where network availability combined with per-field validity
 * enables or disables both submit buttons and shows or clears each field's error. Back presses go
 * to the model, and only the BackPressedEvent branch of the behaviour handler performs the default
 * back navigation.
 */
package com.norvino.smartboxbeneficiary.views.registerbeneficiary.activities

import android.os.Bundle
import android.text.util.Linkify
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.FeatureToggles
import com.norvino.smartboxbeneficiary.extensions.LiveDataUtils
import com.norvino.smartboxbeneficiary.extensions.calendarutil.formatLinks
import com.norvino.smartboxbeneficiary.extensions.calendarutil.toStyledText
import com.norvino.smartboxbeneficiary.extensions.view.clicked
import com.norvino.smartboxbeneficiary.extensions.view.setEnabledState
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.utilities.FixedTextInputEditText
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.viewmodels.register.beneficiary.BeneficiaryRegistrationViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factory.ViewModelFactory
import io.reactivex.Observable

class RegisterBeneficiaryActivity : BaseNorvinoBehaviourActivity<BeneficiaryRegistrationViewModel>() {

    /**
     * Both link texts come from FeatureToggles and are resolved lazily, on first use of termsText.
     */
    private val privacyPolicyLinkText by lazy { FeatureToggles.getPrivacyPolicyLinkText(AppConstants.instance) }

    private val termsOfUseLinkText by lazy { FeatureToggles.getTermsOfUseLinkText(AppConstants.instance) }

    /**
     * Formats the terms label with the privacy-policy text as the first argument and the
     * terms-of-use text as the second.
     */
    private val termsText by lazy {
        getString(R.string.login_terms_and_conditions_label, privacyPolicyLinkText, termsOfUseLinkText)
    }

    /**
     * Reads the open type before the factory is built, so the model is constructed with it.
     * ViewModelProviders returns the existing instance if one is already stored for this activity.
     */
    override fun createModel(): BeneficiaryRegistrationViewModel {
        val openType = readOpenTypeExtra()

        return ViewModelFactory { BeneficiaryRegistrationViewModel(application, openType) }
                .run { ViewModelProviders.of(this@RegisterBeneficiaryActivity, this).get(BeneficiaryRegistrationViewModel::class.java) }
    }

    /**
     * Only BackPressedEvent is handled here; it calls the default back behaviour and returns true,
     * and every other event returns false.
     */
    override fun createBehaviourFactory(): ActivityBehaviour =
            ActivityEventHandler(this) { event ->
                when (event) {
                    is ScreenEvent.BackPressedEvent -> { super.onBackPressed(); true }
                    else -> false
                }
            }

    override fun onRetry() {
        model.retry()
    }

    /**
     * Back presses do not finish the screen directly; the model decides, and the default action
     * runs only through the BackPressedEvent branch above.
     */
    override fun onBackPressed() = model.handleBackPressed()

    /**
     * setupToolbar calls setContentView, so it must run before the other setup steps, which look
     * views up with findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        setupTermsText()
        setupObservers()
    }

    private fun setupObservers() {
        val createAccountWithNewsletterButton: TextView =
                findViewById(ViewIds.activity_register_beneficiary_create_account_button_with_newsletter)
        val createAccountWithNewsletterClicked = createAccountWithNewsletterButton.clicked()

        val createAccountWithoutNewsletterButton: TextView =
                findViewById(ViewIds.activity_register_beneficiary_create_account_button_without_newsletter)
        val createAccountWithoutNewsletterClicked = createAccountWithoutNewsletterButton.clicked()

        val closeClicked: Observable<Unit> = findViewById<ImageView>(ViewIds.activity_register_beneficiary_toolbar_close_button).clicked()

        val emailTextChangedEventHandler = findViewById<FixedTextInputEditText>(ViewIds.activity_register_beneficiary_email_address_edit_text)
        // skipInitialValue drops the value these streams emit on subscription, so the model
        // receives only real edits and focus changes, not an initial empty text or unfocused
        // state.
        val emailTextChangeObservable = RxTextView.textChanges(emailTextChangedEventHandler).skipInitialValue()
        val emailFocusChangeObservable = RxView.focusChanges(emailTextChangedEventHandler).skipInitialValue()

        val confirmationEmailTextChangedEventHandler = findViewById<FixedTextInputEditText>(ViewIds.activity_register_beneficiary_confirm_email_address_edit_text)
        val confirmationEmailTextChangedObservable = RxTextView.textChanges(confirmationEmailTextChangedEventHandler).skipInitialValue()
        val confirmationEmailFocusChangeObservable = RxView.focusChanges(confirmationEmailTextChangedEventHandler).skipInitialValue()

        val passwordTextChangedEventHandler = findViewById<FixedTextInputEditText>(ViewIds.activity_register_beneficiary_password_edit_text)
        val passwordTextChangedObservable = RxTextView.textChanges(passwordTextChangedEventHandler).skipInitialValue()
        val passwordFocusChangeObservable = RxView.focusChanges(passwordTextChangedEventHandler).skipInitialValue()

        // The arguments are positional, so their order must match the model's parameter order:
        // buttons and close first, then the email, confirmation-email and password pairs.
        model.bindInputs(
                createAccountWithNewsletterClicked,
                createAccountWithoutNewsletterClicked,
                closeClicked,
                emailTextChangeObservable,
                emailFocusChangeObservable,
                confirmationEmailTextChangedObservable,
                confirmationEmailFocusChangeObservable,
                passwordTextChangedObservable,
                passwordFocusChangeObservable
        )

        // The first pair component comes from networkEnabled and the second from fieldsState.
        // Either may be null before it emits, which is why every field is read with a safe call.
        LiveDataUtils.combine(
                model.networkEnabled(),
                model.fieldsState()
        ).observe(this) { (validationState, fieldsState) ->
            updateSubmitButtons(fieldsState?.emailValid, fieldsState?.confirmationEmailValid, fieldsState?.passwordValid, validationState)
            showFieldErrors(fieldsState?.emailHasErrors, fieldsState?.emailConfirmationHasErrors, fieldsState?.passwordHasErrors)
        }

        model.actionEvents()
                .observe(this) {  }
    }

    /**
     * The text is styled from the formatted label, then Linkify adds links matching the pattern
     * derived from that same text under the "terms" scheme.
     */
    private fun setupTermsText() {
        findViewById<TextView>(ViewIds.activity_register_beneficiary_terms_and_conditions)
                .apply {
                    text = termsText.formatLinks().toStyledText()
                    movementMethod = h.b.a.a.f()

                    """$termsText""".formatLinks().toPattern()
                            .let { Linkify.addLinks(this, it, "terms") }

                    // Runs after the links are added so that it applies to them.
                    Utils.removeUnderlineFromLinks(this)
                }
    }

    private fun setupToolbar() {
        setContentView(R.layout.activity_register_beneficiary)

        findViewById<Toolbar>(ViewIds.activity_register_beneficiary_toolbar)
                .run {
                    setSupportActionBar(this)

                    supportActionBar?.v(false)
                }
    }

    /**
     * Returns 1 when the intent carries no value under this key.
     */
    private fun readOpenTypeExtra(): Int = intent.getIntExtra("OpenBoxDetailsBeforeCommand.TYPE_OF_OPEN", 1)

    /**
     * A null flag counts as no error, because each call compares with == true.
     */
    private fun showFieldErrors(emailHasErrors: Boolean?, emailConfirmationHasErrors: Boolean?, passwordHasErrors: Boolean?) {
        // Four cases. With no error shown and hasError true, the message is set. With a different
        // message shown, the error is cleared to null and then set again. With hasError false and
        // an error shown, the error becomes "". When the same message is already shown, nothing
        // changes.
        fun applyErrorState(textInputLayout: TextInputLayout, hasError: Boolean, @StringRes errorMessage: Int) {
            getString(errorMessage)
                    .run {
                        if (hasError && textInputLayout.error.isNullOrEmpty())
                            textInputLayout.error = getString(errorMessage)
                        else if (hasError && !textInputLayout.error.isNullOrEmpty() && textInputLayout.error != this) {
                            textInputLayout.error = null
                            textInputLayout.error = this
                        } else if (!hasError && !textInputLayout.error.isNullOrEmpty())
                            textInputLayout.error = ""
                    }
        }

        applyErrorState(findViewById(ViewIds.activity_register_beneficiary_email_address_input_layout), hasError = emailHasErrors == true, errorMessage = R.string.validation_enter_valid_email)

        applyErrorState(findViewById(ViewIds.activity_register_beneficiary_confirm_email_address_input_layout), hasError = emailConfirmationHasErrors == true, errorMessage = R.string.validation_emails_should_be_equal)

        applyErrorState(findViewById(ViewIds.activity_register_beneficiary_password_input_layout), hasError = passwordHasErrors == true, errorMessage = R.string.validation_enter_valid_pass)
    }

    /**
     * Both buttons are enabled only when all four values are true, and null counts as false. For
     * example, all three fields valid with network false disables both buttons.
     */
    private fun updateSubmitButtons(isEmailValid: Boolean?,
                                    isConfirmationEmailValid: Boolean?,
                                    isPasswordValid: Boolean?,
                                    networkEnabled: Boolean?) {
        val validationState =
                isEmailValid == true
                        && isConfirmationEmailValid == true
                        && isPasswordValid == true
                        && networkEnabled == true

        findViewById<TextView>(ViewIds.activity_register_beneficiary_create_account_button_with_newsletter)
                .apply { setEnabledState(validationState) }

        findViewById<TextView>(ViewIds.activity_register_beneficiary_create_account_button_without_newsletter)
                .apply { setEnabledState(validationState) }
    }
}
