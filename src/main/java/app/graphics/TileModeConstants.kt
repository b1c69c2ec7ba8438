/*
 * Exposes tile modes as integer ids through a single ids holder, plus the framework's decal mode
 * through a shared provider.
 */
package app.graphics

import android.graphics.Shader
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The tile modes as the ids the app passes around (the values of Compose's TileMode: clamp 0,
 * repeat 1, mirror 2, decal 3).
 */
object TileModeConstants {

    val ids: TileModeIds = TileModeIds()

    /**
     * Ids match only when they are equal; for example, matches(ids.mirror(), 2) is true.
     */
    fun matches(id: Int, other: Int): Boolean = id == other

    class TileModeIds internal constructor() {
        fun clamp(): Int = 0
        fun repeat(): Int = 1
        fun mirror(): Int = 2
        fun decal(): Int = 3
    }
}

/**
 * Gives the framework tile modes that exist only on newer Android versions.
 */
class TileModeProvider private constructor() {

    /**
     * Callers must first check that the device runs API 31 (S) or later, because DECAL does not
     * exist on older versions.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun decal(): Shader.TileMode = Shader.TileMode.DECAL

    companion object {
        val instance: TileModeProvider = TileModeProvider()
    }
}
