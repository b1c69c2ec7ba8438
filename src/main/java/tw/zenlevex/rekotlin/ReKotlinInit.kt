/*
 * A bodiless marker class implementing Action, with no state.
 */
package tw.zenlevex.rekotlin

class ReKotlinInit : Action
