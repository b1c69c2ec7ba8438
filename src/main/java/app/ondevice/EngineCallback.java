/*
 * Single-method callback that receives each BaseEvent through onEvent.
 */
package app.ondevice;

import tracking.event.BaseEvent;

@FunctionalInterface
interface EngineCallback {

    void onEvent(BaseEvent event);
}
