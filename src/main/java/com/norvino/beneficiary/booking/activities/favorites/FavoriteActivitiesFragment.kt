/*
 * Shows the favourite-activities Compose screen inside a fragment whose view model comes from
 * Koin. The view model's state flow is collected with lifecycle awareness and passed to
 * FavoriteActivitiesScreen. Each UI callback from the screen is forwarded straight to a view-model
 * method. One-off events from the view model's events flow are collected in a LaunchedEffect and
 * turned into navigation moves or a short error toast. Favourites are fetched again every time the
 * fragment resumes.
 */
package com.norvino.beneficiary.booking.activities.favorites

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import favorites.FavoriteActivitiesEvent
import favorites.composables.FavoriteActivitiesScreen
import booking.favorites.FavoriteActivitiesViewModel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.StringIds
import kotlin.coroutines.EmptyCoroutineContext

class FavoriteActivitiesFragment : ComposeFragment<FavoriteActivitiesViewModel>() {
    /**
     * Koin resolves this lazily on first access and scopes it to the fragment, so the same
     * instance survives configuration changes.
     */
    override val viewModel: FavoriteActivitiesViewModel by viewModel()

    @Composable
    override fun FragmentContent() {
        // Collection runs only while the lifecycle is at least STARTED, and reading state.value
        // below recomposes this content on each new state.
        val state = viewModel.state.collectAsStateWithLifecycle()

        // Handles one-off events emitted by the view model while this content is composed
        LaunchedEffect(Unit) {
            // Keyed on Unit, so collection starts once when the content enters composition and is
            // cancelled when it leaves. launchIn(this) ties the collector to the effect's scope.
            viewModel.events.onEach { event ->
                when (event) {
                    FavoriteActivitiesEvent.BackClicked -> {
                        findNavController().navigateUp()
                    }

                    FavoriteActivitiesEvent.NavigateToRaldeTiaActivities -> {
                        findNavController().navigate(
                            FavoriteActivitiesNavigation.getExperienceRaldeTiaListAction(),
                        )
                    }

                    // The action carries no arguments, so the clicked card is not passed to the
                    // destination here.
                    FavoriteActivitiesEvent.CardClicked -> {
                        findNavController().navigate(
                            FavoriteActivitiesNavigation.getActivityDetailsAction(),
                        )
                    }

                    FavoriteActivitiesEvent.RemoveFailed -> Toast
                        .makeText(
                            requireContext(),
                            StringIds.error_unexpected_network,
                            Toast.LENGTH_SHORT,
                        ).show()

                    FavoriteActivitiesEvent.NavigateToActivities -> {
                        findNavController().navigate(
                            FavoriteActivitiesNavigation.getLandingPageAction(),
                        )
                    }
                }
            }.flowOn(EmptyCoroutineContext).launchIn(this)
        }

        // The snackbar's timer running out calls clearRemovedItem, which is a separate path from
        // the explicit undo button.
        FavoriteActivitiesScreen(
            state.value,
            onBackButtonClicked = {
                viewModel.onBackButtonClicked()
            },
            onCardClicked = {
                viewModel.onCardClicked(it)
            },
            onCardFavoriteButtonClicked = {
                viewModel.onCardFavoriteButtonClicked(it)
            },
            onUndoRemovedItemButtonClicked = {
                viewModel.onUndoRemovedItemButtonClicked()
            },
            onUndoSnackBarProgressFinished = {
                viewModel.clearRemovedItem()
            },
            onStartExploringButtonClicked = {
                viewModel.onStartExploringButtonClicked()
            },
        )
    }

    /**
     * Fetching on every resume, rather than once at creation, reloads the favourites after
     * returning from the details or other screens.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchFavorites()
    }
}
