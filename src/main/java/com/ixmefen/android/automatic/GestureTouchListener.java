/*
 * Wraps a view's existing touch listener so that each touch event is fed to a gesture detector and
 * a scale detector and then handed to the wrapped listener, whose return value is passed back.
 * Static helpers use ListenerReflector to read listeners and class overrides, decide which views
 * get wrapped, and put the wrapped listener back on restore. Fling callbacks report a pan on
 * scrollable views or a four-way swipe on other views. Scale callbacks report a pinch on image
 * views, both through ListenerReflector's tracker. The down event kept in a static field is shared
 * by all instances and copied into each report.
 */
package com.ixmefen.android.automatic;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import app.tracking2.CommonUtils;
import app.tracking2.UiEventListener;

import com.ixmefen.android.dependencies.GestureType;

/**
 * GestureTouchListener captures touch and gesture based events and reports them to the Tracker.
 *
 */
public class GestureTouchListener implements View.OnTouchListener {

  /**
   * Most recent ACTION_DOWN or ACTION_POINTER_DOWN seen by any instance; because it is static, a
   * later touch on another wrapped view replaces it.
   */
  private static MotionEvent lastMotionEvent;
  private final Context context;
  /**
   * Listener that was on the view before wrapping; it may be null, in which case onTouch returns
   * false.
   */
  private final View.OnTouchListener delegate;
  private final GestureDetector gestureDetector;
  private final ScaleGestureDetector scaleDetector;

  /**
   * Set by ScaleListener when an image view is pinched and cleared on the next ACTION_DOWN; while
   * it is set, onFling reports nothing.
   */
  private boolean scaling = false;

  /**
   * Create a parent GestureTouchListener.
   *
   * @param view the view being observed for touch events or gestures.
   * @param delegate the touch listener that was replaced with this GestureTouchListener.
   **/
  GestureTouchListener(View view, View.OnTouchListener delegate) {
    this.context = view.getContext();
    this.delegate = delegate;
    // Each instance owns its own pair of detectors, so gesture state is not shared across views,
    // and both callbacks receive the same view so they can measure it.
    this.gestureDetector = new GestureDetector(context, new GestureListener(view));
    this.scaleDetector = new ScaleGestureDetector(context,new ScaleListener(view));
  }

  /**
   * Multiplies the drawable's intrinsic size by the X and Y scale entries of the image matrix
   * (indices 0 and 4) and rounds, e.g. a 200 by 100 drawable at scale 1.5 gives 300 by 150.
   */
  private static PointF getScaledImageSize(ImageView view) {
    float[] values = getImageMatrixValues(view);

    PointF drawableSize = getDrawableSize(view);
    float width = Math.round(drawableSize.x * values[0]);
    float height = Math.round(drawableSize.y * values[4]);
    return new PointF(width, height);
  }

  private static float[] getImageMatrixValues(ImageView view) {
    float[] values = new float[9];
    // Android's Matrix fills the nine values row by row, so indices 2 and 5 are the X and Y
    // translations used by getScrollOffset.
    view.getImageMatrix().getValues(values);
    return values;
  }

  private static MotionEvent getLastMotionEventCopy() {
    MotionEvent event = lastMotionEvent;
    if (event != null) {
      // Hands out a fresh copy so the receiver can keep or recycle it without affecting the shared
      // field.
      return MotionEvent.obtain(event);
    }
    return null;
  }

  private static PointF getDrawableSize(ImageView view) {
    Drawable drawable = view.getDrawable();
    float width = drawable.getIntrinsicWidth();
    float height = drawable.getIntrinsicHeight();
    return new PointF(width, height);
  }

  /**
   * Divides the rounded scaled size by the intrinsic size, so the result is the matrix scale up to
   * rounding: a 300 pixel wide drawable at matrix scale 1.5 gives 450 / 300 = 1.5.
   */
  private static PointF getImageScale(ImageView view) {
    PointF scaled = getScaledImageSize(view);
    PointF size = getDrawableSize(view);
    float x = scaled.x / size.x;
    float y = scaled.y / size.y;
    return new PointF(x, y);
  }

  /**
   * Returns how far the content has moved, using a different measure for image views, list views
   * and all other views.
   */
  private static PointF getScrollOffset(View view) {
    float scrollX = 0;
    float scrollY = 0;
    if (view instanceof ImageView) {
      ImageView image = (ImageView) view;
      float[] values = getImageMatrixValues(image);
      PointF size = getDrawableSize(image);
      PointF scaled = getScaledImageSize(image);

      // Negating the translation and dividing by the scale gives the offset in drawable pixels:
      // with a translation of -100, a 200 pixel drawable and a scaled width of 400, scrollX is 100
      // * 200 / 400 = 50.
      scrollX = (0 - values[2]) * size.x / scaled.x;
      scrollY = (0 - values[5]) * size.y / scaled.y;
    }
    else if (view instanceof ListView) {
      ListView listView = (ListView) view;
      View child = listView.getChildAt(0);
      // Estimates the list's offset by taking every row to be as tall as the first visible child:
      // with first position 3, rows 50 high and the first child's top at -20, scrollY is 20 + 150
      // = 170.
      scrollY = (-child.getTop() + listView.getFirstVisiblePosition() * child.getHeight());
    }
    else {
      scrollX = view.getScrollX();
      scrollY = view.getScrollY();
    }
    return new PointF(scrollX, scrollY);
  }

  /**
   * Returns true if the view can scroll either horizontally or vertically in either direction.
   *
   * @return true if the view can be scrolled, otherwise false.
   */
  public static boolean canScroll(View view) {
    // Direction -1 checks left or up and 1 checks right or down, so a view scrolled to one end
    // still counts as scrollable.
    boolean checkHorizontal = view.canScrollHorizontally(-1) || view.canScrollHorizontally(1);
    boolean checkVertical = view.canScrollVertically(-1) || view.canScrollVertically(1);
    return checkHorizontal || checkVertical;
  }

  /**
   * Puts the original touch listener back on a view whose listener was wrapped.
   *
   * @param view the targeted view with a wrapped listener being restored.
   **/
  public static void restoreTouchListener(View view) {
    try {
      // The listener is read through reflection; any failure is reported and leaves the view as it
      // was.
      View.OnTouchListener listener = ListenerReflector.getOnTouchListener(view);
      if (listener == null) {
        return;
      }
      else if (listener instanceof TrackedListener) {
        // Only acts when the current listener is a TrackedListener; a view with any other listener
        // keeps it.
        view.setOnTouchListener(((GestureTouchListener) listener).delegate);
      }
    }
    catch (Throwable t) {
      CommonUtils.reportError(t);
    }
  }

  /**
   * Puts the original touch listener back on a view group whose listener was wrapped.
   *
   * @param viewGroup the targeted view group with a wrapped listener being restored.
   **/
  public static void restoreGroupTouchListener(ViewGroup viewGroup) {
    try {
      View.OnTouchListener listener = ListenerReflector.getOnTouchListener(viewGroup);
      if (listener == null) {
        return;
      }
      // Unlike restoreTouchListener, a view group is restored only when its class declares
      // onTouchEvent somewhere below View.
      if (listener instanceof GestureTouchListener
          && ListenerReflector.overridesOnTouchEvent(viewGroup)) {
        viewGroup.setOnTouchListener(((GestureTouchListener) listener).delegate);
      }
    }
    catch (Throwable t) {
      CommonUtils.reportError(t);
    }
  }

  /**
   * Instead of replacing the original touch listener of a view we wrap it and track it.
   *
   * @param view the targeted view with a listener being replaced and wrapped.
   **/
  public static void attachTouchListener(View view) {
    try {
      View.OnTouchListener listener = ListenerReflector.getOnTouchListener(view);
      // A listener that is already tracked is left alone unless it is an ItemClickListenerWrapper,
      // which gets wrapped.
      if (listener instanceof TrackedListener
          && !(listener instanceof ItemClickListenerWrapper)) {
        return;
      }
      // Views with no click, long-click, touch or drag listener are skipped; a view with only a
      // click listener is still wrapped, with a null delegate.
      if (!ListenerReflector.hasAnyTouchListener(view)) {
        return;
      }
      else if (!ListenerReflector.overridesOnTouchEvent(view)) {
        // Reached only when the view's class does not declare its own onTouchEvent below View.
        view.setOnTouchListener(new GestureTouchListener(view, listener));
      }
    }
    catch (Throwable t) {
      CommonUtils.reportError(t);
    }
  }

  /**
   * Instead of replacing the original touch listener of a view group we wrap it and track it.
   *
   * @param viewGroup the targeted view with a listener being replaced and wrapped.
   **/
  public static void attachGroupTouchListeners(ViewGroup viewGroup) {
    try {
      View.OnTouchListener listener = ListenerReflector.getOnTouchListener(viewGroup);
      if (listener instanceof TrackedListener
          && !(listener instanceof ItemClickListenerWrapper)) {
        return;
      }
      // A group is wrapped only when ListenerReflector.hasActivityMethod finds its class in the
      // widget or material packages and its Activity declares onTouchEvent.
      if (ListenerReflector.groupOverridesOnTouchEvent(viewGroup)) {
        viewGroup.setOnTouchListener(new GestureTouchListener(viewGroup, listener));
        // put listener on the child view groups too
        for (int index = viewGroup.getChildCount() - 1; index >= 0; index--) {
          View childView = viewGroup.getChildAt(index);
          // Only direct children that are view groups are wrapped, each around its own current
          // listener, and they are not checked for an existing tracked listener the way the group
          // is.
          if (childView instanceof ViewGroup) {
            View.OnTouchListener childListener = ListenerReflector.getOnTouchListener(childView);
            childView.setOnTouchListener(new GestureTouchListener(childView, childListener));
          }
        }
      }
    }
    catch (Throwable t) {
      CommonUtils.reportError(t);
    }
  }

  public boolean isScaling() {
    return scaling;
  }

  public void setScaling(boolean scaling) {
    this.scaling = scaling;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    try {
      final int action0 = MotionEvent.ACTION_DOWN;
      // ACTION_DOWN starts a new gesture, so the scaling flag from a previous pinch is cleared
      // before the detectors run.
      if (event.getAction() == action0) {
        setScaling(false);
      }
      final int actionMasked = event.getActionMasked();
      // Masked actions are compared so that a second finger's ACTION_POINTER_DOWN matches whatever
      // its pointer index.
      boolean accept = actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_DOWN;
      if (accept) {
        lastMotionEvent = MotionEvent.obtain(event);
      }
      // Both detectors see every event; tracker calls happen inside their callbacks, not here.
      gestureDetector.onTouchEvent(event);
      scaleDetector.onTouchEvent(event);
    }
    catch (Throwable t) {
      try {
        // the catch (Throwable t) is to make sure that all errors from the tracker don't propagate
        // to the client code.
        CommonUtils.reportError(t);
      }
      catch (Throwable reportFailure) {
        // If reporting the error itself fails and there is no delegate, the report's failure is
        // thrown to the caller; otherwise the delegate still receives the event.
        if (delegate == null) {
          throw reportFailure;
        }
        return delegate.onTouch(view, event);
      }
      return delegate != null ? delegate.onTouch(view, event) : false;
    }
    // The delegate's answer decides whether the event is consumed; with no delegate the event is
    // never consumed here.
    return delegate != null ? delegate.onTouch(view, event) : false;
  }

  /**
   * Turns fling callbacks into pan or swipe reports and keeps the last scroll step to include in
   * them.
   */
  public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final View view;

    /**
     * Compared against MotionEvent coordinate differences in pixels and fling velocities in pixels
     * per second.
     */
    private final int swipeDistanceThreshold = 100;
    private final int swipeVelocityThreshold = 100;

    /**
     * Latest distance pair passed to onScroll, which GestureDetector gives as the step since the
     * previous onScroll call, not the whole drag.
     */
    private float lastScrollX;
    private float lastScrollY;

    public GestureListener(View view) {
      this.view = view;
    }

    @Override
    public boolean onFling(final MotionEvent e1,
        final MotionEvent e2,
        final float velocityX,
        final float velocityY) {
      // GestureDetector can pass a null first event; no report is made then.
      if (e1 == null || e2 == null) {
        return super.onFling(e1, e2, velocityX, velocityY);
      }
      final float startX = e1.getX();
      final float startY = e1.getY();
      final float endX = e2.getX();
      final float endY = e2.getY();

      final boolean scaling = isScaling();
      if (!scaling) {
        if (canScroll(view)) {
          // The pan is reported from a runnable passed to the integration service's runOnUiThread,
          // and the offset and down-event copy are read when it runs.
          Runnable runnable = new Runnable() {

            @Override
            public void run() {
              try {
                PointF position = getScrollOffset(view);
                final MotionEvent lastMotionEvent = getLastMotionEventCopy();
                final UiEventListener tracker = ListenerReflector.getTracker();
                tracker.onPan(GestureType.SCROLL, lastScrollX, lastScrollY, position.x, position.y,
                    velocityX, velocityY, startX, startY,
                    lastMotionEvent, ListenerReflector.getLastSensorEvent());
              }
              catch (Throwable t) {
                CommonUtils.reportError(t);
              }
            }
          };
          CommonUtils.getIntegrationService().runOnUiThread(runnable);
        }
        // Swipe handling covers views that cannot scroll; horizontal is tested first, so a
        // diagonal fling that passes both tests counts as left or right.
        if (!canScroll(view)) {

          boolean horizontalDistance = Math.abs(startX - endX) > swipeDistanceThreshold;
          boolean verticalDistance = Math.abs(startY - endY) > swipeDistanceThreshold;

          boolean horizontalVelocity = Math.abs(velocityX) > swipeVelocityThreshold;
          boolean verticalVelocity = Math.abs(velocityY) > swipeVelocityThreshold;

          GestureType gestureType = null;
          if (horizontalVelocity && horizontalDistance) {
            // For example startX 300, endX 100 and velocityX -500 pass both thresholds (distance
            // 200, speed 500), and because startX is larger the swipe is SWIPE_LEFT.
            gestureType = startX > endX ? GestureType.SWIPE_LEFT : GestureType.SWIPE_RIGHT;
          }
          else if (verticalVelocity && verticalDistance) {
            gestureType = startY > endY ? GestureType.SWIPE_UP : GestureType.SWIPE_DOWN;
          }
          // A fling that fails the distance or speed test on both axes produces no report.
          if (gestureType != null) {
            ListenerReflector.getTracker().onSwipe(gestureType, lastScrollX, lastScrollY,
                velocityX, velocityY, startX, startY, getLastMotionEventCopy(),
                ListenerReflector.getLastSensorEvent());
          }
        }
      }
      return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      lastScrollX = distanceX;
      lastScrollY = distanceY;
      return super.onScroll(e1, e2, distanceX, distanceY);
    }
  }

  /**
   * Records the direction of a pinch and reports it when the pinch ends.
   */
  public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    private final View view;

    private GestureType lastGestureType;

    public ScaleListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      float scaleFactor = detector.getScaleFactor();

      // A factor of exactly 1.0 counts as ZOOM_OUT, and only the direction from the last onScale
      // call is kept.
      lastGestureType = scaleFactor > 1.0f ? GestureType.ZOOM_IN : GestureType.ZOOM_OUT;

      if (view instanceof ImageView) {
        // Only image views set the flag, so fling reports are held back only for pinched images.
        setScaling(true);
      }
      return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      // Returning true lets the detector go on to deliver onScale and onScaleEnd.
      return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
      Runnable runnable = new Runnable() {

        @Override
        public void run() {
          try {
            // Only image views are reported; lastGestureType is still null here if onScale never
            // ran during the pinch.
            if (view instanceof ImageView) {
              ImageView image = (ImageView) view;
              PointF position = getScrollOffset(view);
              PointF size = getScaledImageSize(image);
              PointF scale = getImageScale(image);
              ListenerReflector.getTracker().onPinch(lastGestureType, scale.x, scale.y, position.x, position.y,
                  size.x, size.y, getLastMotionEventCopy(), ListenerReflector.getLastSensorEvent());
            }
          }
          catch (Throwable t) {
            CommonUtils.reportError(t);
          }
        }
      };
      CommonUtils.getIntegrationService().runOnUiThread(runnable);
    }
  }
}
