// Stand-in for ReKotlin's StateType (the library, renamed tw.zenlevex.rekotlin here, is not served):
// the marker type of a store's state and of its slices.
package tw.zenlevex.rekotlin;

public interface StateType {
}
