/*
 * Defines composable lambdas for a map's selected-marker area: a shimmer placeholder for loading,
 * and preview lambdas that pass fixed MapMarkerDetails values into
 * SelectedMarkerActivitiesComponent, includedCard, MapSelectedActivityPlusCard and loadingCard.
 * Data goes one way only, from hard-coded marker details into those components, and no state is
 * shared between the lambdas. Each lambda is a val on an object, so it is built once, when the
 * object is first used, and the same instance is reused by every caller.
 */
package composables2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import kotlinx.collections.immutable.persistentListOf as immutableListOf
import data.rating.BrandRating
import data.rating.TripAdvisorRating
import mapmarkers.MapMarkerDetails
import shimmer.ShimmerScope
import dimens.scaledDp
import theme.Colors

/**
 * Keeps each composable as a property, not a function, so that it can be handed to any parameter
 * that expects a composable function value.
 */
object ActivitiesMapSelectedMarkerComposables {

    /**
     * The ColumnScope receiver lets this value be passed where content for a column slot is
     * expected; the body only calls cardLoading.
     */
    val elevatedCardLambda : @Composable (ColumnScope.() -> Unit) =     {
        cardLoading()
    }

    // Loading placeholder: an image block on the left and four text lines on the right
    val shimmerContainerLambda : @Composable (ShimmerScope.() -> Unit) = {
        Row(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Fills the row's full height at a fixed 92 scaledDp width. Compose applies modifiers
            // in order, so background comes before shimmer and the shimmer is drawn over the
            // placeholder colour, and clipToBounds keeps that drawing inside the box.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(92.scaledDp)
                    .background(Colors.imagePlaceholder)
                    .shimmer()
                    .clipToBounds()
            )
            // Inside a Row, a child with no weight is measured after the ones before it, so
            // fillMaxSize here takes only the width left over after the 92 scaledDp image block.
            Box(modifier = Modifier.fillMaxSize()) {
                // Stacks the four bars from top to bottom. Each bar adds 10 scaledDp of vertical
                // padding to its own height, so the column is 30 + 25 + 25 + 25 = 105 scaledDp
                // tall.
                Column {
                    // Padding comes before height and background, so the 5 scaledDp gaps sit
                    // outside the drawn bar. fillMaxWidth then fills what the padding leaves,
                    // which makes the bar end 20 scaledDp short of the right edge. This first bar
                    // is the tallest at 20 scaledDp.
                    Box(
                        modifier = Modifier
                            .padding(vertical = 5.scaledDp)
                            .padding(start = 5.scaledDp, end = 20.scaledDp)
                            .height(20.scaledDp)
                            .fillMaxWidth()
                            .background(Colors.linePlaceholder, RoundedCornerShape(5.scaledDp))
                            .shimmer()
                            .clipToBounds()
                    )
                    // Same layout as the bar above but 15 scaledDp tall, with a 100 scaledDp end
                    // inset, which makes it the narrowest of the four.
                    Box(
                        modifier = Modifier
                            .padding(vertical = 5.scaledDp)
                            .padding(start = 5.scaledDp, end = 100.scaledDp)
                            .height(15.scaledDp)
                            .fillMaxWidth()
                            .background(Colors.linePlaceholder, RoundedCornerShape(5.scaledDp))
                            .shimmer()
                            .clipToBounds()
                    )
                    // The third and fourth bars are the same: 15 scaledDp tall with a 50 scaledDp
                    // end inset.
                    Box(
                        modifier = Modifier
                            .padding(vertical = 5.scaledDp)
                            .padding(start = 5.scaledDp, end = 50.scaledDp)
                            .height(15.scaledDp)
                            .fillMaxWidth()
                            .background(Colors.linePlaceholder, RoundedCornerShape(5.scaledDp))
                            .shimmer()
                            .clipToBounds()
                    )
                    Box(
                        modifier = Modifier
                            .padding(vertical = 5.scaledDp)
                            .padding(start = 5.scaledDp, end = 50.scaledDp)
                            .height(15.scaledDp)
                            .fillMaxWidth()
                            .background(Colors.linePlaceholder, RoundedCornerShape(5.scaledDp))
                            .shimmer()
                            .clipToBounds()
                    )
                }
            }
        }
    }

    /**
     * Passes a one-item list with isFirst false and isClusterActive false. The last argument,
     * true, is positional and goes to the component's third parameter.
     */
    val singleHotelPreviewLambda : @Composable () -> Unit = {
        SelectedMarkerActivitiesComponent(
            data = immutableListOf(
                MapMarkerDetails(
                    id = "1",
                    name = "Paris City 5 star hotel",
                    address = "Paris City Centre",
                    isClustered = false,
                    isHighlighted = true,
                    rating = BrandRating(0f, 0),
                    tripAdvisorRating = TripAdvisorRating("", reviews = 0),
                    image = "",
                    priceDisplay = "",
                    isLoading = false,
                    isFirst = false
                )
            ),
            isClusterActive = false,
            true
        )
    }

    /**
     * Passes four markers with mixed isFirst values. The last one has isClustered true while
     * isClusterActive stays false, so both kinds of entry reach the component in one list.
     */
    val multipleHotelsPreviewLambda : @Composable () -> Unit = {
        SelectedMarkerActivitiesComponent(
            data = immutableListOf(
                MapMarkerDetails(
                    id = "1",
                    name = "Paris City 5 star hotel",
                    address = "Paris City Centre",
                    isClustered = false,
                    isHighlighted = true,
                    rating = BrandRating(0f, 0),
                    tripAdvisorRating = TripAdvisorRating("", reviews = 0),
                    image = "",
                    priceDisplay = "",
                    isLoading = false,
                    isFirst = true
                ),
                MapMarkerDetails(
                    id = "2",
                    name = "Paris City 5 star hotel",
                    address = "Paris City Centre",
                    isClustered = false,
                    isHighlighted = true,
                    rating = BrandRating(0f, 0),
                    tripAdvisorRating = TripAdvisorRating("", reviews = 0),
                    image = "",
                    priceDisplay = "",
                    isLoading = false,
                    isFirst = false
                ),
                MapMarkerDetails(
                    id = "3",
                    name = "Paris City 5 star hotel",
                    address = "Paris City Centre",
                    isClustered = false,
                    isHighlighted = true,
                    rating = BrandRating(0f, 0),
                    tripAdvisorRating = TripAdvisorRating("", reviews = 0),
                    image = "",
                    priceDisplay = "",
                    isLoading = false,
                    isFirst = true
                ),
                MapMarkerDetails(
                    id = "3",
                    name = "Paris City 5 star hotel",
                    address = "Paris City Centre",
                    isClustered = true,
                    isHighlighted = true,
                    rating = BrandRating(0f, 0),
                    tripAdvisorRating = TripAdvisorRating("", reviews = 0),
                    image = "",
                    priceDisplay = "",
                    isLoading = false,
                    isFirst = true
                )
            ),
            isClusterActive = false,
            true
        )
    }

    /**
     * Passes no marker data at all and only calls loadingCard.
     */
    val emptyStatePreviewLambda : @Composable () -> Unit = {
        loadingCard()
    }

    /**
     * Sends a marker with isLoading true to includedCard, together with non-zero ratings: 4.5 from
     * 22 for BrandRating and 44 reviews for TripAdvisorRating. addExclude and the positional third
     * argument are both false.
     */
    val selectedHotelPreviewLambda : @Composable () -> Unit = {
        includedCard(
            markerInfo = MapMarkerDetails(
                id = "3",
                name = "Paris City 5 star hotel",
                address = "Paris City Centre",
                isClustered = false,
                isHighlighted = true,
                rating = BrandRating(4.5f, 22),
                tripAdvisorRating = TripAdvisorRating("helloworld", reviews = 44),
                image = "",
                priceDisplay = "",
                isLoading = true,
                isFirst = true
            ), addExclude = false, false
        )
    }

    /**
     * Sends a marker with ratings filled in and isLoading false, so the card gets complete data.
     * hotelSlug is empty, isItinerary is false, and the last positional argument is true.
     */
    val markerSelectedPreviewLambda : @Composable () -> Unit = {
        MapSelectedActivityPlusCard(
            markerData = MapMarkerDetails(
                id = "3",
                name = "Paris City 5 star hotel",
                address = "Paris City Centre",
                isClustered = false,
                isHighlighted = true,
                rating = BrandRating(4.5f, 22),
                tripAdvisorRating = TripAdvisorRating("helloworld", reviews = 44),
                image = "",
                priceDisplay = "",
                isLoading = false,
                isFirst = true
            ),
            hotelSlug = "",
            isItinerary = false,
            true
        )
    }

    /**
     * Same call as above, except the ratings are zeroed and the TripAdvisor text is empty, so the
     * card receives a marker with no rating data.
     */
    val markerUnselectedPreviewLambda : @Composable () -> Unit = {
        MapSelectedActivityPlusCard(
            markerData = MapMarkerDetails(
                id = "3",
                name = "Paris City 5 star hotel",
                address = "Paris City Centre",
                isClustered = false,
                isHighlighted = true,
                rating = BrandRating(0f, 0),
                tripAdvisorRating = TripAdvisorRating("", reviews = 0),
                image = "",
                priceDisplay = "",
                isLoading = false,
                isFirst = true
            ),
            hotelSlug = "",
            isItinerary = false,
            true
        )
    }

    /**
     * Same data as the selected preview, but isLoading is true, so only the loading flag differs
     * between the two calls.
     */
    val markerHighlightedPreviewLambda : @Composable () -> Unit = {
        MapSelectedActivityPlusCard(
            markerData = MapMarkerDetails(
                id = "3",
                name = "Paris City 5 star hotel",
                address = "Paris City Centre",
                isClustered = false,
                isHighlighted = true,
                rating = BrandRating(4.5f, 22),
                tripAdvisorRating = TripAdvisorRating("helloworld", reviews = 44),
                image = "",
                priceDisplay = "",
                isLoading = true,
                isFirst = true
            ), hotelSlug = "", isItinerary = false, true
        )
    }
}
