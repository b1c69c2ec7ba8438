/*
 * Renders a link with the normal URLSpan styling, except that underlining is switched off
 * afterward.
 */
package com.norvino.beneficiary.data.vouchers.legacy.utils

import android.text.TextPaint
import android.text.style.URLSpan

internal class URLSpanNoUnderline protected constructor() : URLSpan(null as String?) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
