package app.tracking3

/**
 * Use to setup and keep track of a "session" screen state.
 *
 * A screen is "setup" using the [setup] method.
 * This allows to specify a screen and optional screen name extras and list of custom parameters.
 *
 * To track events just instantiate a [TrackingEvent] and pass it to the [track] method.
 */
interface TrackingSession {
    /**
     * Tracks the given [event].
     *
     * @param event the tracking event to track
     */
    fun track(event: TrackingEvent)

    /**
     * Clears the screen state kept by this session.
     */
    fun reset()

    /**
     * Set the current screen and any of the provided extra info
     */
    fun setup(screenComponent: TrackingScreenComponent?)

    fun dispatch(data: Any)

    /**
     * Init the session and define if it is required to track this screen graph or not
     */
    fun init(trackingScreenGraph: Boolean)

    /**
     * Ends the session.
     */
    fun stop()
}
