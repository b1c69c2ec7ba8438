package app.booking2

import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalRestrictions

/**
 * Extension function to map LocalRestrictions to a list of RestrictionInfo items.
 * This converts each restriction text into an item suitable for display in the RecyclerView.
 */
fun LocalRestrictions.toRestrictionInfos(): List<RestrictionInfo> {
    // Keeps source order; an empty restrictions list gives an empty result.
    return restrictions.map(::RestrictionInfo)
}
