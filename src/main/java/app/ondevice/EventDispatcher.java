/*
 * Implements EngineCallback by checking each event's type. DocumentLoadEvent triggers a full
 * collect-and-send on the manager, QueryEvent is forwarded as field id plus text, and every other
 * event type is ignored.
 */
package app.ondevice;

import tracking.event.BaseEvent;
import tracking.event.DocumentLoadEvent;
import tracking.event.QueryEvent;

/**
 * Routes tracked events to the signal manager: a screen load collects the screen's signals and runs
 * the rules; a text entry is classified by the field it was typed in.
 */
final class EventDispatcher implements EngineCallback {

    private final SignalManagerBase manager;

    EventDispatcher(SignalManagerBase manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(BaseEvent event) {
        if (event instanceof DocumentLoadEvent) {
            manager.collectAndSend();
        } else if (event instanceof QueryEvent) {
            final QueryEvent query = (QueryEvent) event;
            // The event's value is the field's id, its context the text it holds.
            if (query.getKeyValue() != null && query.getContext() != null) {
                manager.onSignalText(query.getKeyValue(), query.getContext());
            }
        }
    }
}
