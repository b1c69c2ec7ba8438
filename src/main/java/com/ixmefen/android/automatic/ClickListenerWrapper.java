package com.ixmefen.android.automatic;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.tracking2.CommonUtils;
import app.tracking2.SessionMode;

/**
 * A single instance replaces both the click listener and the touch listener, so the touch event
 * can be attached to the tracked click.
 */
public class ClickListenerWrapper extends TouchEventRecorder implements View.OnClickListener,
    TrackedListener {

  private final View.OnClickListener clickListener;

  private final Dialog dialog;

  public ClickListenerWrapper(View.OnClickListener clickListener, View.OnTouchListener delegate,
      Dialog dialog) {
    super(delegate);
    this.clickListener = clickListener;
    this.dialog = dialog;
  }

  public static boolean hasWrappedClick(View view) {
    try {
      View.OnClickListener c = ListenerReflector.getOnClickListener(view);
      if (c instanceof TrackedListener) {
        // The cast assumes every TrackedListener found here is a ClickListenerWrapper; any other
        // type throws and is reported as false.
        ClickListenerWrapper clw = (ClickListenerWrapper) c;
        return clw.clickListener != null;
      }
      return c != null;
    } catch (Throwable t) {
      CommonUtils.reportError(t);
      return false;
    }
  }

  public static void unwrapClick(View view) {
    try {
      View.OnClickListener c = ListenerReflector.getOnClickListener(view);
      View.OnTouchListener otl = ListenerReflector.getOnTouchListener(view);

      if (c == null) {
        return;
      }

      // The original click listener is restored before the touch delegate.
      if (c instanceof TrackedListener) {
        ClickListenerWrapper clw = (ClickListenerWrapper) c;
        view.setOnClickListener(clw.clickListener);
      }

      if (otl instanceof ClickListenerWrapper) {
        view.setOnTouchListener(((ClickListenerWrapper) otl).getDelegate());
      }
    } catch (Throwable t) {
      CommonUtils.reportError(t);
    }
  }

  public static boolean wrapClick(View view, ListenerFilter lf) {
    return wrapClickWithDialog(view, lf, null);
  }

  /**
   * Wrap an @link android.view.View.OnClickListener
   *
   * @param view the view on which to add a wrapped click handler.
   * @param lf the ListenerFilter which holds information which after had been collected about
   * added listeners on a view hierarchy.
   * @param dialog the dialog to dismiss when the view has no click listener of its own.
   * @return true if the view is handled, false otherwise.
   */
  public static boolean wrapClickWithDialog(View view, ListenerFilter lf, Dialog dialog) {
    try {
      View.OnClickListener c = ListenerReflector.getOnClickListener(view);
      View.OnTouchListener otl = ListenerReflector.getOnTouchListener(view);
      // if it is us, no double wrap
      if (c instanceof TrackedListener) {
        return true;
      }
      if (c != null) {
        try {
          String canonicalName = c.getClass().getCanonicalName();
          // A listener whose class has no canonical name, such as an anonymous class, is wrapped
          // normally.
          if (canonicalName != null && canonicalName.startsWith("com.htc.internal")) {
            // Skip HTC internal listeners.
            return true;
          }
        } catch (Throwable t) {
          CommonUtils.reportError(t);
        }
      }
      // EditText views never get a click wrapper; their edits are tracked by TextWatcherWrapper.
      if (view instanceof EditText) {
        // We don't want click listeners on EditText.
        return false;
      }
      if (!CommonUtils.getIntegrationService().isButton(view) &&
          !ListenerReflector.hasAnyTouchListener(view)) {
        return false;
      }
      if (ListenerReflector.overridesOnDraw(view)) {
        // Client has own rendering.
        return true;
      }
      if (ListenerReflector.overridesOnTouchEvent(view)) {
        // Leave views with their own touch handling alone unless configured otherwise.
        if (CommonUtils.getIntegrationService().isFieldTrackingEnabled() == false) {
          return true;
        }

        if (view instanceof ViewGroup) {
          // Loop and set clickable to true for all children.
          ViewGroup viewGroup = (ViewGroup) view;
          // When touch-override tracking is enabled, children are made clickable so their touches
          // still reach click handling.
          for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View v = viewGroup.getChildAt(i);
            v.setClickable(true);
          }
        }
      }
      if (ListenerReflector.overridesOnDrag(view)) {
        // So we don't clobber any drag event that might be on this view.
        return true;
      }
      // Passing true as the default means this check always allows CLICK.
      if (!lf.allows(ListenerFilter.ListenerType.CLICK, true)) {
        return false;
      }
      // Captures the existing touch listener as the delegate so it keeps receiving events.
      ClickListenerWrapper clw = new ClickListenerWrapper(c, otl, dialog);
      view.setOnClickListener(clw);
      // Set the click tracking on the view.
      view.setOnTouchListener(clw);
      return true;
    } catch (Throwable t) {
      CommonUtils.reportError(t);
      return false;
    }
  }

  @Override
  public void onClick(View view) {
    try {
      // Update the focus.
      ViewTrackingManager.updateFocus(view, false);

      MotionEvent obtain;
      if (getLastEvent() != null) {
        // The last event is copied with obtain, so clearing it afterwards does not affect what is
        // tracked.
        obtain = MotionEvent.obtain(getLastEvent());
      } else {
        obtain = null;
      }
      ListenerReflector.getTracker()
          .onViewInteraction(view, obtain, ListenerReflector.getLastSensorEvent(), SessionMode.AUTOMATIC);
    } catch (Throwable t) {
      CommonUtils.reportError(t);
      // We are going to let this action continue on even if tracking
      // failed.
    } finally {
      // Runs in finally so the app's own click handling happens even if tracking throws.
      if (clickListener != null) {
        clickListener.onClick(view);
      } else if (dialog != null) {
        // Button without click listener only works as a dismiss button.
        dialog.dismiss();
      }
      // Clears the recorded event so a later click without a touch is not paired with a stale
      // event.
      setLastEvent(null);
    }
  }
}
