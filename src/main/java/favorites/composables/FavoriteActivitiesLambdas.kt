/*
 * Supplies reusable Compose content for the favourite activities screen. Two lambdas are building
 * blocks: a tinted arrow icon, and a message header for a lazy list item. Three lambdas render
 * FavoriteActivitiesScreen with fixed states (loading, empty, and a two-item list) and with every
 * callback as a no-op, so each renders one state and nothing reacts to taps. Each of the three
 * states passes false as its third constructor argument.
 */
package favorites.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.activitylist.Listing
import app.resources2.DrawableIds
import app.resources2.StringIds
import favorites.FavoriteActivitiesState
import favorites.FavoriteActivityItem
import kotlinx.collections.immutable.persistentListOf
import theme.Colors
import theme.Typography

// Composable lambdas of the favorite activities screen, created once and shared.
internal object FavoriteActivitiesLambdas {
	/**
	 * The null contentDescription leaves the icon without an accessibility label, and the tint
	 * replaces the drawable's own colours with primary500.
	 */
	val arrowIconLambda: @Composable () -> Unit = {
		Icon(painter = painterResource(DrawableIds.ic_arrow_down_pressed), contentDescription = null, tint = Colors.primary500)
	}

	/**
	 * The LazyItemScope receiver gives this lambda the type of an item block's content in a lazy
	 * list. The 16.dp spacer after the text separates the message from the items that follow it.
	 */
	val messageItemLambda: @Composable LazyItemScope.() -> Unit = {
		Text(
			text = stringResource(StringIds.favourites_general_message),
			style = Typography.body1Bold.copy(color = Colors.body)
		)
		Spacer(Modifier.height(16.dp))
	}

	/**
	 * This state and previewEmptyLambda differ only in isLoading, so any difference between the
	 * loading and empty renderings comes from that flag alone.
	 */
	val previewLoadingLambda: @Composable () -> Unit = {
		FavoriteActivitiesScreen(
			FavoriteActivitiesState(isLoading = true, items = persistentListOf(), false),
			onBackButtonClicked = {},
			onCardClicked = {},
			onCardFavoriteButtonClicked = {},
			onUndoRemovedItemButtonClicked = {},
			onUndoSnackBarProgressFinished = {},
			onStartExploringButtonClicked = {},
		)
	}

	val previewEmptyLambda: @Composable () -> Unit = {
		FavoriteActivitiesScreen(
			FavoriteActivitiesState(isLoading = false, items = persistentListOf(), false),
			onBackButtonClicked = {},
			onCardClicked = {},
			onCardFavoriteButtonClicked = {},
			onUndoRemovedItemButtonClicked = {},
			onUndoSnackBarProgressFinished = {},
			onStartExploringButtonClicked = {},
		)
	}

	/**
	 * The two listings differ only in id, title and location, which gives the list two distinct
	 * entries with otherwise identical content. The empty image and rating URL strings and the
	 * null TripAdvisor fields mean no remote TripAdvisor data is provided.
	 */
	val previewListLambda: @Composable () -> Unit = {
		FavoriteActivitiesScreen(
			FavoriteActivitiesState(isLoading = false, items = persistentListOf(
				FavoriteActivityItem(
					Listing.Default(
						id = "123",
						sku = null,
						imageUrl = "",
						title = "La Maison du Bonheur",
						people = "2",
						location = "Anlhiac, Aquitaine",
						favoriteIconId = DrawableIds.ic_favourite_heart_filled,
						rating = 4.4f,
						ratingCount = 15,
						tripAdvisorRatingUrl = "",
						tripAdvisorIconUrl = null,
						tripAdvisorReviewCount = null,
						isInstantlyBookable = true,
						isCustomerFavorite = false,
						price = "115",
					)
				),
				FavoriteActivityItem(
					Listing.Default(
						id = "1234",
						sku = null,
						imageUrl = "",
						title = "La Maison du Bonheur 2",
						people = "2",
						location = "Anlhiac, Aquitaine 2",
						favoriteIconId = DrawableIds.ic_favourite_heart_filled,
						rating = 4.4f,
						ratingCount = 15,
						tripAdvisorRatingUrl = "",
						tripAdvisorIconUrl = null,
						tripAdvisorReviewCount = null,
						isInstantlyBookable = true,
						isCustomerFavorite = false,
						price = "115",
					)
				)
			), false),
			onBackButtonClicked = {},
			onCardClicked = {},
			onCardFavoriteButtonClicked = {},
			onUndoRemovedItemButtonClicked = {},
			onUndoSnackBarProgressFinished = {},
			onStartExploringButtonClicked = {},
		)
	}
}
