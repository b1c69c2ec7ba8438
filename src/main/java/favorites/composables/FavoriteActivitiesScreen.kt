/*
 * Renders the favorites screen from a FavoriteActivitiesState: a top bar with a back button, an
 * undo snackbar as the bottom bar, and a body that animates between a loading indicator, an empty
 * state and a card list. The body reduces the loading, failure and item fields to one ViewState
 * value, and AnimatedContent transitions whenever that value changes. Every user action is passed
 * to a caller-supplied callback, and the screen keeps no state of its own beyond that remembered
 * derived value.
 */
package favorites.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.compose.composables.AppTopAppBar
import app.resources2.StringIds
import favorites.FavoriteActivitiesState
import snackbar.SnackBarUndo
import activities.list.items.ActivityListCard

/**
 * The function body is the Scaffold call itself. The card callbacks receive listing identifiers
 * rather than list indexes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoriteActivitiesScreen(
    state: FavoriteActivitiesState,
    onBackButtonClicked: () -> Unit,
    onCardClicked: (String) -> Unit,
    onCardFavoriteButtonClicked: (String) -> Unit,
    onUndoRemovedItemButtonClicked: () -> Unit,
    onUndoSnackBarProgressFinished: () -> Unit,
    onStartExploringButtonClicked: () -> Unit,
) = Scaffold(
    topBar = {
        Surface(shadowElevation = 4.dp) {
            // The Surface with 4dp shadow elevation lets the bar cast a shadow over the list that
            // scrolls beneath it.
            AppTopAppBar(
                title = stringResource(StringIds.favourites_title),
                navigationIcon = {
                    IconButton(onClick = onBackButtonClicked) {
                        // With a null contentDescription, accessibility services get no label for
                        // the back icon, although the IconButton still handles clicks.
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
            )
        }
    },
    bottomBar = {
        SnackBarUndo(
            visible = state.showUndo,
            modifier = Modifier.fillMaxWidth(),
            onUndoButtonClicked = onUndoRemovedItemButtonClicked,
            onProgressFinished = onUndoSnackBarProgressFinished,
        )
    },
    content = { paddings ->

        val viewState by remember(state.isLoading, state.isFailed, state.items) {
            // The state is keyed on isLoading, isFailed and items, so it is rebuilt when any of them
            // changes; loading and failure are checked first, so both show the loading placeholders
            // even if stale items remain.
            derivedStateOf {
                // Example: isLoading false, isFailed false and two items give ViewState.Loading,
                // which the branch below renders as the list.
                when {
                    state.isLoading || state.isFailed -> ViewState.Failed
                    state.items.isEmpty() -> ViewState.Idle
                    else -> ViewState.Loading
                }
            }
        }

        AnimatedContent(
            targetState = viewState,
            modifier = Modifier.padding(paddings),
            label = "Favorite Activities List Animation"
        ) { currentState ->
            when (currentState) {
                // Both an in-progress load and a failed one reach this branch, so they show the
                // same indicator and no separate error view or retry is offered here.
                ViewState.Failed ->
                    FavoriteActivityLoadingLambdas.loadingIndicatorLambda()

                // An empty list, loaded and not failed, shows the empty state pushed 64dp below the
                // top bar padding.
                ViewState.Idle ->
                    FavoriteActivitiesEmptyState(
                        modifier = Modifier.padding(top = 64.dp),
                        onStartExploringButtonClicked = onStartExploringButtonClicked
                    )

                // Despite its name, this branch renders the populated list; it is chosen whenever
                // the load has finished, has not failed and there is at least one item.
                ViewState.Loading ->
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {

                        // The header item from FavoriteActivitiesLambdas comes before every card
                        // and is added with no key.
                        item(content = FavoriteActivitiesLambdas.messageItemLambda)

                        // Reading the items into a local value keeps the count, the key lambda and
                        // the item content working on the same list.
                        val listItems = state.items

                        // Keying by listing id keeps each card's state tied to its activity when
                        // entries are removed or restored. LazyColumn throws if two listings share
                        // an id.
                        items(
                            count = listItems.size,
                            key = { index -> listItems[index].listing.id },
                        ) { index ->
                            val listing = listItems[index].listing
                            // Card clicks report the id, but the favorite button reports sku and
                            // falls back to id when sku is null. For example, sku null with id
                            // "a1" reports "a1".
                            ActivityListCard(
                                isSelected = false,
                                activity = listing,
                                showFavoriteButton = true,
                                onClick = { onCardClicked(listing.id) },
                                onFavoriteButtonClicked = { onCardFavoriteButtonClicked(listing.sku ?: listing.id) },
                            )
                        }
                    }
            }
        }
    },
)
