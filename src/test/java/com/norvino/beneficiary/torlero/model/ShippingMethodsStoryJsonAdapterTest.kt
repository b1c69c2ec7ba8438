/*
 * Fetches the shipping-methods story from a local StubServer over OkHttp and decodes it with the
 * app's Moshi instance. It then checks the publication time, the countries, the ebox flag and the
 * single option of the second method.
 */
package com.norvino.beneficiary.torlero.model

import app.serialization.MoshiProvider
import com.norvino.stubserver.StubServer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDateTime

/** The CMS story of the checkout's shipping methods, as the CMS server sends it. */
class ShippingMethodsStoryJsonAdapterTest {
    @Test
    fun storyFromTheCmsDecodesWithItsMethodsAndOptions() {
        val server = StubServer()
        // The server is stopped in finally, so a failed request does not leave it running.
        val body = try {
            val request = Request.Builder().url(server.start() + "cdn/stories/shipping-methods").build()
            OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        } finally {
            server.stop()
        }
        // The wrapper is generic, so Moshi needs the full parameterized type to decode story as a
        // ShippingMethodsStory.
        val type = Types.newParameterizedType(TorleRo::class.java, ShippingMethodsStory::class.java)
        val story = MoshiProvider.moshi.adapter<TorleRo<ShippingMethodsStory>>(type).fromJson(body)!!.story

        assertEquals(LocalDateTime.of(2026, 11, 1, 10, 0), story.publishedAt)
        assertEquals(listOf("fr", "be"), story.content.availableCountries)
        // Destructuring takes the first two methods; a list with fewer than two throws.
        val (ebox, giftBox) = story.content.shippingMethods
        assertEquals(true, ebox.isEbox)
        val post = giftBox.options.single()
        assertEquals("colissimo_standard", post.code)
        assertEquals("4.90", post.priceAmount)
        assertEquals(true, post.isActive && post.isDiscounted)
    }
}
