package app.core


/**
 * The state view model the screens import: the same class as [StateFlowableViewModel].
 */
typealias StateViewModel<S> = StateFlowableViewModel<S>
