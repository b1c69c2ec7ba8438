package app.analytics3

/**
 * An analytics action that can be handed to an [AnalyticsEventHandler]: the [AnalyticsEvent]s and
 * the view-tracking events the trackers tell apart by type.
 */
interface ActivityDetailsAction
