/*
 * A file-private holder for an arc's rotation, start angle, end angle and scale.
 */
package ui.progress

private class ArcState(
    val rotation: Float,
    val startAngle: Float,
    val endAngle: Float,
    val scale: Float,
)
