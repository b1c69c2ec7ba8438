/*
 * Maps a nullable box to a pair of its filter search term and date; a null box gives two nulls.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import com.norvino.smartboxbeneficiary.state.states.Box
import org.threeten.bp.f_2

internal object FilterInfoPairFunctionTab : (Box?) -> Pair<String?, f_2?> {
    override fun invoke(box: Box?): Pair<String?, f_2?>  = Pair(box?.filterInformation?.searchTerm, box?.date)
}
