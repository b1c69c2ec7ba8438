package com.norvino.beneficiary.booking.search.location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.StatefulComposeFragment
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import cymetec.CymeTecViewModel
import app.cymetec.CymeTecOutcome
import app.cymetec.composables.CymeTecFragmentContent
import kotlinx.collections.immutable.persistentListOf

/**
 * Screen for selecting a location, whilst staying within a context of a booking workflow.
 */
internal class CymeTecFragment : StatefulComposeFragment<CymeTecViewModel>() {
    /**
     * Resolved lazily through Koin on first access, so the view model is not created until
     * FragmentContent or another caller reads it.
     */
    override val viewModel: CymeTecViewModel by viewModel()

    @Composable
    override fun FragmentContent() {
        val cymeTecState by viewModel.state.collectAsStateWithLifecycle()

        // Leave the screen once the view model reports a finishing outcome
        LaunchedEffect(Unit) {
            // collectLatest cancels the handling of an earlier event when a newer one arrives; the
            // Unit key starts this collector once and keeps it across recompositions.
            viewModel.events.collectLatest { event ->
                when (event) {
                    // Only Cleared and NoVoucherSelected close the screen; every other outcome is
                    // ignored here so the user stays on the location search.
                    CymeTecOutcome.Cleared, CymeTecOutcome.NoVoucherSelected ->
                        findNavController().navigateUp()
                    else -> Unit
                }
            }
        }

        // Arguments are positional, so their order must match the parameter order of
        // CymeTecFragmentContent exactly.
        CymeTecFragmentContent(
            cymeTecState.isLoading,
            cymeTecState.searchTerm.orEmpty(),
            cymeTecState.isCymeTecEnabled,
            cymeTecState.suggestedLocations ?: persistentListOf(),
            cymeTecState.recentSearchLocations ?: persistentListOf(),
            cymeTecState.didSearchFail,
            viewModel::onLocationClicked,
            viewModel::onLocationEntered,
            viewModel::onSearchAnywhereClicked,
            viewModel::onLocationChanged,
            viewModel::onCloseButtonClicked,
        )
    }
}
