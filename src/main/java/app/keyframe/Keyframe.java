/*
 * Describes one span of an animation: a start and end value, the frame range they cover, and
 * optional easing. The easing is either one interpolator or a separate pair for x and y. When
 * built with a LottieComposition, getStartProgress and getEndProgress turn the frame bounds into
 * fractions of the composition's duration, and containsFrame tests a position against that
 * half-open range. Progress and unboxed numeric values are computed on first request and then
 * cached. Once a cache is filled, later changes to endFrame or endValue are not seen. Keyframes
 * built without a composition span progress 0 to 1 and hold a fixed value pair.
 */
package app.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {

  /**
   * Null only for the value-only constructors. The progress getters test this first and then
   * return the fixed bounds 0 and 1.
   */
  private final LottieComposition composition;

  @Nullable public final T startValue;

  /**
   * Not final, so it can be replaced after construction. However, getEndValueFloat and
   * getEndValueInt keep whichever value they read first.
   */
  @SuppressWarnings("WeakerAccess")
  @Nullable
  public T endValue;
  /**
   * The public constructors set either this or the x and y pair below, never both. Only the
   * protected constructor can set all three.
   */
  @Nullable
  public final Interpolator interpolator;
  @Nullable
  public final Interpolator xInterpolator;
  @Nullable
  public final Interpolator yInterpolator;
  /**
   * An absolute frame number. getStartProgress subtracts the composition's own start frame from it
   * before dividing.
   */
  public final float startFrame;

  /**
   * Null means the span runs to the end, which getEndProgress reports as progress 1.
   */
  @Nullable
  public Float endFrame;

  // Sentinel values mark the cached values as not yet computed.
  private float cachedStartFloat = -3987645.8f;
  /**
   * A value exactly equal to the sentinel cannot be told apart from an unset cache. It is re-read
   * from the boxed field on every call, with the same result.
   */
  private float cachedEndFloat = -3987645.8f;

  /**
   * 784923401 plays the same role for Integer values.
   */
  private int cachedStartInt = 784923401;
  private int cachedEndInt = 784923401;

  /**
   * Float.MIN_VALUE is the smallest positive float, not a negative number. Progress values are
   * compared to it exactly, so a real progress equal to it would be recomputed on each call.
   */
  private float cachedStartProgress = Float.MIN_VALUE;
  private float cachedEndProgress = Float.MIN_VALUE;

  /**
   * Public and mutable. No constructor here sets these, so they stay null until assigned from
   * outside.
   */
  @Nullable
  public PointF startControlPoint = null;
  @Nullable
  public PointF endControlPoint = null;

  /**
   * Single-interpolator form. The x and y interpolators stay null, so isLinear depends on
   * interpolator alone.
   */
  public Keyframe(
      LottieComposition composition,
      @Nullable T startValue,
      @Nullable T endValue,
      @Nullable Interpolator interpolator,
      float startFrame,
      @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Per-axis form. interpolator is null, and isLinear is false when either axis interpolator is
   * set.
   */
  public Keyframe(
      LottieComposition composition,
      @Nullable T startValue,
      @Nullable T endValue,
      @Nullable Interpolator xInterpolator,
      @Nullable Interpolator yInterpolator,
      float startFrame,
      @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(
      LottieComposition composition,
      @Nullable T startValue,
      @Nullable T endValue,
      @Nullable Interpolator interpolator,
      @Nullable Interpolator xInterpolator,
      @Nullable Interpolator yInterpolator,
      float startFrame,
      @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Fixed-value keyframe with no composition, so the progress getters return 0 and 1.
   * containsFrame then accepts any position from 0 up to, but not including, 1. The extreme frame
   * bounds never enter a progress calculation here.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * Reached only through create. Same shape as the fixed-value form, but with distinct start and
   * end values.
   */
  private Keyframe(T startValue, T endValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * Reads nothing from this instance. The returned keyframe has no composition, no interpolators
   * and no control points.
   */
  public Keyframe<T> create(T startValue, T endValue) {
      return new Keyframe<>(startValue, endValue);
  }

  /**
   * Compares against progress fractions, not frame numbers, so the argument must be on the same
   * 0-to-1 scale. The range is half-open: with start 0.2 and end 0.4, 0.2 is inside and 0.4 is
   * not, so a boundary belongs to one neighbour only.
   */
  public boolean containsFrame(float frame) {
    return frame >= getStartProgress() && frame < getEndProgress();
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (cachedEndProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        cachedEndProgress = 1f;
      } else {
        float totalCompDuration = composition.getDurationFrames();
        // Example: composition start frame 10, duration 100, startFrame 30 and endFrame 50 give 20
        // / 100 = 0.2 here. A zero duration makes this yield infinity or NaN under float rules.
        float endProgressFromStartProgress = (endFrame - startFrame) / totalCompDuration;
        // Adding to getStartProgress applies the composition's start-frame offset once, through
        // the start. Continuing the example, 0.2 + 0.2 = 0.4.
        cachedEndProgress = getStartProgress() + endProgressFromStartProgress;
      }
    }
    return cachedEndProgress;
  }

  public float getEndValueFloat() {
    if (cachedEndFloat == -3987645.8f) {
      // Unboxing cast. It throws ClassCastException when T is not Float, and NullPointerException
      // when endValue is null.
      cachedEndFloat = (Float) endValue;
    }
    return cachedEndFloat;
  }

  @SuppressWarnings("WeakerAccess")
  public int getEndValueInt() {
    if (cachedEndInt == 784923401) {
      // Same cast rules as the float getter, for Integer.
      cachedEndInt = (Integer) endValue;
    }
    return cachedEndInt;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (cachedStartProgress == Float.MIN_VALUE) {
      // Example: startFrame 30 in a composition starting at frame 10 with 100 frames gives (30 -
      // 10) / 100 = 0.2.
      cachedStartProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return cachedStartProgress;
  }

  public float getStartValueFloat() {
    if (cachedStartFloat == -3987645.8f) {
      cachedStartFloat = (Float) startValue;
    }
    return cachedStartFloat;
  }

  public int getStartValueInt() {
    if (cachedStartInt == 784923401) {
      cachedStartInt = (Integer) startValue;
    }
    return cachedStartInt;
  }

  public boolean isLinear() {
    // True only when all three interpolator fields are null, whichever constructor was used.
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  @Override public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
        + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
