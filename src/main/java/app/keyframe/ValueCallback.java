/*
 * Supplies an animated value on request. getValue packs the frame range, the start and end values
 * and three progress figures into one reused LottieFrameInfo, then hands it to computeValue. The
 * base computeValue ignores that info and returns the value given at construction, which may be
 * null. Subclasses can override computeValue to derive a value instead.
 */
package app.keyframe;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class ValueCallback<T> {
  private BaseKeyframeAnimation<?, ?> animation;
  private final LottieFrameInfo<T> helper = new LottieFrameInfo<>();
  @Nullable
  protected T value;

  public ValueCallback() {
    this.value = null;
  }

  public ValueCallback(@Nullable T value) {
    this.value = value;
  }

  public final T getValue(float startFrame, float endFrame,
      T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress,
      float overallProgress) {
    return computeValue(
        helper.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
  }

  public T computeValue(LottieFrameInfo<T> keyframeInfo) {
    return value;
  }

  public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
    this.animation = animation;
  }
}
