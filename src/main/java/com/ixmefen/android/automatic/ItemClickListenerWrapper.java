/*
 * Intercepts item clicks on an AdapterView so that each click is reported to the tracker before
 * the app's own listener runs. wrapListeners installs one wrapper as both the item-click listener
 * and the touch listener, which is how onItemClick can read the last recorded touch event.
 * restoreListeners puts the saved listeners back. The recorded event is cleared after every click.
 */
package com.ixmefen.android.automatic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import app.tracking2.SessionMode;
import app.tracking2.CommonUtils;

/**
 * Wrapper to allow tracking of AdapterView item click listeners.
 */
public class ItemClickListenerWrapper extends TouchEventRecorder implements AdapterView.OnItemClickListener, TrackedListener {

    /**
     * The app's original item-click listener, which may be null when the view had none;
     * restoreListeners reinstalls it.
     */
    private final AdapterView.OnItemClickListener wrappedListener;

    public ItemClickListenerWrapper(AdapterView.OnItemClickListener listener, View.OnTouchListener touchListener) {
        super(touchListener);
        this.wrappedListener = listener;
    }

    public static void restoreListeners(final View view) {
        if (!(view instanceof AdapterView))
            return;
        AdapterView adapterView = ((AdapterView) view);
        try {
            AdapterView.OnItemClickListener click = adapterView.getOnItemClickListener();
            View.OnTouchListener touch = ListenerReflector.getOnTouchListener(adapterView);
            // With no item-click listener at all, nothing is restored, even if a touch listener is
            // still set.
            if (click == null)
                return;
            if (click instanceof TrackedListener) {
                ItemClickListenerWrapper wrapper = (ItemClickListenerWrapper) click;
                adapterView.setOnItemClickListener(wrapper.wrappedListener);
            }
            if (touch instanceof TrackedListener) {
                ItemClickListenerWrapper wrapper = (ItemClickListenerWrapper) touch;
                adapterView.setOnTouchListener(wrapper.getDelegate());
            }
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }

    public static void wrapListeners(final AdapterView view) {
        try {
            AdapterView.OnItemClickListener click = view.getOnItemClickListener();
            View.OnTouchListener touch = ListenerReflector.getOnTouchListener(view);
            // Views that already hold a tracked listener are skipped, so repeated passes never
            // wrap a wrapper. A null listener is still wrapped, so clicks are tracked even when
            // the app set none.
            if (!(click instanceof TrackedListener)) {
                ItemClickListenerWrapper wrapper = new ItemClickListenerWrapper(click, touch);
                view.setOnItemClickListener(wrapper);
                view.setOnTouchListener(wrapper);
            }
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            ViewTrackingManager.updateFocus(v, false);
            MotionEvent e = null;
            if (getLastEvent() != null) {
                // A copy is handed to the tracker, so it does not depend on the recorded event
                // that the finally block clears.
                e = MotionEvent.obtain(getLastEvent());
            }
            ListenerReflector.getTracker().onItemSelected(parent, v, position, id,
                    e, ListenerReflector.getLastSensorEvent(), SessionMode.AUTOMATIC);
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        } finally {
            // Placed in finally, so the app's listener is still called when tracking throws.
            if (wrappedListener != null) {
                wrappedListener.onItemClick(parent, v, position, id);
            }
            // Clearing the event keeps a later click without a new touch from reusing a stale
            // event.
            setLastEvent(null);
        }
    }
}
