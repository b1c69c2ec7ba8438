/*
 * Turns a back press on the buy-a-box screen into a one-shot GoBackEvent, published through the
 * event flow inherited from StateViewModel.
 */
package buybox

import androidx.lifecycle.viewModelScope
import buyboxevent.BuyBoxEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import state.StateViewModel

/**
 * View model of the buy-a-box web view: the page itself is driven by the web view config passed in
 * the fragment arguments, so the only thing held here is the back navigation event.
 */
class BuyBoxViewModel : StateViewModel<Unit, BuyBoxEvent>(initialState = Unit) {

    val onBackButtonPressedFlow: SharedFlow<BuyBoxEvent> = events

    fun onBackButtonPressed() {
        // emit suspends, so it runs in viewModelScope and is cancelled together with the view
        // model.
        viewModelScope.launch {
            mutableEvents.emit(BuyBoxEvent.GoBackEvent)
        }
    }
}
