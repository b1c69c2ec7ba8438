/*
 * Wraps a SeekBar's change and touch listeners in one object that reports each progress change to
 * the tracker and passes all three seek callbacks on to the app's own listener. wrapSeek installs
 * it subject to the SEEK filter bit, hasWrappedSeek tells whether an app listener is beneath, and
 * unwrapSeek restores the saved listener and touch delegate. Each static method first checks that
 * the view is a SeekBar and returns early if not.
 */
package com.ixmefen.android.automatic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.tracking2.CommonUtils;
import app.tracking2.SessionMode;

public class SeekListenerWrapper extends TouchEventRecorder implements
    SeekBar.OnSeekBarChangeListener, TrackedListener {

    private final SeekBar.OnSeekBarChangeListener seekListener;

    public SeekListenerWrapper(SeekBar.OnSeekBarChangeListener seekListener,
            View.OnTouchListener delegate) {
        super(delegate);
        this.seekListener = seekListener;
    }

    public static boolean hasWrappedSeek(View view) {
        if (!(view instanceof SeekBar)) {
            return false;
        }
        SeekBar sb = (SeekBar) view;
        try {
            SeekBar.OnSeekBarChangeListener c = ListenerReflector.getOnSeekBarChangeListener(sb);
            // For a wrapper, only a non-null inner listener counts as an app listener.
            if (c instanceof TrackedListener) {
                SeekListenerWrapper clw = (SeekListenerWrapper) c;
                return clw.seekListener != null;
            }
            return c != null;
        } catch (Throwable t) {
            CommonUtils.reportError(t);
            return false;
        }
    }

    public static void unwrapSeek(View view) {
        if (!(view instanceof SeekBar)) {
            return;
        }
        SeekBar sb = (SeekBar) view;
        try {
            SeekBar.OnSeekBarChangeListener c = ListenerReflector.getOnSeekBarChangeListener(sb);
            View.OnTouchListener otl = ListenerReflector.getOnTouchListener(sb);

            // Returns before the touch slot is examined when no seek listener is set.
            if (c == null) {
                return;
            }

            if (c instanceof TrackedListener) {
                SeekListenerWrapper slw = (SeekListenerWrapper) c;
                sb.setOnSeekBarChangeListener(slw.seekListener);
            }

            // The same instance sits in the touch slot, so its delegate is the touch listener
            // present at wrap time.
            if (otl instanceof TrackedListener) {
                SeekListenerWrapper lcw = (SeekListenerWrapper) otl;
                sb.setOnTouchListener(lcw.getDelegate());
            }
        } catch (Throwable t) {
            CommonUtils.reportError(t);
        }
    }

    /**
     * Wrap a seek listener.
     */
    public static boolean wrapSeek(View view, ListenerFilter lf) {
        if (!(view instanceof SeekBar)) {
            return false;
        }
        SeekBar sb = (SeekBar) view;
        try {
            SeekBar.OnSeekBarChangeListener c = ListenerReflector.getOnSeekBarChangeListener(sb);
            View.OnTouchListener otl = ListenerReflector.getOnTouchListener(sb);
            boolean result;
            // if it is us, no double wrap
            if (c instanceof TrackedListener) {
                result = true;
            } else if (!lf.allows(ListenerFilter.ListenerType.SEEK, c != null)) {
                result = false;
            } else {
                // Both slots get the same instance, and the previous touch listener becomes its
                // delegate.
                SeekListenerWrapper clw = new SeekListenerWrapper(c, otl);
                sb.setOnSeekBarChangeListener(clw);
                sb.setOnTouchListener(clw);
                // We were setup if and only if it had a delegate.
                result = c != null;
            }
            return result;
        } catch (Throwable t) {
            CommonUtils.reportError(t);
            return false;
        }
    }

    /**
     * Reports every progress change whatever fromUser is, with a copy of the stored touch event or
     * null. The finally block calls the app listener and clears the stored event even if tracking
     * fails.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            ViewTrackingManager.updateFocus(seekBar, false);

            MotionEvent obtain;
            if (getLastEvent() != null) {
                obtain = MotionEvent.obtain(getLastEvent());
            } else {
                obtain = null;
            }
            ListenerReflector.getTracker()
                    .onSeekBarChanged(seekBar, obtain, ListenerReflector.getLastSensorEvent(),
                            SessionMode.AUTOMATIC);
        } catch (Throwable t) {
            CommonUtils.reportError(t);
        } finally {
            if (seekListener != null) {
                seekListener.onProgressChanged(seekBar, progress, fromUser);
            }
            setLastEvent(null);
        }
    }

    /**
     * The start and stop callbacks are only passed on; they are not tracked.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekListener != null) {
            seekListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekListener != null) {
            seekListener.onStopTrackingTouch(seekBar);
        }
    }

}
