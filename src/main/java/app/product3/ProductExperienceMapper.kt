/*
 * Converts a ProductExperience from the beneficiary API into an Experience2, keeping id, name,
 * image URLs and the partner's city and region.
 */
package app.product3

import app.pricing.ItemImageLegacy as ItemImage2
import com.norvino.beneficiary.api.model.ProductExperience
import experience.Experience2
import partner.model.PartnerLegacy
import partner.model.PartnerLocationLegacy

/**
 * Other partner fields are passed as empty strings; a null image list stays null.
 */
fun ProductExperience.toProduct(): Experience2 {
    return Experience2(
        id = id,
        partner = PartnerLegacy(
            "",
            location = PartnerLocationLegacy(
                partner.location.city,
                "",
                partner.location.regionName
            )
        ),
        name = name,
        images = images?.map { ItemImage2(it.url) }
    )
}
