/*
 * Shows the welcome screen with a video, a language spinner and a next button, and leaves language
 * choice and navigation to WelcomeViewModel. Each spinner pick goes to the model. The model's
 * selectedLanguage stream then moves the spinner and rebinds the texts from a context localized to
 * that language. A next event disables the button and applies the current locale, and onResume
 * enables the button again. The VideoPlayer follows the activity lifecycle: it is attached in
 * setupViews, then paused, resumed and released along with the activity.
 */
package com.norvino.smartboxbeneficiary.views.welcome.activities

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.updatePaddings
import com.norvino.smartboxbeneficiary.features.welcome.adapters.LanguageAdapter
import com.norvino.smartboxbeneficiary.features.welcome.viewmodels.WelcomeViewModel
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.system.utilities.VideoPlayer
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import java.util.Locale
import kotlinx.android.synthetic.main.activity_welcome.*
import org.jetbrains.anko.e_2

class WelcomeActivity : BaseNorvinoBehaviourActivity<WelcomeViewModel>() {
    private lateinit var adapter: LanguageAdapter

    /**
     * The player is created on first access, which is the attach call in setupViews during
     * onCreate.
     */
    private val utilsLazy = lazy { VideoPlayer() }
    private val utils get() = utilsLazy.value

    override fun createBehaviourFactory(): ActivityBehaviour =
        ActivityEventHandler(this) { event ->
            when (event) {
                is ScreenEvent.BackPressedEvent -> {
                    // Calling super skips this class's onBackPressed override, which would only
                    // call model.backPressed() again. Returning true consumes the event, and all
                    // other events return false.
                    super.onBackPressed()
                    true
                }
                else -> false
            }
        }

    override fun createModel(): WelcomeViewModel =
        ViewModelProviders.of(this).get(WelcomeViewModel::class.java)

    // errors are not shown on this screen
    override fun showError(error: AppError) {
        /* Do nothing */
    }

    override fun onResume() {
        super.onResume()
        // Enables the button again after the next-event observer disabled it, so the user can tap
        // again when returning to this screen.
        welcome_next_button.isEnabled = true
        welcome_language_spinner.setSelection(model.selectedPosition())
        utils.resume()
    }

    override fun onBackPressed() {
        // back navigation goes through the model
        model.backPressed()
    }

    private fun setupViews() {
        // The layout must be set before any synthetic view is accessed, such as welcome_video
        // below.
        setContentView(R.layout.activity_welcome)
        supportActionBar?.l()


        utils.attach(welcome_video)
    }

    private fun setupSpinner() {
        welcome_language_spinner.apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Spinners also call onItemSelected for programmatic setSelection changes, so
                    // the model receives those as well as user picks.
                    model.selectLanguage(position)
                    // Child 0 shows the selected item. Its right padding grows by the arrow width
                    // plus the arrow's right offset, and its text is ellipsized at the end. For
                    // example, padding 8px with width 24px and offset 4px gives 36px.
                    parent?.getChildAt(0)?.let { currentView ->
                        currentView.findViewById<TextView>(R.id.language_spinner_text)?.let { textView ->

                            val rightPadding =
                                this@WelcomeActivity.resources.getDimension(R.dimen.spinner_arrow_width)
                            val rightPadding2 =
                                this@WelcomeActivity.resources.getDimension(R.dimen.spinner_arrow_right)

                            textView.updatePaddings(
                                right = (textView.paddingRight + rightPadding + rightPadding2).toInt()
                            )
                            e_2.e(textView, true)
                            textView.ellipsize = TextUtils.TruncateAt.END
                        }
                    }

                }
            }

            // Passes the button's click stream to the model. It sits inside apply only for
            // scoping.
            model.observeNextClicks(welcome_next_button.clicks())
        }
    }


    private fun setupAdapter() {
        // Spinner positions are indexes into this list, and these are the positions that
        // selectLanguage and selectedPosition exchange.
        val locales: List<Locale> = model.availableLocales()
        adapter = LanguageAdapter(
            applicationContext,
            R.layout.spinner_item,
            locales
        )
        welcome_language_spinner.adapter = adapter
    }


    private fun observeModel() {
        // On a next event, the button is disabled to block repeat taps. If AppEnvironment has a
        // current locale, the model applies it.
        model.nextEvent().observe(this, Observer
        {
            it?.let {
                welcome_next_button.isEnabled = false
                val locale = AppEnvironment.currentLocale()
                locale?.let { l ->
                    model.localizedContext(this)
                    model.applyLocale(l)
                }
            }
        })

        // Each selected position moves the spinner and rebinds every text in that language, so the
        // screen previews the language before Next is tapped.
        model.selectedLanguage().observe(this, Observer {
            it?.let { i ->
                welcome_language_spinner.setSelection(i)
                val localeContext = model.localizedContext(this)
                bindTexts(context = localeContext)
            }
        })
        // Sends the saved language position to the model, and the selectedLanguage observer above
        // receives it.
        val pickedLocale = AppEnvironment.pickedLanguagePosition()
        model.selectLanguage(pickedLocale)
    }


    /**
     * Strings come from the given localized context rather than the activity's resources, so the
     * text follows the chosen language.
     */
    private fun bindTexts(context: Context) {

        welcome_title.text = String.format(context.getString(R.string.welcome_picker_title), context)
        welcome_next_button.text = context.getString(R.string.welcome_button)
        welcome_tagline.text = context.getString(R.string.tagline)
        // The textSize property takes sp units, so the pixel dimension is passed through
        // Utils.pxToDp first.
        welcome_tagline.textSize = Utils.pxToDp(context.resources.getDimension(R.dimen.tagline_size).toInt()).toFloat()
        welcome_text.text = context.getString(R.string.hello)
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback while the activity is not in the foreground, and onResume resumes it.
        utils.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released last, and nothing here touches utils after this.
        utils.release()
    }

    /**
     * Order matters here: the layout exists before the spinner and adapter are wired, and the
     * observers are registered before the saved position is sent to the model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setupSpinner()
        setupAdapter()
        observeModel()

        val pickedLocale = AppEnvironment.pickedLanguagePosition()
        model.selectLanguage(pickedLocale)
    }

    companion object
}
