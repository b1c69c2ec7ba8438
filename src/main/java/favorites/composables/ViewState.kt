package favorites.composables

/**
 * Private to this file, so no code outside it can reference these states.
 */
private sealed class ViewState {
    object Idle : ViewState()
    object Loading : ViewState()
    object Failed : ViewState()
}
