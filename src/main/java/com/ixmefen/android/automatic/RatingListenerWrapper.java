/*
 * Wraps a RatingBar's rating-change and touch listeners in one object that reports every rating
 * change to the tracker and then calls the app's own listener. wrapRating installs the wrapper
 * when the filter allows it, hasWrappedRating tells whether an app listener lies beneath, and
 * unwrapRating puts the saved rating listener and touch delegate back. Each static method turns
 * away views that are not a RatingBar before any lookup.
 */
package com.ixmefen.android.automatic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import app.tracking2.CommonUtils;
import app.tracking2.SessionMode;

/**
 * Tracks every rating change event of a {@link RatingBar}.
 */
public class RatingListenerWrapper extends TouchEventRecorder implements
    RatingBar.OnRatingBarChangeListener, TrackedListener {

    private final RatingBar.OnRatingBarChangeListener ratingListener;

    public RatingListenerWrapper(RatingBar.OnRatingBarChangeListener ratingListener,
            View.OnTouchListener delegate) {
        super(delegate);
        this.ratingListener = ratingListener;
    }

    public static boolean hasWrappedRating(View view) {
        if (!(view instanceof RatingBar)) {
            return false;
        }
        RatingBar rb = (RatingBar) view;
        try {
            // The listener is read through ListenerReflector here, while unwrapRating and
            // wrapRating use the public getter.
            RatingBar.OnRatingBarChangeListener c = ListenerReflector.getOnRatingBarChangeListener(
                    rb);
            if (c instanceof TrackedListener) {
                RatingListenerWrapper clw = (RatingListenerWrapper) c;
                return clw.ratingListener != null;
            }
            return c != null;
        } catch (Throwable t) {
            CommonUtils.reportError(t);
            return false;
        }
    }

    public static void unwrapRating(View view) {
        if (!(view instanceof RatingBar)) {
            return;
        }
        RatingBar rb = (RatingBar) view;
        try {
            RatingBar.OnRatingBarChangeListener c = rb.getOnRatingBarChangeListener();
            View.OnTouchListener otl = ListenerReflector.getOnTouchListener(rb);

            // With no rating listener the method returns before the touch slot is examined.
            if (c == null) {
                return;
            }

            if (c instanceof TrackedListener) {
                RatingListenerWrapper clw = (RatingListenerWrapper) c;
                rb.setOnRatingBarChangeListener(clw.ratingListener);
            }

            // The touch slot holds the same wrapper, so its delegate is the touch listener that
            // was present when wrapping.
            if (otl instanceof TrackedListener) {
                RatingListenerWrapper lcw = (RatingListenerWrapper) otl;
                rb.setOnTouchListener(lcw.getDelegate());
            }
        } catch (Throwable t) {
            CommonUtils.reportError(t);
        }
    }

    /**
     * Wrap a rating bar listener
     */
    public static boolean wrapRating(View view, ListenerFilter lf) {
        if (!(view instanceof RatingBar)) {
            return false;
        }
        RatingBar rb = (RatingBar) view;

        try {
            RatingBar.OnRatingBarChangeListener c = rb.getOnRatingBarChangeListener();
            View.OnTouchListener otl = ListenerReflector.getOnTouchListener(rb);
            boolean result = false;
            // if it is us, no double wrap
            if (c instanceof TrackedListener) {
                result = true;
            } else if (!lf.allows(ListenerFilter.ListenerType.ITEM_SELECT, c != null)) {
                result = false;
            } else {
                // The wrapper takes the existing rating listener, which may be null, and the
                // current touch listener as its delegate.
                RatingListenerWrapper clw = new RatingListenerWrapper(c, otl);
                rb.setOnRatingBarChangeListener(clw);
                // Set the click tracking on the view.
                rb.setOnTouchListener(clw);

                // We were setup iff a delegate was already present.
                result = c != null;
            }

            return result;
        } catch (Throwable t) {
            CommonUtils.reportError(t);
            return false;
        }
    }

    /**
     * Tracking runs first, with a copy of the stored touch event or null, and its failures are
     * only reported. The finally block calls the app listener and clears the stored event, so the
     * app callback still runs when tracking throws.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        try {
            ViewTrackingManager.updateFocus(ratingBar, false);
            MotionEvent obtain;
            if (getLastEvent() != null) {
                obtain = MotionEvent.obtain(getLastEvent());
            } else {
                obtain = null;
            }

            ListenerReflector.getTracker()
                    .onRatingChanged(ratingBar, obtain, ListenerReflector.getLastSensorEvent(),
                            SessionMode.AUTOMATIC);
        } catch (Throwable t) {
            CommonUtils.reportError(t);
        } finally {
            if (ratingListener != null) {
                ratingListener.onRatingChanged(ratingBar, rating, fromUser);
            }
            setLastEvent(null);
        }
    }
}
