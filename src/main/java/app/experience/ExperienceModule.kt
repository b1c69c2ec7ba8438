package app.experience

import app.util.AppLogger

/**
 * A module holding the items required to get experiences.
 */
class ExperienceModule(
    private val service: ExperienceService,
    private val logger: AppLogger
)
