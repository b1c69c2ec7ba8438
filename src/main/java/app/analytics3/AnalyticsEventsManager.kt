package app.analytics3

/**
 * Delegates all incoming events to every one of the [implementations].
 * Also injects global context into [AnalyticsEvent]s before delegating them.
 */
class AnalyticsEventsManager(
    private val implementations: List<AnalyticsEventHandler>,
    private val injectGlobalContextDataIntoContextAwareEvent: InjectGlobalContextDataIntoContextAwareEvent
) : AnalyticsEventHandler {

    /**
     * Every implementation receives the same event, so injected global data is identical across
     * handlers.
     */
    override suspend fun sendEvent(event: ActivityDetailsAction) {
        var processedEvent = event
        if (processedEvent is AnalyticsEvent) {
            // Injection mutates the event in place through addData and returns that same instance.
            processedEvent = injectGlobalContextDataIntoContextAwareEvent.invoke(processedEvent)
        }

        // Handlers run sequentially; an exception from one stops delivery to the rest.
        implementations.forEach { implementation ->
            implementation.sendEvent(processedEvent)
        }
    }

}
