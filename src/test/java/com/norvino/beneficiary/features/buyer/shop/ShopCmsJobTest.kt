/*
 * Covers the shop tab of the home screen, its CMS sections, and hub pages chosen by a campaign
 * key. openShopTab opens the home and walks the window's views to the bottom-bar item titled Shop.
 * It taps that item and waits for a section title. The other tests start from that tab, or open
 * HubPageActivity directly with a campaignKey extra. One test writes a story into the server's
 * cmsStories map before opening its hub, so the page is built from that content. The last test
 * chains search, view all and the filters sheet.
 */
package com.norvino.beneficiary.features.buyer.shop

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.navigation.NavigationBarItemView
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.R
import com.norvino.beneficiary.features.buyer.hubpage.HubPageActivity
import com.norvino.beneficiary.features.buyer.search.SearchActivity
import com.norvino.beneficiary.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** The shop home with its CMS sections, and a hub (campaign) page opened from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShopCmsJobTest {

    @After
    fun stop() = stopKoin()

    /** Taps the bottom bar's item titled [title]. */
    private fun tapTab(view: View, title: String): Boolean = when {
        // performClick returns whether a click listener ran, so an item that ignores the tap
        // yields false and fails the assertion in openShopTab.
        view is NavigationBarItemView && view.itemData?.title == title -> view.performClick()
        // any stops at the first item that handled the tap, so at most one item is clicked.
        view is ViewGroup -> (0 until view.childCount).any { tapTab(view.getChildAt(it), title) }
        else -> false
    }

    private fun openShopTab() = ShopRun.open(HomeActivity::class.java).also { home ->
        assertTrue(ProgramRun.describe(home), tapTab(home.window.decorView, "Shop"))
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, "Shop by theme", 15000))
    }

    @Test
    fun theShopHomeShowsItsCmsSections() {
        val home = openShopTab()
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, "Our best sellers"))
        val texts = ProgramRun.visibleTexts(home)
        // Each label need only appear inside some visible text, in any order; e.g. "Spa moment"
        // also matches a longer line that contains it.
        assertTrue(texts.toString(), listOf("Gourmet week", "Short stays", "Spa moment", "Free exchange for 3 years", "Free delivery on every box").all { t -> texts.any { it.contains(t) } })

        // The banner shows its content once its image (served by the stand-in) has loaded, and its button works.
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, "Gifts for every moment") && ShopRun.waitFor(home, "Boxes sent by email", 1000))
        ShopRun.click(home, "Discover the gourmet week")
        // The activity the banner button started. In the check below, && tests its type before
        // waiting for its text.
        val hub = ProgramRun.follow(home)
        assertTrue(ProgramRun.describe(hub), hub is HubPageActivity && ShopRun.waitFor(hub, "Tables to share"))
    }

    @Test
    fun aThemeTileOpensItsHubPage() {
        val home = openShopTab()
        // The tiles ignore taps within 300 ms of the clock's start (a throttle); Robolectric's clock starts near 0.
        ProgramRun.settle(500)
        ShopRun.click(home, "Gourmet week")
        val hub = ProgramRun.follow(home)
        assertTrue(ProgramRun.describe(hub), hub is HubPageActivity && ShopRun.waitFor(hub, "Tables to share"))
        assertTrue(ProgramRun.describe(hub), ShopRun.waitFor(hub, "Gourmet escape for two"))
    }

    @Test
    fun anUnknownCampaignShowsTheLoadError() {
        // "no-such-campaign" has no story, so loading the page fails and the page shows its
        // fetch-error title.
        val hub = ShopRun.open(HubPageActivity::class.java, bundleOf("campaignKey" to "no-such-campaign"))
        assertTrue(ProgramRun.describe(hub), ShopRun.waitFor(hub, hub.getString(app.resources2.StringIds.error_fetch_info_title)))
    }

    /** A hub page whose top banner has an empty button list still shows its sections. */
    @Test
    fun aHubPageWhoseBannerHasNoButtonStillShows() {
        val image = mapOf("url" to "{base}images/hub-banner.png", "cached_url" to "{base}images/hub-banner.png")
        // The story is stored under the same key passed as campaignKey below. Its banner has an
        // empty button list, and its vignettes section, filtered on category gastronomy, carries
        // the title the test waits for.
        ProgramRun.server.state.cmsStories["quiet-week"] = mapOf("id" to 9042, "name" to "Quiet week", "content" to mapOf(
            "titleValue" to "Quiet week",
            "components" to listOf(
                mapOf("component" to "hubPageTopBanner", "button" to emptyList<Any>(), "image" to image),
                mapOf("component" to "hubPageProductVignettes", "titleValue" to "Quiet tables", "subtitleValue" to "", "icon" to image,
                    "filters" to mapOf("filters" to listOf(mapOf("name" to "category", "values" to listOf("gastronomy"))))),
            ),
        ))
        val hub = ShopRun.open(HubPageActivity::class.java, bundleOf("campaignKey" to "quiet-week"))
        assertTrue(ProgramRun.describe(hub), ShopRun.waitFor(hub, "Quiet tables"))
    }

    @Test
    fun aSearchedListTakesAFilter() {
        val search = ShopRun.open(SearchActivity::class.java)
        // The single letter "e" matches broadly, so view all lists several boxes across
        // categories.
        search.binding.searchCriteria.setText("e")
        assertTrue(ProgramRun.describe(search), ShopRun.waitFor(search, "Spa moment"))
        ShopRun.click(search, "view all")
        val list = ProgramRun.follow(search)
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Spa moment"))
        // The filters sheet is opened by its title string rather than by a fixed label.
        ShopRun.click(list, list.getString(app.resources2.StringIds.filters_modal_title))
        ShopRun.click(list, "gastronomy")
        list.findViewById<View>(R.id.apply_button)!!.performClick()
        // Only the searched boxes of the chosen category stay.
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Total gift boxes 2") && ShopRun.waitFor(list, "Chef's table for two"))
        // Both boxes were among the searched results but lie outside gastronomy, so they must be
        // gone once the filter applies.
        assertFalse(ProgramRun.describe(list), ProgramRun.visibleTexts(list).any { it.contains("Spa moment") || it.contains("Weekend getaway") })
    }
}
