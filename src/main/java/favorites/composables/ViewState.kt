package favorites.composables

/**
 * States of the favourite activities list, read by FavoriteActivitiesScreen.
 */
internal sealed class ViewState {
    object Idle : ViewState()
    object Loading : ViewState()
    object Failed : ViewState()
}
