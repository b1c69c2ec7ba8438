/*
 * Animates a view's width from startWidth to targetWidth by setting its FrameLayout width on each
 * frame and requesting layout; views with other layout params are left unchanged.
 */
package animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout

internal class ViewWidthAnimation(
    private var view: View,
    private val targetWidth: Int,
    private var startWidth: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        super.applyTransformation(interpolatedTime, transformation)
        // With start 100, target 300 and interpolatedTime 0.5 this gives 200.0, and toInt
        // truncates any fraction.
        val newWidth = startWidth + (targetWidth - startWidth) * interpolatedTime
        view.apply {
            (this.layoutParams as? FrameLayout.LayoutParams)?.let {
                it.width = newWidth.toInt()
                this.requestLayout()
            }
        }
    }

    override fun willChangeBounds(): Boolean = true
}
