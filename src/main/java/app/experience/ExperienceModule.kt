package app.experience

import app.util.AppLogger

/**
 * A module holding the items required to get experiences.
 */
class ExperienceModule(
    private val service: ExperienceRepository,
    private val logger: AppLogger
)
