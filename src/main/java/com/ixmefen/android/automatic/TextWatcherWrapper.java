/*
 * Attaches a text watcher to tracked text views that reports edits on captured views to the
 * tracker and updates focus after edits on other views. Each watcher is also recorded in
 * ListenerReflector's view-touch registry, which addTextWatcher checks so it does not add a second
 * watcher, and which removeTextWatcher uses to find and detach it.
 */
package com.ixmefen.android.automatic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.tracking2.CommonUtils;
import app.tracking2.SessionMode;

import java.util.ArrayList;

public class TextWatcherWrapper implements TextWatcher, TrackedListener {

  private final TextView view;

  public TextWatcherWrapper(TextView view) {
    this.view = view;
  }

  public static boolean hasTextWatchers(View view) {
    try {
      // Only EditText views are examined; a null or empty watcher list gives false.
      if (!(view instanceof EditText)) {
        return false;
      }
      TextView tv = (TextView) view;
      ArrayList<TextWatcher> textWatchers = ListenerReflector.getTextWatchers(tv);
      if (textWatchers == null) {
        return false;
      }
      return textWatchers.size() > 0;
    } catch (Throwable t) {
      CommonUtils.reportError(t);
      return false;
    }
  }

  public static void removeTextWatcher(View view) {
    try {
      if (!(view instanceof TextView)) {
        return;
      }
      TextView tv = (TextView) view;
      TrackedListener otl = ListenerReflector.getViewTouchListener(tv);
      // The registry entry is removed only when it holds one of these watchers, and in the same
      // step as detaching that watcher from the view.
      if (otl instanceof TextWatcherWrapper) {
        TextWatcherWrapper twl = (TextWatcherWrapper) otl;
        tv.removeTextChangedListener(twl);
        ListenerReflector.removeViewTouchListener(tv);
      }
    } catch (Throwable t) {
      CommonUtils.reportError(t);
    }
  }

  /**
   * @return true when a TextWatcherWrapper is already set up or when a view touch listener
   * was already registered, false otherwise.
   */
  public static boolean addTextWatcher(View view, ListenerFilter lf) {
    try {
      // A view that shouldTrackView rejects is neither watched nor counted.
      if (!CommonUtils.shouldTrackView(view)) {
        return false;
      }
      TextView tv = (TextView) view;

      boolean result;
      TrackedListener otl = ListenerReflector.getViewTouchListener(tv);
      if (otl instanceof TextWatcherWrapper) {
        // We are already setup!
        result = true;
      } else {
        // Another registered listener makes result true, and by ListenerFilter.allows that always
        // permits adding; with none, the KEY bit must be clear.
        result = otl != null;
        if (!lf.allows(ListenerFilter.ListenerType.KEY, result)) {
          return false;
        }
        TextWatcherWrapper tw = new TextWatcherWrapper(tv);
        tv.addTextChangedListener(tw);
        ListenerReflector.registerViewTouchListener(tv, tw);
      }
      return result;
    } catch (Throwable t) {
      CommonUtils.reportError(t);
      return false;
    }
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count,
      final int after) {

  }

  /**
   * Captured views report each change as a view interaction, while afterTextChanged handles views
   * that are not captured, so isCaptured decides which path an edit takes.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Report the text change for captured views.
    if (CommonUtils.isCaptured(view)) {
      ListenerReflector.getTracker().onViewClicked(view, SessionMode.AUTOMATIC);
    }
  }

  @Override
  public void afterTextChanged(final Editable s) {
    if (!CommonUtils.isCaptured(view)) {
      ViewTrackingManager.updateFocus(view, true);
    }
  }
}
