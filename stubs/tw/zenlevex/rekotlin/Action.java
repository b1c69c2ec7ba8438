// Stand-in for ReKotlin's Action (the library, renamed tw.zenlevex.rekotlin here, is not served):
// the marker type of everything dispatched to a store.
package tw.zenlevex.rekotlin;

public interface Action {
}
