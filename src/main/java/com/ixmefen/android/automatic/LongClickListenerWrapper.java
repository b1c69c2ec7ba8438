/*
 * Replaces a view's long-click listener and touch listener with one wrapper that reports consumed
 * long clicks to the tracker and then hands control to the app's own listeners. wrapLongClick
 * installs it after a chain of checks, hasWrappedLongClick tells whether an app listener sits
 * beneath, and unwrapLongClick puts back the saved long-click listener and the touch delegate. The
 * touch event kept through getLastEvent and setLastEvent is copied when a long click is reported
 * and cleared after every long click.
 */
package com.ixmefen.android.automatic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.tracking2.CommonUtils;
import app.tracking2.SessionMode;

public class LongClickListenerWrapper extends TouchEventRecorder implements
    View.OnLongClickListener, TrackedListener {

    private final View.OnLongClickListener longClickListener;

    public LongClickListenerWrapper(View.OnLongClickListener longClickListener,
            View.OnTouchListener delegate) {
        super(delegate);
        this.longClickListener = longClickListener;
    }

    /**
     * True when the view has an app long-click listener: for a wrapper this means its inner
     * listener, otherwise any listener at all; a failure is reported and gives false.
     */
    public static boolean hasWrappedLongClick(View view) {
        try {
            View.OnLongClickListener c = ListenerReflector.getOnLongClickListener(view);
            if (c instanceof TrackedListener) {
                LongClickListenerWrapper clw = (LongClickListenerWrapper) c;
                return clw.longClickListener != null;
            }
            return c != null;
        } catch (Throwable t) {
            CommonUtils.reportError(t);
            return false;
        }
    }

    public static void unwrapLongClick(View view) {
        try {
            View.OnLongClickListener c = ListenerReflector.getOnLongClickListener(view);
            View.OnTouchListener otl = ListenerReflector.getOnTouchListener(view);

            // With no long-click listener nothing is restored, and the touch slot is not examined.
            if (c == null) {
                return;
            }

            if (c instanceof TrackedListener) {
                LongClickListenerWrapper clw = (LongClickListenerWrapper) c;
                view.setOnLongClickListener(clw.longClickListener);
            }

            // The touch slot is checked on its own because the wrapper fills both slots; its
            // delegate is the touch listener that was present at wrap time.
            if (otl instanceof LongClickListenerWrapper) {
                LongClickListenerWrapper lcw = (LongClickListenerWrapper) otl;
                view.setOnTouchListener(lcw.getDelegate());
            }
        } catch (Throwable t) {
            CommonUtils.reportError(t);
        }
    }

    /**
     * Wrap an @link android.view.View.OnLongClickListener on the supplied view.
     *
     * @param view the view on which to add a wrapped long click handler.
     * @param lf the ListenerFilter which holds information which after had been collected about
     * added listeners on a view hierarchy.
     * @return true if the view will be instrumented, false otherwise.
     */
    public static boolean wrapLongClick(View view, ListenerFilter lf) {
        try {
            View.OnLongClickListener c = ListenerReflector.getOnLongClickListener(view);
            View.OnTouchListener otl = ListenerReflector.getOnTouchListener(view);
            // if it is us, no double wrap
            if (c instanceof TrackedListener) {
                return true;
            }
            // Listeners whose class name starts with the given prefix are left alone and counted
            // as handled; if reading the name fails, the error is reported and the checks go on.
            if (c != null) {
                try {
                    String canonicalName = c.getClass().getCanonicalName();
                    if (canonicalName != null && canonicalName.startsWith("com.htc.internal")) {
                        // Skip HTC internal listeners.
                        return true;
                    }
                } catch (Throwable t) {
                    CommonUtils.reportError(t);
                }
            }
            // The checks run in order and the first match decides: a non-button view with no touch
            // listener gives false, and a view that overrides drawing, touch or drag handling
            // counts as handled but stays unwrapped; otherwise the wrapper is installed.
            boolean result;
            if (!CommonUtils.getIntegrationService().isButton(view) &&
                    !ListenerReflector.hasAnyTouchListener(view)) {
                result = false;
            } else if (ListenerReflector.overridesOnDraw(view)) {
                // Client has own rendering.
                result = true;
            } else if (ListenerReflector.overridesOnTouchEvent(view)) {
                result = true;
            } else if (ListenerReflector.overridesOnDrag(view)) {
                // So we don't clobber any drag event that might be on this view.
                result = true;
            } else if (!lf.allows(ListenerFilter.ListenerType.CLICK, true)) {
                result = false;
            } else if (!lf.allows(ListenerFilter.ListenerType.LONG_CLICK, true)) {
                result = false;
            } else {
                // An EditText gets no wrapper yet still returns true, so callers treat it as
                // handled.
                if (!(view instanceof EditText)) {
                    // One instance fills both slots: it receives the long click, and as the touch
                    // listener it keeps the previous touch listener as its delegate.
                    LongClickListenerWrapper clw = new LongClickListenerWrapper(c, otl);
                    view.setOnLongClickListener(clw);
                    // Set the click tracking on the view.
                    view.setOnTouchListener(clw);
                }
                result = true;
            }
            return result;
        } catch (Throwable t) {
            CommonUtils.reportError(t);
            return false;
        }
    }

    /**
     * Focus is updated and the app listener runs first, because its return value decides whether
     * the interaction is reported. If either step throws, the stored event is cleared and the
     * throwable is rethrown, so the app sees its own exception. The report uses a copy of the
     * stored event, or null if there is none; a tracker failure is only reported, and the stored
     * event is cleared before every normal return.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean longClickHandled = false;
        try {
            // Update the focus.
            ViewTrackingManager.updateFocus(view, false);

            // Without an inner listener the result stays false, so the long click is neither
            // consumed nor reported.
            if (longClickListener != null) {
                longClickHandled = longClickListener.onLongClick(view);
            }
        } catch (Throwable t) {
            setLastEvent(null);
            throw t;
        }

        // Only report the long click when the listener has consumed it.
        if (longClickHandled) {
            try {
                MotionEvent obtain;
                if (getLastEvent() != null) {
                    // A fresh copy is passed to the tracker rather than the stored event itself.
                    obtain = MotionEvent.obtain(getLastEvent());
                } else {
                    obtain = null;
                }
                ListenerReflector.getTracker()
                        .onViewInteraction(view, obtain, ListenerReflector.getLastSensorEvent(),
                                SessionMode.AUTOMATIC);
            } catch (Throwable t) {
                CommonUtils.reportError(t);
            }
        }
        setLastEvent(null);
        return longClickHandled;
    }
}
