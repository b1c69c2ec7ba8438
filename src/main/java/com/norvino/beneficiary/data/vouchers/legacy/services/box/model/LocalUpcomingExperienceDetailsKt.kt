/*
 * Maps an API UpcomingExperience into the parcelable LocalUpcomingExperienceDetails, converting
 * partner, booking, restrictions, components and images to local types.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import app.mapping.toPartner
import com.norvino.beneficiary.api.model.UpcomingExperience
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Experience
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.ItemImage

/**
 * Each component becomes a COMPONENT Experience carrying the parent experience's id, because this
 * inside the lambda is still the UpcomingExperience. Missing images become an empty list, while
 * missing restrictions stay null.
 */
fun UpcomingExperience.toLocalUpcomingDetails() = LocalUpcomingExperienceDetails(
    id = this.id,
    name = this.name,
    description = this.description,
    averageRating = this.averageRating,
    components = this.components.map { Experience(this.id, it.name, Experience.ExperienceType.COMPONENT) },
    partner =  this.partner.toPartner(),
    booking = this.booking.toLocalBookingDetails(),
    peopleNumber = this.peopleNumber,
    reviewsNumber = this.reviewsNumber,
    restrictions = this.experienceAvailabilityRestrictions?.toLocalRestrictionsBaseValueModel(),
    images = this.images?.map { ItemImage(it.url) } ?: emptyList(),
)
