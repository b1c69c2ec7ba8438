package app.tracking3

/**
 * Use to keep track of a tracking session state.
 *
 * A screen can be "setup" using the [setup] method. This allows to specify a screen and optional
 * screen name extras and list of custom parameters.
 *
 * To track events just instantiate a [TrackingEvent] and pass it to the [track] method.
 */
interface TrackingController {
    /**
     * Tracks the given [event].
     *
     * @param event the tracking event to track
     */
    fun track(event: TrackingEvent)

    /**
     * Clears the current session state.
     */
    fun reset()

    /**
     * With no component, the screen state is set up without a screen.
     */
    fun setup(screenComponent: TrackingScreenComponent? = null)

    fun dispatch(data: Any)

    fun logEvent(name: String, param: String)

    fun flush()

    fun stop()
}
