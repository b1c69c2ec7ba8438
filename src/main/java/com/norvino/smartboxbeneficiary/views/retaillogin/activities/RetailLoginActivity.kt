/*
 * Runs a login screen where the user enters a numeric code, wiring the layout's views to a
 * RetailLoginViewModel. On creation the layout is inflated, text changes are streamed to the model
 * (which also drives the button's enabled state), the title and terms texts are set, and the
 * model's LiveData is observed. A login request hides the keyboard, dispatches a LoginAction to
 * the injected tracker and submits the parsed code. Input that fails to parse, and failures
 * without a dialog, show an auth error. On resume a keyboard listener switches the button between
 * padded and edge-to-edge layouts.
 */
package com.norvino.smartboxbeneficiary.views.retaillogin.activities

import android.os.Bundle
import android.text.util.Linkify
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.widget.RxTextView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.extensions.text.formatLinks
import com.norvino.smartboxbeneficiary.extensions.text.formatText
import com.norvino.smartboxbeneficiary.extensions.view.addKeyboardListener
import com.norvino.smartboxbeneficiary.extensions.view.enabledConsumer
import com.norvino.smartboxbeneficiary.extensions.view.setHomeIndicator
import com.norvino.smartboxbeneficiary.handlers.dialogs.show
import com.norvino.smartboxbeneficiary.handlers.requests.ActivitiesRequestCallback
import com.norvino.smartboxbeneficiary.state.actions.GlobalActions
import com.norvino.smartboxbeneficiary.system.tracking.AnalyticsTracker
import com.norvino.smartboxbeneficiary.system.tracking.actions.auth.LoginAction
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.FixedTextInputEditText
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.viewmodels.retaillogin.models.RetailLoginViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import keyboard.tools.util.activity.KeyboardUtil
import links.text.method.ClickableLinkMovementMethod
import org.koin.android.ext.android.inject
import java.util.regex.Pattern

class RetailLoginActivity : BaseNorvinoBehaviourActivity<RetailLoginViewModel>() {
    /**
     * The handler returns true when it consumes an event. BackPressedEvent calls
     * super.onBackPressed rather than this class's override, so handling it does not route back
     * into the model again.
     */
    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this) {
        when (it) {
            is ScreenEvent.BackPressedEvent -> {
                super.onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun createModel(): RetailLoginViewModel {
        return ViewModelProviders.of(this).get(RetailLoginViewModel::class.java)
    }

    /**
     * Back presses go to the model instead of finishing the activity directly.
     */
    override fun onBackPressed() {
        model.backPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupToolbar calls setContentView, so it must run first: every later step looks up views
        // that exist only after inflation.
        setupToolbar()
        bindInputModel()
        bindTitleAndTerms()
        observeModel()
    }

    override fun onResume() {
        super.onResume()

        addKeyboardListener(findViewById<RelativeLayout>(ViewIds.retail_login_mainlayout)) {
            // build type of this build compared with the QA build type; QA builds skip the layout switch
            if ("release" != "qa") {
                val rect = android.graphics.Rect()
                findViewById<RelativeLayout>(ViewIds.retail_login_mainlayout).getWindowVisibleDisplayFrame(rect)
                val button = it.findViewById<Button>(ViewIds.retail_login_button)

                val lp = button.layoutParams as RelativeLayout.LayoutParams
                val screenHeight = findViewById<RelativeLayout>(ViewIds.retail_login_mainlayout).rootView.height
                // Example: root height 2000 and layout height 1200 give a difference of 800. If
                // soft_keyboard_height is smaller than that, the keyboard counts as shown and the
                // button goes edge-to-edge.
                val diffFromKeyboardHeight = screenHeight - findViewById<RelativeLayout>(ViewIds.retail_login_mainlayout).height
                if (diffFromKeyboardHeight > it.resources.getDimension(R.dimen.soft_keyboard_height).toInt()) {
                    applyCornerlessButtonLayout(lp)
                } else {
                    applyPaddedButtonLayout(lp)
                }
            }
        }
    }

    private fun observeModel() {
        // Null values are ignored, so the button keeps its last enabled state.
        model.loginEnabled().observe(this, Observer { enabled ->
            enabled?.let {
                val button = findViewById<Button>(ViewIds.retail_login_button)
                button.isEnabled = enabled
            }
        })

        model.loginRequested().observe(this, Observer {
            try {
                KeyboardUtil.hideKeyboard(this)
                // The action is dispatched before parsing, so an attempt is recorded even when the
                // text is not a number.
                stateService.dispatch(LoginAction(findViewById<FixedTextInputEditText>(ViewIds.retail_login_input_id).text.toString()));

                // toInt throws for empty text, non-digits or values beyond Int range, such as
                // "12a" or "99999999999". The catch turns these into the auth error.
                model.submitCode(findViewById<FixedTextInputEditText>(ViewIds.retail_login_input_id).text.toString().toInt())
            } catch (_: NumberFormatException) {
                showAuthError()
            }
        })

        // True shows the request-callback dialog; false or null falls through to the inline auth
        // error.
        model.loginFailed().observe(this, Observer { showDialog ->
            if (showDialog == true) {
                ActivitiesRequestCallback(this).show()
            } else {
                showAuthError()
            }
        })
    }

    /**
     * After dispatching the error, the code is selected and focused so the user can type over the
     * rejected value.
     */
    private fun showAuthError() {
        val errorFactory = AppError(AppError.ErrorType.APP,
                "FS001",
                R.string.error_title_auth,
                "")

        ActionDispatcher.dispatch(GlobalActions.SetError(errorFactory))
        findViewById<FixedTextInputEditText>(ViewIds.retail_login_input_id).selectAll()
        findViewById<FixedTextInputEditText>(ViewIds.retail_login_input_id).requestFocus()
    }

    private fun bindInputModel() {
        // The model receives the text-change stream and a consumer that sets the login button's
        // enabled flag.
        model.bindInput(RxTextView.textChanges(findViewById<FixedTextInputEditText>(ViewIds.retail_login_input_id)),
                findViewById<Button>(ViewIds.retail_login_button).enabledConsumer())
    }

    private fun bindTitleAndTerms() {
        findViewById<TextView>(ViewIds.retail_login_title).text = getString(R.string.retail_assistant_auth_title).formatText()
        findViewById<TextView>(ViewIds.retail_login_message).text = getString(R.string.retail_assistant_explanation_message).formatText()

        // termsLink and privacyLink fill the label's format arguments before the text is formatted
        // and its links are made clickable.
        val formatTextString = getString(R.string.login_terms_and_conditions_label, model.termsLink, model.privacyLink).formatText()
        findViewById<TextView>(ViewIds.retail_login_terms_text).text = formatTextString.formatLinks()
        findViewById<TextView>(ViewIds.retail_login_terms_text).movementMethod = ClickableLinkMovementMethod.getInstance()

        // The whole formatted label is quoted and compiled as the regex, so it is matched as
        // literal text.
        val pattern = Pattern.compile(Pattern.quote(formatTextString))
        // "terms" is the scheme Linkify puts before the matched text when it builds the link
        // target.
        Linkify.addLinks(findViewById<TextView>(ViewIds.retail_login_terms_text), pattern, "terms")
        Utils.removeUnderlineFromLinks(findViewById<TextView>(ViewIds.retail_login_terms_text))
    }

    /**
     * Koin resolves this lazily, on first use inside the loginRequested observer.
     */
    private val stateService: AnalyticsTracker by inject()


    private fun setupToolbar() {
        setContentView(R.layout.activity_retail_login)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.retail_login_toolbar))


        supportActionBar?.apply {
            setHomeIndicator(R.drawable.abc_ic_clear_material)
        }

        // An empty title stops the toolbar from showing the activity's label beside the clear
        // icon.
        setTitle("")
    }


    /**
     * Restores the default margin on start, end and bottom and the rounded background. It is used
     * when the measured height difference does not exceed the keyboard threshold.
     */
    private fun applyPaddedButtonLayout(lp: RelativeLayout.LayoutParams) {
        val margin = resources.getDimensionPixelSize(R.dimen.default_margin)
        lp.marginStart = margin
        lp.marginEnd = margin
        lp.bottomMargin = margin
        findViewById<Button>(ViewIds.retail_login_button).setBackgroundResource(R.drawable.button_primary_background_selector)
        findViewById<Button>(ViewIds.retail_login_button).setLayoutParams(lp)
    }

    /**
     * Zeroes all three margins and swaps in the cornerless background, so the button spans the
     * width while the keyboard is shown.
     */
    private fun applyCornerlessButtonLayout(lp: RelativeLayout.LayoutParams) {
        lp.marginStart = 0
        lp.marginEnd = 0
        lp.bottomMargin = 0
        findViewById<Button>(ViewIds.retail_login_button).setBackgroundResource(R.drawable.button_primary_cornerless_background_selector)
        findViewById<Button>(ViewIds.retail_login_button).setLayoutParams(lp)
    }
}
