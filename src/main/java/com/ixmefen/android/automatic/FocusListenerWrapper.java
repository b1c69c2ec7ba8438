package com.ixmefen.android.automatic;

import android.view.View;

import app.tracking2.CommonUtils;

public class FocusListenerWrapper implements View.OnFocusChangeListener, TrackedListener {

  /**
   * The previous listener in the chain. This may be null.
   */
  private final View.OnFocusChangeListener delegate;

  /**
   * Holds the view name captured at the last focus gain, for comparison when focus is lost.
   */
  private String lastText = null;

  public FocusListenerWrapper(View.OnFocusChangeListener delegate) {
    this.delegate = delegate;
  }

  public static boolean hasWrappedFocus(View view) {
    try {
      View.OnFocusChangeListener ofcl = view.getOnFocusChangeListener();
      if (ofcl instanceof TrackedListener) {
        // The cast assumes every TrackedListener found here is a FocusListenerWrapper.
        FocusListenerWrapper flw = (FocusListenerWrapper) ofcl;
        return flw.delegate != null;
      }
      return ofcl != null;
    } catch (Throwable t) {
      CommonUtils.reportError(t);
      return false;
    }
  }

  public static void unwrapFocus(View view) {
    try {
      View.OnFocusChangeListener o = view.getOnFocusChangeListener();
      if (o == null) {
        return;
      }
      if (o instanceof TrackedListener) {
        FocusListenerWrapper flw = (FocusListenerWrapper) o;
        view.setOnFocusChangeListener(flw.delegate);
      }
    } catch (Throwable t) {
      CommonUtils.reportError(t);
    }
  }

  /**
   * Wrap the focus listener on a view.
   *
   * @param view The view on which to wrap the focus listener.
   * @param lf The listener filter which indicates what listeners I can wrap.
   * @return True if the view is already wrapped with a {@link FocusListenerWrapper}, if there
   * was an existing focus listener or if the view handles focus changes itself, otherwise false.
   */
  public static boolean wrapFocus(View view, ListenerFilter lf) {
    try {
      View.OnFocusChangeListener o = view.getOnFocusChangeListener();
      if (o instanceof TrackedListener) {
        return true;
      }

      boolean result = (o != null);
      // Views that override onFocusChanged are counted as handled and are not wrapped.
      if (ListenerReflector.overridesOnFocusChanged(view)) {
        // Custom own focus change. We are going to skip.
        result = true;
      } else if (!lf.allows(ListenerFilter.ListenerType.FOCUS, result)) {
        return false;
      } else {
        FocusListenerWrapper flw = new FocusListenerWrapper(o);
        view.setOnFocusChangeListener(flw);
      }
      // False when a wrapper was installed on a view that had no previous listener.
      return result;
    } catch (Throwable t) {
      CommonUtils.reportError(t);
      return false;
    }
  }

  @Override
  public void onFocusChange(View view, boolean focused) {
    if (focused) {
      // Harvest the text for the view at focus time.
      lastText = CommonUtils.getViewName(view);
    }
    try {
      ViewTrackingManager.updateFocus(view, true);
    } catch (Throwable t) {
      CommonUtils.reportError(t);
      // ui activity should continue.
    } finally {
      if (delegate != null) {
        // The delegate is called even when the focus update fails.
        delegate.onFocusChange(view, focused);
      }
    }

    if (!focused) {
      // Check to see if the text in the view has changed. If it has, remember it.
      try {
        String currentText = CommonUtils.getViewName(view);
        // On blur, lastText is updated only when the name has changed; nothing else is done with
        // the change here.
        if (CommonUtils.areEqual(lastText, currentText)) {
          // No change, we should not do anything here.
          return;
        }
        lastText = currentText;
      } catch (Throwable t) {
        CommonUtils.reportError(t);
        // Ignore.
      }
    }
  }
}
