// Stand-in for ReKotlin's StoreSubscriber (the library, renamed tw.zenlevex.rekotlin here, is not
// served): told each new state of the store it subscribed to.
package tw.zenlevex.rekotlin

interface StoreSubscriber<in State> {
    fun newState(state: State)
}
