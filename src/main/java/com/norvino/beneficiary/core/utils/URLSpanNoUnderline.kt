/*
 * A URL span that keeps the link drawing set up by URLSpan but removes the underline.
 */
package com.norvino.beneficiary.core.utils

import android.text.TextPaint
import android.text.style.URLSpan

internal class URLSpanNoUnderline(url: String) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        // `super` runs first, so its underline setting is then turned off.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

}
