/*
 * Builds the shimmering placeholder shown while favourites load. favoriteActivitiesLoadingItems
 * hands a shared column lambda to ShimmerContainer. loadingIndicatorLambda exposes that function
 * as a no-argument composable for slots that take one.
 */
package favorites.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import shared.composables.activityCardShimmer
import shimmer.ShimmerContainer
import shimmer.ShimmerScope

// Composable lambdas of the favorite activities loading state, created once and shared.
internal object FavoriteActivityLoadingLambdas {

	/**
	 * The column has 16.dp horizontal and top padding and a 16.dp gap between placeholders.
	 */
	val shimmerContainerLambda: @Composable ShimmerScope.() -> Unit = {
		Column(
			Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp)
				.padding(top = 16.dp),
			verticalArrangement = Arrangement.spacedBy(16.dp),
			horizontalAlignment = Alignment.Start
		) {
			// Each call adds one card placeholder, so the number of calls sets how many
			// placeholders appear.
			activityCardShimmer()
			activityCardShimmer()
			activityCardShimmer()
			activityCardShimmer()
		}
	}

	/**
	 * Wrapping the function lets it be passed where a plain composable lambda is expected.
	 */
	val loadingIndicatorLambda: @Composable () -> Unit = { favoriteActivitiesLoadingItems() }
}

/**
 * Loading (and failed) state of the favourite activities: four shimmering card placeholders.
 */
@Composable
internal fun favoriteActivitiesLoadingItems() {
	ShimmerContainer(content = FavoriteActivityLoadingLambdas.shimmerContainerLambda)
}
