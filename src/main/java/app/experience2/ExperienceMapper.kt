/*
 * Converts an API Experience into an ActivityExperience, keeping its id and reducing each
 * component to its name.
 */
package app.experience2

import activity.model.ActivityExperience
import com.norvino.beneficiary.api.model.Experience

object ExperienceMapper {
    fun toExperienceModel(experience: Experience) =
        ActivityExperience(
            id = experience.id,
            components = experience.components.map { it.name }
        )
}
