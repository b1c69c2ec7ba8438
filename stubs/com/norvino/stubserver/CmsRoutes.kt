// Stand-in for the Torlero CMS (the Storyblok-style content API behind app/torlero): stories kept
// by slug (seeded from seed.json "cmsStories", a test may put more in StubState.cmsStories), served
// as {"story": ...} for one slug, per country or language when such a story exists; "{base}" in a
// story stands for this server's base URL, whose images/ serve one small plain image.
package com.norvino.stubserver

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class CmsRoutes(private val state: StubState) {

    fun routes() = listOf(
        Route("GET", "cdn/stories/{slug*}", ::story),
        Route("GET", "v2/cdn/stories/{slug*}", ::story),
        Route("GET", "cdn/stories", ::stories),
        Route("GET", "v2/cdn/stories", ::stories),
        Route("GET", "images/{name*}", ::image),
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
        return Reply.ok(obj("story" to withBase(story)))
    }

    /** The stories whose slug starts with the starts_with query. */
    private fun stories(call: Call): Reply {
        val prefix = call.query("starts_with").orEmpty()
        return Reply.ok(obj(
            "stories" to state.cmsStories.filterKeys { it.startsWith(prefix) }.values.map(::withBase),
            "cv" to java.time.LocalDateTime.now().withNano(0).toString(),
        ))
    }

    /** [value] with "{base}" in its texts made this server's base URL. */
    private fun withBase(value: Any?): Any? = when (value) {
        is String -> value.replace("{base}", state.baseUrl)
        is Map<*, *> -> value.mapValues { withBase(it.value) }
        is List<*> -> value.map(::withBase)
        else -> value
    }

    /** An image of images/: one small plain PNG (the banner's colour). */
    private fun image(call: Call): Reply {
        // The requested name is never read, so every images/ path gets this same 36 by 16 image,
        // whereas a real content image server returns the file stored under that name.
        val image = BufferedImage(36, 16, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until image.width) for (y in 0 until image.height) image.setRGB(x, y, 0x7A1F3D)
        return Reply(200, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
    }
}
