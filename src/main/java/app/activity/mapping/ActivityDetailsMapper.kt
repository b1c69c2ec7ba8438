package app.activity.mapping

import activity.model.Activity2
import app.cms.config.TripadvisorImagesCmsConfig
import com.norvino.beneficiary.api.model.ActivityDetails
import app.experience2.ExperienceMapper
import app.partner.PartnerMapper
import util.orFalse

/**
 * Maps an API activity into a favourite-activity domain model. The result always has isFavorite
 * and scrollUntilRestrictions set to false, null images become an empty list, a null
 * hasMelveTo becomes false, and null restrictions stay null.
 */
fun ActivityDetails.toDomainActivity(tripadvisorImages: TripadvisorImagesCmsConfig): Activity2.FavoriteActivity2 {
    return Activity2.FavoriteActivity2(
        id = id,
        name = name,
        description = description,
        campaign = beneficiaryBookingFlow,
        reviewsNumber = reviewsNumber,
        averageRating = averageRating,
        reservable = isReservable,
        experiences = experiences.map { ExperienceMapper.toExperienceModel(it) },
        partner = PartnerMapper.fromPartnerDetails(partner, tripadvisorImages),
        people = peopleNumber.orEmpty(),
        images = images?.map { it.url } ?: emptyList(),
        extraNightAllowed = hasMelveTo.orFalse(),
        extraNightTags = experienceAvailabilityRestrictions?.map { it.value },
        isFavorite = false,
        scrollUntilRestrictions = false,
    )
}
