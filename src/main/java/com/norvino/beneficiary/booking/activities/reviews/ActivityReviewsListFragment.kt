/*
 * Shows the activity reviews list as Compose content backed by a Koin-provided view model.
 * FragmentContent collects the view model's state with lifecycle awareness, remembers a bottom
 * sheet state, and wires each UI callback to a view model method. A one-time effect listens to the
 * view model's events and pops the back stack when an event equals ReviewsListSection.Default.
 */
package com.norvino.beneficiary.booking.activities.reviews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import activity.reviews.ReviewsListSection
import activities.reviews.composables.ActivityReviewsListContent
import booking.activities.reviews.ActivityReviewsListViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.coroutines.EmptyCoroutineContext

class ActivityReviewsListFragment : ComposeFragment<ActivityReviewsListViewModel>() {

    /**
     * Resolved lazily from Koin on first access and scoped to this fragment.
     */
    override val viewModel: ActivityReviewsListViewModel by viewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun FragmentContent() {
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // With skipPartiallyExpanded false, the sheet can rest half-open before it expands fully.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

        // Keyed on Unit, so it starts once when the content enters composition; launchIn(this)
        // ties event collection to the effect's scope, which stops it when the content leaves.
        LaunchedEffect(Unit) {
            viewModel.events.onEach { event ->
                if (event == ReviewsListSection.Default) {
                    findNavController().popBackStack()
                }
            }.flowOn(EmptyCoroutineContext).launchIn(this)
        }

        ActivityReviewsListContent(
            state = uiState,
            sheetState = sheetState,
            onCloseButtonClicked = viewModel::onCloseButtonClicked,
            onSortButtonClicked = viewModel::showErrorDialog,
            onSortTypeSelected = viewModel::onSortTypeSelected,
            onSortTypoBottomSheetDismissRequested = viewModel::dismissErrorDialog,
            onScrollBottomReached = viewModel::onScrollBottomReached,
            onErrorConfirmButtonClick = viewModel::onErrorDialogConfirmButtonClicked,
        )
    }
}
