package tw.zenlevex.rekotlin

import redux.ReduxAction

/**
 * Action type with no fields; its only information is the class it belongs to.
 */
class ReKotlinInit : ReduxAction
