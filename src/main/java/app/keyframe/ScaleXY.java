/*
 * A mutable pair of x and y scale factors. isEqualTo compares each with exact float equality, so
 * values that differ only by rounding do not match.
 */
package app.keyframe;

public class ScaleXY {

  private float scaleX;
  private float scaleY;

  public ScaleXY(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  public ScaleXY() {
    this(1f, 1f);
  }

  public boolean isEqualTo(float scaleX, float scaleY) {
    return this.scaleX == scaleX && this.scaleY == scaleY;
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }

  public void set(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  @Override public String toString() {
    return getScaleX() + "x" + getScaleY();
  }
}
