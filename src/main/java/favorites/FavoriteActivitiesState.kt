/*
 * Snapshot of a favorites screen. By default it starts loading and empty, with no undo prompt and
 * no failure.
 */
package favorites

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class FavoriteActivitiesState(
    val isLoading: Boolean = true,
    val items: ImmutableList<FavoriteActivityItem> = persistentListOf(),
    val showUndo: Boolean = false,
    val isFailed: Boolean = false
)
