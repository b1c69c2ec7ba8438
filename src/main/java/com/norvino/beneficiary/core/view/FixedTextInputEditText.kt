/*
 * An edit text whose hint getter, below API 28, reads the hint field of TextView by reflection
 * instead of using the TextInputEditText getter. If the reflection fails, it falls back to that
 * getter.
 */
package com.norvino.beneficiary.core.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import java.lang.reflect.Field

class FixedTextInputEditText(otherContext: Context, attrs: AttributeSet?) :
    TextInputEditText(otherContext, attrs) {
    override fun getHint(): CharSequence? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            super.getHint()
        } else {
            try {
                superHintHack()
            } catch (e: Exception) {
                super.getHint()
            }
        }
    }

    @Throws(Exception::class)
    private fun superHintHack(): CharSequence? {
        // Throws NoSuchFieldException if TextView has no field with this name, and getHint catches
        // it.
        val field: Field = TextView::class.java.getDeclaredField("mHint")
        field.isAccessible = true
        return (field.get(this) as? CharSequence)
    }
}
