/*
 * A closed set of five singleton statuses, so a when over them can cover every case without an
 * else.
 */
package favorites

sealed class FavoriteActivitiesStatus {
    object Loading : FavoriteActivitiesStatus()
    object Empty : FavoriteActivitiesStatus()
    object Error : FavoriteActivitiesStatus()
    object Success : FavoriteActivitiesStatus()
    object Idle : FavoriteActivitiesStatus()
}
