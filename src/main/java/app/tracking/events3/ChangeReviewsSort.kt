/*
 * Defines the tracking event sent when the user changes how an activity's reviews are sorted.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import activity.model2.ReviewSortType
import app.tracking3.TrackingEvent

/**
 * The screen defaults to OVERALL_RATINGS. Because sortType cannot be null, its value is always
 * read and passed through valueOrNotAvailable, alongside the box and activity ids.
 */
data class ChangeReviewsSort(
    private val productId: String?,
    private val activityId: String?,
    private val sortType: ReviewSortType,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.OVERALL_RATINGS,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Sort Reviews",
    eventTrigger = "sort_reviews",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.REVIEWS_LIST_SORT_TYPE.parameterName to valueOrNotAvailable(sortType.value),
    ),
)
