package app.activity.mapping

import activity.model.Activity2
import app.cms.config.TripadvisorImages
import com.norvino.beneficiary.api.model.ActivityDetails
import app.experience2.ExperienceMapper
import app.partner.PartnerMapper
import app.util.orFalse

/**
 * Maps an API activity into a favourite-activity domain model. The result always has isPlusActivity
 * and isExperience set to false, null images become an empty list, a null
 * hasMelveTo becomes false, and null restrictions stay null.
 */
fun ActivityDetails.toDomainActivity(tripadvisorImages: TripadvisorImages?): Activity2.FavoriteActivity {
    return Activity2.FavoriteActivity(
        id = id,
        name = name,
        description = description,
        beneficiaryBookingFlow = beneficiaryBookingFlow,
        sbxReviewsCount = reviewsNumber,
        sbxRating = averageRating,
        isReservable = isReservable,
        experiences = experiences.map { ExperienceMapper.toExperienceModel(it) },
        partner = PartnerMapper.fromPartnerDetails(partner, tripadvisorImages),
        peopleNumber = peopleNumber.orEmpty(),
        images = images?.map { it.url } ?: emptyList(),
        hasMelveTo = hasMelveTo.orFalse(),
        experienceAvailabilityRestrictions = experienceAvailabilityRestrictions?.map { it.value },
        isPlusActivity = false,
        isExperience = false,
    )
}
