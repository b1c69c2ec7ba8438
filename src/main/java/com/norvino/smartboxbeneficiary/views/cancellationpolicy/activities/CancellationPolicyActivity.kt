/*
 * Shows a cancellation policy screen whose view model is built from parcelable parameters read
 * from the launching intent. onCreate sets up the layout before attaching observers, because the
 * observers write into its views. Policy text arrives as a triple of text, language and box
 * activity. Its weblink hrefs are rewritten to escaped addresses, the text is formatted, and the
 * result is rendered as HTML with links. The close menu item, the back button and the error
 * dialog's cancel button all call model.navigateBack. The real back navigation happens in the
 * BackPressedEvent handler.
 */
package com.norvino.smartboxbeneficiary.views.cancellationpolicy.activities

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.extensions.FeatureToggles
import com.norvino.smartboxbeneficiary.extensions.strings.formatPolicyText
import com.norvino.smartboxbeneficiary.extensions.strings.replacePlaceholder
import com.norvino.smartboxbeneficiary.extensions.strings.toHtml
import com.norvino.smartboxbeneficiary.extensions.views.setVisible
import com.norvino.smartboxbeneficiary.services.activity.model.activity.BoxActivity
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.viewmodels.cancellationpolicy.activities.CancellationPolicyViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.viewmodel.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.cancellationpolicy.model.CancellationPolicyParameters
import kotlinx.android.synthetic.main.activity_cancellation_policy.*
import java.util.regex.Pattern

class CancellationPolicyActivity : BaseNorvinoBehaviourActivity<CancellationPolicyViewModel>() {

    companion object {
        /**
         * Intent extra key under which the caller must put the CancellationPolicyParameters that
         * getPolicyParameters reads.
         */
        const val CANCELLATION_POLICY_PARAMETERS_KEY = "CancellationPolicyActivity.cancellationPolicyKey"
    }

    override fun createModel(): CancellationPolicyViewModel {
        // The parameters are read here so the factory lambda captures them; ViewModelProviders
        // only runs that factory when no model exists yet for this activity.
        val parameters = getPolicyParameters()
        return ViewModelProviders.of(this, ViewModelFactory {
            CancellationPolicyViewModel(application, parameters)
        }).get(CancellationPolicyViewModel::class.java)
    }

    fun getPolicyParameters(): CancellationPolicyParameters {
        return intent.getParcelableExtra(CANCELLATION_POLICY_PARAMETERS_KEY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()
        initObservables()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.close_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = when (item.itemId) {
            R.id.action_close -> {
                model.navigateBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Deliberately skips super so the system back button takes the same route through the model as
     * the close menu item.
     */
    override fun onBackPressed() {
        model.navigateBack()
    }

    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this) {
            when (it) {
                is ScreenEvent.BackPressedEvent -> {
                    // This calls the activity's own super.onBackPressed, bypassing the override
                    // above, so it finishes the screen without looping back into navigateBack.
                    super.onBackPressed()
                    overridePendingTransition(R.anim.do_nothing, R.anim.slide_out)
                    // true marks the back event as handled here; every other event returns false.
                    true
                }
                else -> false
            }
        }
    }

    private fun initLayout() {
        Logger.logD("CancellationPolicyActivity", "initLayout")
        setContentView(R.layout.activity_cancellation_policy)
        title = ""
        // Runs after setContentView because the synthetic toolbar reference only resolves once the
        // layout is inflated; the empty title keeps the toolbar blank.
        setSupportActionBar(cancellation_policy_toolbar)
    }

    private fun initObservables() {
        Logger.logD("CancellationPolicyActivity", "initObservables")
        model.policyTextLiveData.observe(this, Observer<Triple<String?, String?, BoxActivity?>> {
            if (it != null) {
                val (policyText, language, boxActivity) = it

                Logger.logD("CancellationPolicyActivity", "getCancellationPolicyText text($policyText)")

                // A null policy text leaves the screen unchanged, so the loading indicator keeps
                // its current state.
                policyText?.let {
                    var weblinkUpdatedPolicyText = resolveWeblinks(it)
                    var updatedText = formatPolicyText(weblinkUpdatedPolicyText, boxActivity, language)
                    // The loading indicator stays visible only while the formatted text is empty.
                    cancellation_policy_loading.setVisible(updatedText.isEmpty())
                    cancellation_policy_text.text = updatedText.toHtml()
                    cancellation_policy_text.movementMethod = LinkMovementMethod()
                    // The whole formatted string is quoted literally, so Linkify only turns a span
                    // that equals that exact string into a link with the cancellationPolicy
                    // scheme.
                    val pattern = Pattern.compile(Pattern.quote(updatedText))
                    Linkify.addLinks(cancellation_policy_text, pattern, "cancellationPolicy")
                    Utils.removeUnderlineFromLinks(cancellation_policy_text)
                }
            }
        })
        model.errorLiveData.observe(this, Observer<AppError> {
            // The model's error is cleared before the dialog opens, and a null error value is
            // ignored.
            it?.let { error ->
                model.clearError()
                showErrorDialog(error)
            }
        })
    }

    /**
     * Only text containing "weblink" goes through the rewrite, so the cancellation_days
     * placeholder is filled only on that path.
     */
    private fun resolveWeblinks(text: String) = if (text.contains("weblink")) {
        convertWeblinks(text)
    } else {
        text
    }

    // Points every href at the escaped weblink address, then fills in the cancellation days.
    private fun convertWeblinks(text: String): String {
        var domainUrl = text

        val weblinkRegex = "weblink:\\/\\/([^\"]+)\">".toRegex()

        // The matches come from the text as it is at this point, so the later reassignments of
        // domainUrl do not change which weblinks are visited.
        weblinkRegex.findAll(domainUrl).toList().map {
            it.groups[1]?.let { weblink ->
                val escapedValue = AppConstants.config.escapeUrl(weblink.value)
                val source = "href=\"([^\"]+)\">".toRegex()
                // The href search runs once per weblink match and rewrites only the href that
                // points at that weblink.
                source.findAll(domainUrl).toList().map {
                    it.groups[1]?.let { href ->
                        if (href.value == "weblink://${weblink.value}") {
                            domainUrl = domainUrl.replace(href.value, escapedValue)
                        }
                    }
                }
            }
        }

        // The cancellation_days placeholder is filled with the day count from the feature toggles,
        // not from the screen's parameters.
        return replacePlaceholder(
                domainUrl,
                "cancellation_days",
                FeatureToggles.cancellationDays(AppConstants.config).toString()
        )
    }


    private fun onBackPressedFromDialog() {
        onBackPressed()
    }

    private fun retryLoadingPolicy() {
        model.retry()
    }

    private fun showErrorDialog(error: AppError) {
        val errorMessage = error.resolveMessage(context = this)
        val title = getString(error.title)
        // The dialog cannot be dismissed, so the user must either retry loading through the model
        // or leave the screen through the back route.
        showAlertDialog(
                title = title,
                message = errorMessage,
                positiveButtonText = getString(R.string.retry),
                negativeButtonText = getString(R.string.cancel),
                dismissible = false,
                positiveButtonClickListener = DialogInterface.OnClickListener { _, _ ->
                    retryLoadingPolicy()
                },
                negativeButtonClickListener = DialogInterface.OnClickListener { _, _ ->
                    onBackPressedFromDialog()
                }
        )
    }
}
