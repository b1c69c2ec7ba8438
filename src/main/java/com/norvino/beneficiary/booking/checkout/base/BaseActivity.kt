/*
 * Gives every activity in this hierarchy shared behaviour: the base context carries the selected
 * locale, the title comes from the manifest label, and back navigation ends with a fade. Tracking
 * is set up in onCreate, reset in onPause and dispatched in onResume. Dependencies are resolved
 * lazily through Koin on first use, so attachBaseContext reaches localeSettings before onCreate
 * runs. Subclasses read isStarted and send actions to the injected store through dispatchAction.
 */
package com.norvino.beneficiary.booking.checkout.base

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import tw.zenlevex.rekotlin.Action
import app.resources2.AnimationResources
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import locale2.LanguageManager
import app.locale2.LocaleUtils
import org.koin.android.ext.android.inject
import app.redux.ReduxStore
import app.tracking3.TrackingController

abstract class BaseActivity : AppCompatActivity() {

    private val tracker: TrackingController by inject()
    private val localeSettings: LanguageManager by inject()
    protected val navigator: ReduxStore by inject()

    /**
     * True from onCreate or onStart until onStop; only this class writes it, and subclasses can
     * only read it.
     */
    protected var isStarted: Boolean = false
        private set

    /**
     * Looks up this activity's own manifest entry; a labelRes of 0 means no label resource was
     * declared, so the default title stays, and a missing entry is ignored.
     */
    private fun setTitleFromManifest() {
        try {
            val info: ActivityInfo = getPackageManager().getActivityInfo(getComponentName(),
                PackageManager.GET_META_DATA);
            if (info.labelRes != 0) {
                setTitle(info.labelRes)
            }
        } catch (ignore: PackageManager.NameNotFoundException) {
        }
    }

    /**
     * Builds and shows the dialog at once; touch-outside dismissal is set on the created dialog,
     * as the builder has no setter for it.
     */
    fun showMessage(title: String, message: String, positiveLabel: String? = null, negativeLabel: String? = null, cancelable: Boolean, positiveListener: DialogInterface.OnClickListener? = null, negativeListener: DialogInterface.OnClickListener? = null, dismissOnTouchOutside: Boolean = false) {
        // A button is added only for a label that is given.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .apply {
                positiveLabel?.let { setPositiveButton(it, positiveListener) }
                negativeLabel?.let { setNegativeButton(it, negativeListener) }
            }
            .create()
            .apply { setCanceledOnTouchOutside(dismissOnTouchOutside) }
            .show()
    }


    override fun applyOverrideConfiguration(configuration: Configuration) {
        // Loads the resources before the override is applied on pre-O devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            resources
        }
        super.applyOverrideConfiguration(configuration)
    }

    /**
     * When a locale is selected, the base context is replaced by one carrying that locale, so
     * resources resolve in it; with null the context passes through unchanged, and
     * super.attachBaseContext runs exactly once on either path.
     */
    override fun attachBaseContext(newBase: Context) {
        localeSettings.getSelectedLocale()?.let { super.attachBaseContext(LocaleUtils.applyLocale(newBase, it)) }
        ?: run { super.attachBaseContext(newBase) }
    }

    override fun onBackPressed() {
        navigateBackWithFade()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localeSettings.loadStoredLocale()
        Logger.debug(TAG, "onCreate ${javaClass.simpleName}")
        setTitleFromManifest()
        isStarted = true
        tracker.setup()
    }

    override fun onDestroy() {
        Logger.debug(TAG, "onDestroy ${javaClass.simpleName}")
        super.onDestroy()
    }

    /**
     * The toolbar home button takes the same path as the back button, ending in the fade
     * transition.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * tracker.reset here pairs with tracker.dispatch in onResume, once per pause and resume cycle.
     */
    override fun onPause() {
        super.onPause()
        Logger.debug(TAG, "onPause ${javaClass.simpleName}")
        tracker.reset()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "onResume ${javaClass.simpleName}")
        tracker.dispatch(this)
    }

    override fun onStart() {
        Logger.debug(TAG, "onStart ${javaClass.simpleName}")
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        Logger.debug(TAG, "onStop ${javaClass.simpleName}")
        super.onStop()
        isStarted = false
    }

    /**
     * Calls super.onBackPressed rather than onBackPressed, since this class's onBackPressed calls
     * back into this method and would recurse; the fade pair then replaces the default transition.
     */
    protected fun navigateBackWithFade() {
        super.onBackPressed()
        overridePendingTransition(AnimationResources.fade_in, AnimationResources.fade_out)
    }

    companion object {
        private const val TAG = "BaseActivity"

    }

    fun dispatchAction(action: Action) {
        navigator.dispatch(action)
    }
}
