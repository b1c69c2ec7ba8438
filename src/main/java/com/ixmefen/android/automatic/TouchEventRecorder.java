package com.ixmefen.android.automatic;

import android.view.MotionEvent;
import android.view.View;

/**
 * TouchEventRecorder wraps other OnTouchListeners in order to capture TouchEvents.
 *
 */
public class TouchEventRecorder implements View.OnTouchListener {

  /**
   * Holds a copy, not the framework's event, so it stays valid after dispatch returns. Older
   * copies are dropped without recycle.
   */
  private MotionEvent lastEvent = null;
  private final View.OnTouchListener delegate;

  /**
   * Create a TouchEventRecorder
   *
   * @param delegate the listener to delegate and capture TouchEvents for
   */
  public TouchEventRecorder(View.OnTouchListener delegate) {
    this.delegate = delegate;
  }

  public MotionEvent getLastEvent() {
    return lastEvent;
  }

  public View.OnTouchListener getDelegate() {
    return delegate;
  }

  public void setLastEvent(MotionEvent lastEvent) {
    this.lastEvent = lastEvent;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int action = event.getActionMasked();
    boolean down = action == MotionEvent.ACTION_DOWN;
    // Only initial and extra-finger presses are recorded; moves and releases keep the previous
    // copy.
    if (down || action == MotionEvent.ACTION_POINTER_DOWN) {
      lastEvent = MotionEvent.obtain(event);
    }
    // With no delegate, returns false so the touch is not reported as consumed.
    return delegate != null ? delegate.onTouch(view, event) : false;
  }
}
