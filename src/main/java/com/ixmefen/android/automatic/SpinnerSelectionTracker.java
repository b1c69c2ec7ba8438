/*
 * Puts one tracker object in place of both a Spinner's item-selected listener and its touch
 * listener. This lets a selection be reported together with the last touch event recorded by the
 * TouchEventRecorder superclass. The selection is then passed to the original listener.
 * wrapSpinner installs the tracker and unwrap puts the original listeners back.
 */
package com.ixmefen.android.automatic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.tracking2.CommonUtils;
import app.tracking2.SessionMode;

public class SpinnerSelectionTracker extends TouchEventRecorder implements AdapterView.OnItemSelectedListener, TrackedListener {

    private final AdapterView.OnItemSelectedListener selectedListener;

    public SpinnerSelectionTracker(AdapterView.OnItemSelectedListener selectedListener, View.OnTouchListener touchListener) {
        super(touchListener);
        this.selectedListener = selectedListener;
    }

    /**
     * Each of the two listeners is restored separately, so a spinner where only one was replaced
     * is restored too. Any Throwable is reported, not thrown.
     */
    public static void unwrap(View view) {
        if(!(view instanceof Spinner)) {
            return;
        }

        Spinner spinner = (Spinner) view;
        try {

            AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
            View.OnTouchListener touchListener = ListenerReflector.getOnTouchListener(spinner);
            // When there is no selection listener, the touch listener is not restored either.
            if (listener == null) {
                return;
            }

            if (listener instanceof TrackedListener) {
                SpinnerSelectionTracker tracker = (SpinnerSelectionTracker) listener;
                spinner.setOnItemSelectedListener(tracker.selectedListener);
            }

            if (touchListener instanceof TrackedListener) {
                SpinnerSelectionTracker tracker = (SpinnerSelectionTracker) touchListener;
                spinner.setOnTouchListener(tracker.getDelegate());
            }

        } catch(Throwable t) {
            CommonUtils.reportError(t);
        }

    }

    /**
     * Only the selection listener is checked for an existing wrapper. The same tracker is set as
     * both listeners, so the touches it records are there when the selection arrives. A null
     * original listener is allowed and stored as null.
     */
    public static void wrapSpinner(Spinner spinner) {
        try {

            AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
            View.OnTouchListener touchListener = ListenerReflector.getOnTouchListener(spinner);
            if (listener instanceof TrackedListener) {
                return;
            }
            SpinnerSelectionTracker tracker = new SpinnerSelectionTracker(listener, touchListener);
            spinner.setOnItemSelectedListener(tracker);
            spinner.setOnTouchListener(tracker);

        } catch (Throwable t) {
            CommonUtils.reportError(t);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        try {
            ViewTrackingManager.updateFocus(view, false);

            MotionEvent lastEvent = getLastEvent();
            // A copy is passed, or null when no touch was recorded since the last selection.
            MotionEvent clone = lastEvent != null ? MotionEvent.obtain(lastEvent) : null;
            ListenerReflector.getTracker().onViewInteraction(parent, clone, ListenerReflector.getLastSensorEvent(), SessionMode.AUTOMATIC);
        } catch(Throwable t) {
            CommonUtils.reportError(t);
        } finally {
            if(selectedListener != null) {
                selectedListener.onItemSelected(parent, view, position, id);
            }
            setLastEvent(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no original listener, the event is simply dropped.
        if(selectedListener == null) { return; }
        selectedListener.onNothingSelected(parent);
    }

}
