package com.norvino.smartboxbeneficiary.views.voucherconfirmationcodeinput.activities

import android.view.KeyEvent
import android.widget.EditText
import io.reactivex.functions.Predicate

// Matches a backspace press on an input that holds no text.
internal class BackspaceOnEmptyListener(private val editText: EditText) : Predicate<KeyEvent> {
    /**
     * Only the key-down of DEL counts, so one press yields one event; text made of whitespace
     * alone is treated as empty.
     */
    override fun test(keyEvent: KeyEvent): Boolean {
        return keyEvent.action == KeyEvent.ACTION_DOWN &&
                (keyEvent.keyCode == KeyEvent.KEYCODE_DEL) &&
                editText.text.trim().isEmpty()
    }
}
