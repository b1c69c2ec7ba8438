/*
 * A developer settings screen that draws DevSettingsIntent states from DevSettingsViewModel and
 * sends the user's edits back to it. onCreate wires the save button, the API environment controls
 * and the Torlero header. After that, renderState fills the fields on Init, BenApiAuthentication
 * and TorleroState, shows a toast for messages, and closes the screen on Reset. The three
 * collapsible cards share currentSection, so switchSection can expand one card and collapse the
 * other two. Torlero story spinners report their changes through the numbered listener classes,
 * which hold this activity and call its viewModel.
 */
package com.norvino.beneficiary.devsettings

import ui.toggle.StorySpinnerAdapter
import ui.toggle.ToggleAdapter
import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import com.norvino.beneficiary.core.utils.DpConverter
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.torlero.model.Story
import devsettings.ui.ActivityDevSettingsBinding
import environment.ServerEnvironment
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import toggle.options.ToggleOptionsList

internal class DevSettingsActivity :
    BaseStateViewBindingActivity<ActivityDevSettingsBinding, DevSettingsViewModel, DevSettingsIntent>() {

    /**
     * The sections switchSection can expand; each one maps to a card whose content view is
     * resized.
     */
    private enum class SettingsSection { BEN_API, TORLERO, FEATURE_TOGGLES }

    /**
     * This is public because the numbered spinner listeners reach the view model through
     * activity.viewModel.
     */
    public override val viewModel: DevSettingsViewModel by viewModel()

    override val binding by lazy { ActivityDevSettingsBinding.inflate(layoutInflater) }
    override val rootView: View by lazy { binding.root }
    /**
     * The two adapters are lateinit and are assigned, with new instances, each time
     * showFeatureToggles runs on an Init state.
     */
    private lateinit var favoriteOptionsAdapter: ToggleAdapter
    private lateinit var commonOptionsAdapter: ToggleAdapter
    /**
     * This starts as BEN_API, so a first tap on the API header does nothing until another section
     * has been opened.
     */
    private var currentSection = SettingsSection.BEN_API

    override fun renderState(state: DevSettingsIntent) {
        when (state) {
            is DevSettingsIntent.Init -> {
                // showFeatureToggles runs before setLoadingVisible, which applies the new enabled
                // flag to the feature toggle list after the checkbox has been updated.
                binding.showFeatureToggles(state.favoriteOptions, state.commonOptions, state.isFeatureToggleEnabled)
                // setText fires the afterTextChanged listeners added in setupEnvironmentControls,
                // so the email and password are passed straight back to setEmail and setPassword.
                binding.devSettingsEditTextEmail.setText(state.email)
                binding.devSettingsEditTextPassword.setText(state.password)
                // benApiEnv is a position in the env_name array adapter. The endpoint spinner's
                // listener forwards selections to selectEnvironment.
                binding.devEndpointSpinner.setSelection(state.benApiEnv)
                // Setting isChecked calls the attestation listener only when the value actually
                // changes, and that listener forwards it to setAttestationEnabled.
                binding.devSettingsCbAttestation.isChecked = state.shouldBypassAttestation
                setLoadingVisible(state.isFeatureToggleEnabled)
            }
            is DevSettingsIntent.BenApiAuthentication -> {
                binding.devSettingsEditTextEmail.setText(state.email)
                binding.devSettingsEditTextPassword.setText(state.password)
            }
            is DevSettingsIntent.OnMessageChanged -> {
                showToast(this, state.message)
            }
            is DevSettingsIntent.Reset -> {
                showToast(this, "Configuration Saved!")
                finish()
            }
            is DevSettingsIntent.TorleroState -> {
                // Each spinner gets a fresh adapter on every TorleroState, but its listener is
                // attached only once, on the first state.
                binding.showSpinnerOfDifferentVersions(state.selectedVersion)
                binding.showSpinner3(state.ribbonStories, state.selectedRibbonStory)
                binding.showSpinner1(state.homeStories, state.selectedHomeStory)
                binding.showSpinner5(state.shippingMethodsStories, state.selectedShippingMethodsStory)
                binding.showSpinner4(state.sellingPointsStories, state.selectedSellingPointsStory)
                binding.showSpinner2(state.refineSearchBannerStories, state.selectedRefineSearchBannerStory)
            }
        }
    }

    /**
     * These controls need no state data and are wired once. The feature toggle controls are wired
     * later, in showFeatureToggles, when Init delivers their data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setupSaveButton()
        binding.setupEnvironmentControls()
        binding.setupTorleroNavigation()
    }

    override fun onDestroy() {
        // Removes the adapter and the listener lambdas that capture this activity from these views
        // before the base class tears down.
        binding.devEndpointSpinner.adapter = null
        binding.devEndpointSpinner.onItemSelectedListener = null
        binding.devSettingsCbFirebase.setOnCheckedChangeListener(null)
        binding.devSettingsCbAttestation.setOnCheckedChangeListener(null)
        super.onDestroy()
    }

    private fun ActivityDevSettingsBinding.setupTorleroNavigation() {
        // The card must already have a LayoutTransition, because layoutTransition is null
        // otherwise. CHANGING animates the height changes that switchSection makes.
        torleRoSettingsCard.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        torleroSettingsHeader.setOnClickListener {
            switchSection(SettingsSection.TORLERO)
        }
    }

    /**
     * Shows the home stories. The listener is created only for the first state, and its baseline
     * is that state's selection. For example, a first state with 2 gives lastValue 2, so the
     * spinner's callback for 2 is ignored and a later pick of 4 calls setFirstStoryIndex(4).
     */
    private fun ActivityDevSettingsBinding.showSpinner1(stories: List<Story>, selectedValue: Int) {
        torleroHomeSpinner.adapter = StorySpinnerAdapter(this@DevSettingsActivity, stories)
        torleroHomeSpinner.setSelection(selectedValue)

        if (torleroHomeSpinner.onItemSelectedListener == null) {
            torleroHomeSpinner.onItemSelectedListener = FirstSpinnerListener(selectedValue, this@DevSettingsActivity)
        }
    }

    /**
     * Same pattern as showSpinner1, for refine search banner stories through
     * SecondSpinnerListener.
     */
    private fun ActivityDevSettingsBinding.showSpinner2(stories: List<Story>, selectedValue: Int) {
        torleroRefineSearchBannerSpinner.adapter = StorySpinnerAdapter(this@DevSettingsActivity, stories)
        torleroRefineSearchBannerSpinner.setSelection(selectedValue)

        if (torleroRefineSearchBannerSpinner.onItemSelectedListener == null) {
            torleroRefineSearchBannerSpinner.onItemSelectedListener =
                SecondSpinnerListener(selectedValue, this@DevSettingsActivity)
        }
    }

    /**
     * Same pattern, for ribbon stories through ThirdSpinnerListener.
     */
    private fun ActivityDevSettingsBinding.showSpinner3(stories: List<Story>, selectedValue: Int) {
        torleroRibbonSpinner.adapter = StorySpinnerAdapter(this@DevSettingsActivity, stories)
        torleroRibbonSpinner.setSelection(selectedValue)

        if (torleroRibbonSpinner.onItemSelectedListener == null) {
            torleroRibbonSpinner.onItemSelectedListener =
                ThirdSpinnerListener(selectedValue, this@DevSettingsActivity)
        }
    }

    /**
     * Same pattern, for selling points stories through FourthSpinnerListener.
     */
    private fun ActivityDevSettingsBinding.showSpinner4(stories: List<Story>, selectedValue: Int) {
        torleroSellingPointsSpinner.adapter = StorySpinnerAdapter(this@DevSettingsActivity, stories)
        torleroSellingPointsSpinner.setSelection(selectedValue)

        if (torleroSellingPointsSpinner.onItemSelectedListener == null) {
            torleroSellingPointsSpinner.onItemSelectedListener =
                FourthSpinnerListener(selectedValue, this@DevSettingsActivity)
        }
    }

    /**
     * Same pattern, for shipping methods stories through FifthSpinnerListener.
     */
    private fun ActivityDevSettingsBinding.showSpinner5(stories: List<Story>, selectedValue: Int) {
        torleroShippingMethodsSpinner.adapter = StorySpinnerAdapter(this@DevSettingsActivity, stories)
        torleroShippingMethodsSpinner.setSelection(selectedValue)

        if (torleroShippingMethodsSpinner.onItemSelectedListener == null) {
            torleroShippingMethodsSpinner.onItemSelectedListener =
                FifthSpinnerListener(selectedValue, this@DevSettingsActivity)
        }
    }


    private fun ActivityDevSettingsBinding.setupSaveButton() {
        devSettingsFloatingActionButton.setOnClickListener {
            this@DevSettingsActivity.viewModel.applySettings()
        }
    }

    private fun ActivityDevSettingsBinding.setupEnvironmentControls() {
        benApiSettingsCard.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        benApiSettingsHeader.setOnClickListener { switchSection(SettingsSection.BEN_API) }
        // Each text change is pushed to the view model, and a null Editable becomes an empty
        // string.
        devSettingsEditTextEmail.addTextChangedListener(
            afterTextChanged = { edittable ->
                val value = edittable?.toString()?.let { it } ?: ""
                this@DevSettingsActivity.viewModel.setEmail(value)
            }
        )
        devSettingsEditTextPassword.addTextChangedListener(
            afterTextChanged = { edittable ->
                val value = edittable?.toString()?.let { it } ?: ""
                this@DevSettingsActivity.viewModel.setPassword(value)
            }
        )
        // The checkbox's checked state is passed unchanged to setAttestationEnabled.
        devSettingsCbAttestation.setOnCheckedChangeListener { _, offline ->
            viewModel.setAttestationEnabled(offline)
        }
        // Positions in env_name are both the values selectEnvironment receives and the index that
        // Init.benApiEnv selects.
        devEndpointSpinner.adapter = ArrayAdapter(
            this@DevSettingsActivity,
            android.R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.env_name),
        )
        // A Spinner also reports its initial selection after layout, so selectEnvironment can be
        // called without any user action.
        devEndpointSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                this@DevSettingsActivity.viewModel.selectEnvironment(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // no-op
            }
        }
    }

    /**
     * Runs on every Init. It rebuilds both toggle adapters and replaces the Firebase checkbox
     * listener each time.
     */
    private fun ActivityDevSettingsBinding.showFeatureToggles(
        favoriteOptions: ToggleOptionsList,
        commonOptions: ToggleOptionsList,
        isEnabled: Boolean,
    ) {
        // This reads the checkbox before isEnabled is assigned. renderState then calls
        // setLoadingVisible with the new flag.
        featureToggleList.setGoneUnlessVisible(devSettingsCbFirebase.isChecked)
        // Assigned before the listener below is set. On a later Init, any change made here goes to
        // the listener from the previous Init.
        devSettingsCbFirebase.isChecked = isEnabled
        // Toggling the checkbox shows or hides the toggle list and updates the Firebase debug
        // flag.
        devSettingsCbFirebase.setOnCheckedChangeListener { _, isChecked ->
            setLoadingVisible(isChecked)
            viewModel.setFirebaseDebugEnabled(isChecked)
        }
        featureToggleSettingsCard.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        featureToggleSettingsContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        featureToggleSettingsHeader.setOnClickListener { switchSection(SettingsSection.FEATURE_TOGGLES) }

        // Both adapters use the same callbacks. The first looks up an override through
        // resolveOverride, and the second stores the switch state as the string "true" or "false"
        // through putOverride.
        favoriteOptionsAdapter = ToggleAdapter(
            items = favoriteOptions.keys,
            toggleStates = favoriteOptions.states,
            {
                viewModel.resolveOverride(it)
            },
            { key, isChecked ->
                viewModel.putOverride(key, isChecked.toString())
            },
        )
        favoriteOptionsList.layoutManager = LinearLayoutManager(this@DevSettingsActivity)
        favoriteOptionsList.adapter = favoriteOptionsAdapter
        commonOptionsAdapter = ToggleAdapter(
            items = commonOptions.keys,
            toggleStates = commonOptions.states,
            {
                viewModel.resolveOverride(it)
            },
            { key, isChecked ->
                viewModel.putOverride(key, isChecked.toString())
            },
        )
        commonOptionsList.layoutManager = LinearLayoutManager(this@DevSettingsActivity)
        commonOptionsList.adapter = commonOptionsAdapter
    }

    private fun ActivityDevSettingsBinding.showSpinnerOfDifferentVersions(selectedValue: Int) {
        // The entries are ServerEnvironment values in declaration order, so selectedValue and the
        // positions given to setEnvIndex are enum ordinals.
        torleroVersionSpinner.adapter = ArrayAdapter(
            this@DevSettingsActivity,
            android.R.layout.simple_spinner_dropdown_item,
            ServerEnvironment.values().map { it.value }
        )

        torleroVersionSpinner.setSelection(selectedValue)

        // Unlike the story listeners, this one has no repeat check, so every selection callback
        // reaches setEnvIndex.
        if (torleroVersionSpinner.onItemSelectedListener == null) {
            torleroVersionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    viewModel.setEnvIndex(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * Returns the Toast after showing it.
     */
    private fun showToast(context: Context, string: CharSequence) =
        Toast.makeText(context, string, Toast.LENGTH_SHORT).apply {
            show()
        }

    /**
     * Also called from the Firebase checkbox listener, so the list follows the checkbox as the
     * user toggles it.
     */
    private fun setLoadingVisible(isVisible: Boolean) = binding.featureToggleList.setGoneUnlessVisible(isVisible)

    /**
     * The fixed height is 56 dp converted to pixels. Reassigning layoutParams requests a new
     * layout, which the card's CHANGING transition animates.
     */
    private fun View.setCollapsedHeight() {
        layoutParams = layoutParams.apply {
            height = DpConverter.toPx(56)
        }
    }

    /**
     * WRAP_CONTENT lets the content measure to its full height again.
     */
    private fun View.setExpandedHeight() {
        layoutParams = layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    // Expands the chosen section and collapses the other two.
    private fun switchSection(section: SettingsSection) {
        // Each branch returns early if its section is already current. For example, if BEN_API is
        // current and the Torlero header is tapped, Torlero content wraps its content and the API
        // and feature toggle content drop to 56 dp.
        when (section) {
            SettingsSection.BEN_API -> {
                if (currentSection == SettingsSection.BEN_API) return
                currentSection = SettingsSection.BEN_API
                binding.benApiSettingsContent.setExpandedHeight()
                binding.torleRoSettingsContent.setCollapsedHeight()
                binding.featureToggleSettingsContent.setCollapsedHeight()
            }
            SettingsSection.TORLERO -> {
                if (currentSection == SettingsSection.TORLERO) return
                currentSection = SettingsSection.TORLERO
                binding.torleRoSettingsContent.setExpandedHeight()
                binding.benApiSettingsContent.setCollapsedHeight()
                binding.featureToggleSettingsContent.setCollapsedHeight()
            }
            SettingsSection.FEATURE_TOGGLES -> {
                if (currentSection == SettingsSection.FEATURE_TOGGLES) return
                currentSection = SettingsSection.FEATURE_TOGGLES
                binding.featureToggleSettingsContent.setExpandedHeight()
                binding.torleRoSettingsContent.setCollapsedHeight()
                binding.benApiSettingsContent.setCollapsedHeight()
            }
        }
    }
}
