/*
 * Reads a nullable Int as 0 when it is null, inlined at each call site.
 */
package com.norvino.beneficiary.core.utils

public val Int?.orZero:Int
    @JvmName("orZero")
    inline get() = this ?: 0
