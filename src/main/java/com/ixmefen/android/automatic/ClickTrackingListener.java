/*
 * Wraps a view's existing touch listener so that each touch-down is reported to the tracker before
 * the original listener gets the event. attachListener decides, view by view, whether to install
 * the wrapper. Views it should leave alone still return true but keep their listener: those
 * already wrapped, those with an HTC-internal listener, and those that override draw, touch or
 * drag handling. onTouch reports ACTION_DOWN only and hands every event to the wrapped delegate.
 */
package com.ixmefen.android.automatic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.tracking2.CommonUtils;
import app.tracking2.SessionMode;

public class ClickTrackingListener implements View.OnTouchListener, TrackedListener {


    private final View.OnTouchListener delegate;

    public ClickTrackingListener(View.OnTouchListener delegate) {
        this.delegate = delegate;
    }

    /**
     * True means the view counts as handled, even when no wrapper was installed. It returns false
     * for views that are neither Buttons nor have a touch listener, when the filter disallows
     * clicks, or after any Throwable, which is reported. An EditText passing the filter returns
     * true but is never wrapped.
     */
    public static boolean attachListener(View view, ListenerFilter enabled) {
        try {
            View.OnTouchListener listener = ListenerReflector.getOnTouchListener(view);
            // Returning early here keeps a second wrapper from stacking on one already installed.
            if(listener instanceof TrackedListener) {
                return true;
            }

            if(listener != null) {
                try {
                    String listenerCanonicalName = listener.getClass().getCanonicalName();
                    if (listenerCanonicalName != null &&
                            listenerCanonicalName.startsWith("com.htc.internal")) {
                        return true;
                    }
                } catch (Throwable t) {
                    // A failure while reading the class name is swallowed, unless it is thread
                    // death, and the wrapping checks carry on.
                    CommonUtils.rethrowIfThreadDeath(t);
                }
            }

            if(view instanceof Button || ListenerReflector.hasAnyTouchListener(view)) {
                if (ListenerReflector.overridesOnDraw(view)) return true;
                if (ListenerReflector.overridesOnTouchEvent(view)) return true;
                if (ListenerReflector.overridesOnDrag(view)) return true;

                if (enabled.allows(ListenerFilter.ListenerType.CLICK, true)) {
                    if(!(view instanceof EditText)) {
                        view.setOnTouchListener(new ClickTrackingListener(listener));
                    }
                    return true;
                }
            }

            return false;
        } catch(Throwable t) {
            CommonUtils.reportError(t);
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                ViewTrackingManager.updateFocus(view, false);

                // The tracker receives a separate copy from MotionEvent.obtain, while the original
                // event still goes to the delegate below.
                MotionEvent clone = MotionEvent.obtain(event);
                ListenerReflector.getTracker().onViewInteraction(view, clone, ListenerReflector.getLastSensorEvent(), SessionMode.AUTOMATIC);
            } catch(Throwable t) {
                CommonUtils.reportError(t);
            }

        }
        // With no delegate this returns false, so the touch is not consumed.
        return delegate != null && delegate.onTouch(view, event);
    }


}
