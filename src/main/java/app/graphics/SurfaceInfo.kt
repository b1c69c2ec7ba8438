/*
 * Contract for a size, a frame count and a draw call; its empty companion lets extension functions
 * attach to SurfaceInfo.
 */
package app.graphics

interface SurfaceInfo {
    val width: Int
    val height: Int
    val frameCount: Int
    fun draw()

    companion object
}
