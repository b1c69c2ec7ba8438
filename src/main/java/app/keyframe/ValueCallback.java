package app.keyframe;

import androidx.annotation.Nullable;

import animation.KeyframeAnimation;

/**
 * Supplies a property value for each frame. The base computeValue ignores the frame info and
 * returns the fixed value, which may be null.
 */
public class ValueCallback<T> {
  private KeyframeAnimation<?, ?> animation;
  /**
   * A single instance per callback. Every getValue call passes its arguments through this
   * instance's set before computeValue runs.
   */
  private final FrameInfo<T> helper = new FrameInfo<>();
  @Nullable
  protected T value;

  public ValueCallback() {
    this.value = null;
  }

  public ValueCallback(@Nullable T value) {
    this.value = value;
  }

  /**
   * Final so every caller goes through computeValue. Subclasses override that method instead.
   */
  public final T getValue(float startFrame, float endFrame,
      T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress,
      float overallProgress) {
    return computeValue(
        helper.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
  }

  public T computeValue(FrameInfo<T> keyframeInfo) {
    return value;
  }

  public final void setAnimation(KeyframeAnimation<?, ?> animation) {
    this.animation = animation;
  }
}
