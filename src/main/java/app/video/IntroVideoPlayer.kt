/*
 * Plays a looping raw video inside a TextureView. attach stores the view and installs a surface
 * listener. The MediaPlayer is only created once the surface becomes available, so play and pause
 * do nothing before that, or after release. release detaches the listener and frees the player,
 * and calls can then start again with attach.
 */
package app.video

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import app.resources2.RawResources

class IntroVideoPlayer {

    /**
     * Null until a surface has become available, and again after release.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var textureView: TextureView? = null

    fun attach(texture: TextureView) {
        this.textureView = texture

        texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                try {
                    // Clears any player from an earlier surface first, so a new surface never
                    // leaves the old one playing. The stored view and this listener stay in place.
                    mediaPlayer?.stop()
                    mediaPlayer?.release()
                    mediaPlayer = null

                    // Each available surface gets a fresh player created from the view's context.
                    val player = MediaPlayer.create(texture.context, RawResources.onboardingbackground)
                    mediaPlayer = player
                    player.apply {
                        // Wraps the SurfaceTexture in a Surface so that decoded frames render into
                        // the view.
                        setSurface(Surface(surface))
                        isLooping = true
                        // Fills the whole view while keeping the video's aspect ratio, cropping
                        // whatever overflows.
                        setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                        setOnPreparedListener { start() }
                    }
                } catch (e: Exception) {
                    // Failures are only logged, so playback may silently be missing.
                    System.err.println("Error playing intro video: ${e.message}")
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    fun play() {
        mediaPlayer?.start()
    }

    fun pause() {
        mediaPlayer?.pause()
    }

    fun release() {
        // The listener is cleared first, so a later surface event cannot create a new player after
        // release.
        textureView?.surfaceTextureListener = null
        mediaPlayer?.stop()
        mediaPlayer?.release()
        textureView = null
        mediaPlayer = null
    }
}
