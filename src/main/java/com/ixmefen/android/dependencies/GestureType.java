/*
 * Pairs each gesture with a camelCase code from getType, e.g. SWIPE_LEFT gives swipeLeft, so the
 * sent code is not the constant name.
 */
package com.ixmefen.android.dependencies;

/**
 * Gestures reported by the touch tracking; the type code is sent with the gesture events.
 */
public enum GestureType {
    SCROLL("scroll"),
    SWIPE_LEFT("swipeLeft"),
    SWIPE_RIGHT("swipeRight"),
    SWIPE_UP("swipeUp"),
    SWIPE_DOWN("swipeDown"),
    ZOOM_IN("zoomIn"),
    ZOOM_OUT("zoomOut");

    private final String type;

    GestureType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
