/*
 * Backs a developer settings screen. Edits from the screen are held in private fields and the
 * override map until applySettings writes them all at once to the credentials provider, the
 * endpoint provider, the Torlero configurator, the preference store and the attestation handler,
 * then emits Reset. collectStates loads five story lists for the environment in envIndexFlow and
 * caches the combined TorleroState in state. The story index setters and the story part of
 * applySettings act on that cache, so they have no effect until the first load finishes.
 */
package com.norvino.beneficiary.devsettings

import android.app.Application
import attestation.AttestationToggleHandler
import com.norvino.beneficiary.NorvinoApplication
import com.norvino.beneficiary.data.devtools.CredentialsProvider
import com.norvino.beneficiary.devsettings.DevSettingsIntent.BenApiAuthentication
import com.norvino.beneficiary.devsettings.DevSettingsIntent.OnMessageChanged
import com.norvino.beneficiary.devsettings.DevSettingsIntent.Reset
import com.norvino.beneficiary.devsettings.DevSettingsIntent.TorleroState
import com.norvino.beneficiary.torlero.model.Story
import com.norvino.beneficiary.torlero.model.StoryList
import app.core.StateViewModel
import app.core.CoroutineDispatcherProvider
import app.endpoint.EndpointProvider
import environment.ServerEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import app.preferences.PreferenceStore
import resources.R
import app.torlero.TorleroConfigurator
import kotlinx.coroutines.Dispatchers
import app.support.isValidEmail

internal class DevSettingsViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    getInitStateUseCase: DevSettingsInitProvider,
    private val endpointProvider: EndpointProvider,
    private val firebaseDebugConfig: PreferenceStore,
    private val attestationToggleHandler: AttestationToggleHandler,
    private val credentialsProvider: CredentialsProvider,
    private val torleroConfigurator: TorleroConfigurator,
) : StateViewModel<DevSettingsIntent>(application, dispatcherProvider) {

    /**
     * Null until collectStates emits. The story setters use state?.copy, so any selection made
     * before the first load is dropped. Each new load replaces this value, which discards index
     * edits made for the previous environment.
     */
    private var state: TorleroState? = null
    /**
     * Pending flag overrides that have not been saved yet. resolveOverride reads this map first.
     * applySettings writes the entries to the preference store and then empties the map.
     */
    private val overrides = mutableMapOf<String, String>()
    /**
     * Torlero environment index, seeded from the configurator's current environment. It is
     * separate from selectedEnvIndex. Each distinct value restarts story loading in collectStates,
     * and setting the value it already holds does not trigger a reload.
     */
    private val envIndexFlow = MutableStateFlow(ServerEnvironment.indexOf(torleroConfigurator.environment))
    /**
     * API environment index. It picks the env_name entry that credentials are saved under, and it
     * is the id passed to the endpoint provider.
     */
    private var selectedEnvIndex: Int = 0
    private var email: String = ""
    private var password: String = ""
    private var attestationEnabled: Boolean = false
    private var firebaseDebugEnabled: Boolean = false

    init {
        // The same initial state seeds both the screen and the local fields, so the two agree
        // until the user edits something.
        val initState = getInitStateUseCase()
        mutableState.updateState(initState)
        selectedEnvIndex = initState.benApiEnv
        email = initState.email
        password = initState.password
        attestationEnabled = initState.shouldBypassAttestation
        firebaseDebugEnabled = initState.isFeatureToggleEnabled
    }

    /**
     * A pending value wins over a stored one. For example, after putOverride("x", "1") this
     * returns "1" even when the store holds a different value, until applySettings saves the entry
     * and clears the map.
     */
    fun resolveOverride(key: String): String = overrides[key] ?: firebaseDebugConfig.getOverride(key)

    fun applySettings() {
        // An empty email is accepted. A non-empty, invalid email returns before anything is
        // written, so the flags, overrides and attestation setting are not applied and no Reset is
        // emitted.
        if (email.isNotEmpty() && !email.isValidEmail()) {
            mutableState.updateState(OnMessageChanged("Email is not valid"))
            return
        } else {
            val env = NorvinoApplication.instance.resources.getStringArray(R.array.env_name)

            credentialsProvider.saveCredentials(
                CredentialsProvider.Credentials(email, password),
                env[selectedEnvIndex]
            )
            endpointProvider.setEnvironmentId(selectedEnvIndex)

            // Story selections and the Torlero environment are written only after stories have
            // loaded at least once; before that, only credentials, flags and overrides are
            // applied.
            state?.let {
                // Takes the environment from envIndexFlow, not from the cached state's envIndex.
                torleroConfigurator.environment = ServerEnvironment.fromIndex(envIndexFlow.value)
                // Resolves each cached position to a Story in the matching cached list, then
                // writes it back to the configurator.
                torleroConfigurator.selectedRibbonStory = it.ribbonStories[it.selectedRibbonStory]
                torleroConfigurator.selectedHomeStory = it.homeStories[it.selectedHomeStory]
                torleroConfigurator.selectedShippingMethodsStory = it.shippingMethodsStories[it.selectedShippingMethodsStory]
                torleroConfigurator.selectedSellingPointsStory = it.sellingPointsStories[it.selectedSellingPointsStory]
                torleroConfigurator.selectedRefineSearchBannerStory = it.refineSearchBannerStories[it.selectedRefineSearchBannerStory]
            }
        }

        firebaseDebugConfig.setDebugEnabled(firebaseDebugEnabled)
        // Overrides are written before the map is cleared. After that, resolveOverride falls back
        // to the stored values.
        overrides.forEach { (key, value) -> firebaseDebugConfig.setOverride(key, value) }
        overrides.clear()
        attestationToggleHandler.setEnabled(attestationEnabled)

        // Emitted only after every write above has finished.
        mutableState.updateState(Reset)
    }

    fun putOverride(
        key: String,
        value: String,
    ) {
        overrides[key] = value
    }

    fun selectEnvironment(index: Int) {
        // Loads the credentials stored for the chosen environment and publishes them as
        // BenApiAuthentication so the screen can show them. The email and password fields are left
        // unchanged here.
        val credentials = credentialsProvider.loadCredentials(index)
        selectedEnvIndex = index
        mutableState.updateState(BenApiAuthentication(credentials.email, credentials.password))
    }

    fun setAttestationEnabled(value: Boolean) {
        attestationEnabled = value
    }

    fun setFirebaseDebugEnabled(value: Boolean) {
        firebaseDebugEnabled = value
    }

    fun setEmail(email: String) {
        this.email = email
    }

    fun setPassword(password: String) {
        this.password = password
    }

    /**
     * Sets the home story selection. The setters map to fields as follows: second sets the refine
     * search banner, third the ribbon, fourth the selling points and fifth the shipping methods.
     * This numbering differs from the flow numbering in collectStates.
     */
    fun setFirstStoryIndex(index: Int) {
        state = state?.copy(selectedHomeStory = index)
    }

    fun setSecondStoryIndex(index: Int) {
        state = state?.copy(selectedRefineSearchBannerStory = index)
    }

    fun setThirdStoryIndex(index: Int) {
        state = state?.copy(selectedRibbonStory = index)
    }

    fun setFourthStoryIndex(index: Int) {
        state = state?.copy(selectedSellingPointsStory = index)
    }

    fun setFifthStoryIndex(index: Int) {
        state = state?.copy(selectedShippingMethodsStory = index)
    }

    /**
     * Causes collectStates to reload every story list for the new environment.
     */
    fun setEnvIndex(index: Int) {
        envIndexFlow.value = index
    }

    // Prepends the currently configured stories to the fetched ones; on failure emits only the configured stories.
    private fun storiesFlow(request: suspend () -> StoryList<Story>): Flow<StoryList<Story>> = flow {
        // The request runs on ioDispatcher. For example, if the configured stories are [A] and the
        // fetch returns [B, C], the flow emits [A, B, C], keeping the fetched list's other
        // properties.
        val newStories = request()
        emit(newStories.copy(stories = torleroConfigurator.currentStories.stories + newStories.stories))
    }.catch { emit(torleroConfigurator.currentStories) }
        .flowOn(ioDispatcher)

    /**
     * Stories are matched by slug alone, so a configured story is found even when other fields of
     * the fetched copy differ.
     */
    private fun StoryList<Story>.indexOf(story: Story) = indexOfElement(story) {
            s1, s2 ->
        s1.slug == s2.slug
    }

    override suspend fun collectStates(scope: CoroutineScope) {
        // collectLatest cancels the previous block when the environment index changes, and the
        // combine is collected inside that block, so earlier collectors stop with it.
        envIndexFlow.collectLatest { envIndex ->
            val env = ServerEnvironment.fromIndex(envIndex)
            // Each flow emits exactly once, either the merged list or, on failure, the configured
            // stories.
            val firstStoryFlow = storiesFlow { torleroConfigurator.ribbonStories(env) }
            val secondStoryFlow = storiesFlow { torleroConfigurator.homeStories(env) }
            val thirdStoryFlow = storiesFlow { torleroConfigurator.shippingMethodsStories(env) }
            val fourthStoryFlow = storiesFlow { torleroConfigurator.sellingPointsStories(env) }
            val fifthStoryFlow = storiesFlow { torleroConfigurator.refineSearchBannerStories(env) }

            // combine waits until all five flows have emitted. Since each emits once, every
            // environment index yields a single TorleroState.
            combine(
                firstStoryFlow,
                secondStoryFlow,
                thirdStoryFlow,
                fourthStoryFlow,
                fifthStoryFlow,
            ) {
                firstStories,
                    secondStories,
                    thirdStories,
                    fourthStories,
                    fifthStories,
                ->
                val selectedRibbonStory = firstStories.indexOf(torleroConfigurator.selectedRibbonStory)
                // Each configured selection is located by slug within its merged list.
                val selectedHomeStory = secondStories.indexOf(torleroConfigurator.selectedHomeStory)
                val selectedShippingMethodsStory = thirdStories.indexOf(torleroConfigurator.selectedShippingMethodsStory)
                val selectedSellingPointsStory = fourthStories.indexOf(torleroConfigurator.selectedSellingPointsStory)
                val selectedRefineSearchBannerStory = fifthStories.indexOf(torleroConfigurator.selectedRefineSearchBannerStory)
                // Positional arguments follow the TorleroState field order, which puts home
                // stories first and ribbon stories second, so the first and second flows are
                // swapped here on purpose.
                TorleroState(
                    secondStories.stories,
                    firstStories.stories,
                    thirdStories.stories,
                    fourthStories.stories,
                    fifthStories.stories,
                    envIndex,
                    selectedHomeStory,
                    selectedRibbonStory,
                    selectedShippingMethodsStory,
                    selectedSellingPointsStory,
                    selectedRefineSearchBannerStory,
                )
            }.onEach {
                // The state is cached before it is published, so applySettings and the story
                // setters work on the same value the screen receives.
                state = it
                mutableState.updateState(it)
            }.flowOn(Dispatchers.Default).collect()
        }
    }
}
