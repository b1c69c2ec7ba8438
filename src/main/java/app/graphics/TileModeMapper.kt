/*
 * Maps an integer id to a Shader.TileMode by checking it against each id from TileModeConstants in
 * turn.
 */
package app.graphics

import android.graphics.Shader
import android.os.Build

fun Int.toTileMode(): Shader.TileMode {
    val ids = TileModeConstants.ids
    return when {
        TileModeConstants.matches(this, ids.clamp()) -> Shader.TileMode.CLAMP
        TileModeConstants.matches(this, ids.repeat()) -> Shader.TileMode.REPEAT
        TileModeConstants.matches(this, ids.mirror()) -> Shader.TileMode.MIRROR
        // DECAL exists only from API 31 (S), so older devices get CLAMP, as do unmatched ids.
        TileModeConstants.matches(this, ids.decal()) -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TileModeProvider.instance.decal()
        } else {
            Shader.TileMode.CLAMP
        }

        else -> Shader.TileMode.CLAMP
    }
}
