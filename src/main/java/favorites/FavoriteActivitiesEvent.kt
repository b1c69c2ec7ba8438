/*
 * A closed set of data-free singleton events, so the screen can react with an exhaustive when
 * covering the navigations and the failed removal.
 */
package favorites

/**
 * One-off events of the favourite activities screen, emitted by
 * booking.favorites.FavoriteActivitiesViewModel.
 */
sealed class FavoriteActivitiesEvent {
    object BackClicked : FavoriteActivitiesEvent()
    object CardClicked : FavoriteActivitiesEvent()
    object NavigateToActivities : FavoriteActivitiesEvent()
    object NavigateToRaldeTiaActivities : FavoriteActivitiesEvent()
    object RemoveFailed : FavoriteActivitiesEvent()
}
