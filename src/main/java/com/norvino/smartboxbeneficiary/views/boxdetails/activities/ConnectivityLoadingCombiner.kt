/*
 * Combines a connectivity flag and a loading flag: true only when connected and not loading.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import f.b.u.c_2

internal object ConnectivityLoadingCombiner : c_2<Boolean, Boolean, Boolean> {
    override fun a(connectivity: Boolean, loading: Boolean)  = connectivity && !loading
}
