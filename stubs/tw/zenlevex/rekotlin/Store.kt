// Stand-in for ReKotlin's Store (the library, renamed tw.zenlevex.rekotlin here, is not served),
// with the members app/redux/ReduxStore calls: each dispatched action goes through the reducer;
// the resulting state becomes the store's state and every subscriber is told it (with
// automaticallySkipRepeats, a state equal to the previous one notifies no one). A new subscriber
// is told the current state at once. Action creators are run with the current state and the
// action they return, if any, is dispatched. A dispatch from inside the reducer is refused.
package tw.zenlevex.rekotlin

class Store<State : StateType>(
    private val reducer: (action: Action, state: State?) -> State,
    state: State?,
    private val automaticallySkipRepeats: Boolean = true,
) : StoreType<State> {

    /**
     * A null initial state stays null here; ReKotlin's Store instead dispatches its init action so
     * the reducer supplies a state.
     */
    private var currentState: State? = state
    private val subscribers = mutableListOf<StoreSubscriber<State>>()
    private var isDispatching = false

    val state: State
        get() = currentState ?: throw IllegalStateException("The store has no state before the first dispatch")

    fun dispatch(action: Action) {
        check(!isDispatching) { "Action dispatched while the reducer runs: $action" }
        val previous = currentState
        val next = try {
            isDispatching = true
            reducer(action, previous)
        } finally {
            isDispatching = false
        }
        currentState = next
        if (automaticallySkipRepeats && next == previous) return
        subscribers.toList().forEach { it.newState(next) }
    }

    fun dispatch(actionCreator: (state: State, store: StoreType<State>) -> Action?) {
        actionCreator(state, this)?.let { dispatch(it) }
    }

    fun subscribe(subscriber: StoreSubscriber<State>) {
        if (subscribers.none { it === subscriber }) {
            subscribers.add(subscriber)
        }
        currentState?.let { subscriber.newState(it) }
    }

    fun unsubscribe(subscriber: StoreSubscriber<State>) {
        subscribers.removeAll { it === subscriber }
    }
}
