// Stand-in for the Torlero CMS (the Storyblok-style content API behind app/torlero): stories kept
// by slug (seeded from seed.json "cmsStories", a test may put more in StubState.cmsStories), served
// as {"story": ...} for one slug, per country or language when such a story exists.
package com.norvino.stubserver

class CmsRoutes(private val state: StubState) {

    fun routes() = listOf(
        Route("GET", "cdn/stories/{slug*}", ::story),
        Route("GET", "v2/cdn/stories/{slug*}", ::story),
        Route("GET", "cdn/stories", ::stories),
        Route("GET", "v2/cdn/stories", ::stories),
    )

    /** The story of a slug: "<country>/<slug>", then "<language>/<slug>", then the slug itself. */
    private fun story(call: Call): Reply {
        val slug = call.param("slug")
        val keys = listOfNotNull(
            call.query("country")?.let { "${it.lowercase()}/$slug" },
            call.query("language")?.let { "${it.lowercase()}/$slug" },
            slug,
        )
        val story = keys.firstNotNullOfOrNull { state.cmsStories[it] }
            ?: throw ApiError(404, "story_not_found", "No story $slug")
        return Reply.ok(obj("story" to story))
    }

    /** The stories whose slug starts with the starts_with query. */
    private fun stories(call: Call): Reply {
        val prefix = call.query("starts_with").orEmpty()
        return Reply.ok(obj(
            "stories" to state.cmsStories.filterKeys { it.startsWith(prefix) }.values.toList(),
            "cv" to java.time.LocalDateTime.now().withNano(0).toString(),
        ))
    }
}
