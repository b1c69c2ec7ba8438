// Stand-in for ReKotlin's StoreType (the library, renamed tw.zenlevex.rekotlin here, is not served):
// the store as handed to action creators, typed by its state.
package tw.zenlevex.rekotlin;

/**
 * Empty here; ReKotlin's declares state, dispatch and subscribe.
 */
public interface StoreType<State extends StateType> {
}
