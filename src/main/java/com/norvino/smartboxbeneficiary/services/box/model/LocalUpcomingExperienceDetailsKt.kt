/*
 * Converts an UpcomingExperience from the API model into the local parcelable form, turning each
 * component into a state Experience of type COMPONENT and passing partner, booking and
 * restrictions through their own converters.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import com.norvino.smartboxbeneficiary.api.model.UpcomingExperience
import com.norvino.smartboxbeneficiary.features.mappers.partner.toPartner
import com.norvino.smartboxbeneficiary.state.states.ItemImage

fun UpcomingExperience.toLocalUpcomingDetails(): LocalUpcomingExperienceDetails =
    LocalUpcomingExperienceDetails(
        id,
        name,
        description,
        averageRating,
        components.map { com.norvino.smartboxbeneficiary.state.states.Experience(
            id,
            it.name,
            com.norvino.smartboxbeneficiary.state.states.Experience.Type.COMPONENT
        ) },
        partner.toPartner(),
        booking.toLocalBookingDetails(),
        peopleNumber,
        reviewsNumber,
        experienceAvailabilityRestrictions?.toLocalRestrictions(),
        (images ?: arrayOf()).map { ItemImage(it.url) }
    )
