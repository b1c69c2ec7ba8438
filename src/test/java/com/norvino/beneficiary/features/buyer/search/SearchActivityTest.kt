/*
 * Exercises the search screen by setting text on its binding's searchCriteria field and waiting
 * for the results. The first test goes from popular locations, through box and place suggestions,
 * to a chosen place that opens the product list. A fresh search screen then shows that place as a
 * recent search, and the test compares row widths. The second test toggles a box's heart, checking
 * both the stored wish list entry read through GetWishListProductUseCase and the icon's drawable,
 * then opens view all. The third checks the no-results title.
 */
package com.norvino.beneficiary.features.buyer.search

import android.view.View
import android.widget.ImageView
import com.norvino.beneficiary.R
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.features.buyer.product.list.ProductListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun
import wishlist.usecase.GetWishListProductUseCase

/** Search products, with suggestions and recent searches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchActivityTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun typedTextSuggestsBoxesAndPlaces_aChosenPlaceOpensTheListAndBecomesARecentSearch() {
        val search = ShopRun.open(SearchActivity::class.java)
        // The same activity under another name, used only to read strings.
        val context = search
        // Before any text, the popular locations of the remote config show under their header.
        assertTrue(ProgramRun.describe(search), ShopRun.waitFor(search, context.getString(R.string.buyer_search_popular_locations_title)))
        assertTrue(ProgramRun.describe(search), ShopRun.waitFor(search, "Lyon", 1000))

        // Setting the text drives the search; a box title match brings the gift boxes section and
        // its view-all button.
        search.binding.searchCriteria.setText("Gourmet")
        assertTrue(ProgramRun.describe(search), ShopRun.waitFor(search, "Gourmet escape for two"))
        assertTrue(ShopRun.waitFor(search, context.getString(R.string.buyer_search_gift_boxes_title), 1000))
        assertTrue(ShopRun.waitFor(search, context.getString(R.string.buyer_search_view_all_gift_boxes_btn), 1000))

        // Replacing the text with a city prefix switches the suggestions to places: "Brus" matches
        // "Brussels, Belgium".
        search.binding.searchCriteria.setText("Brus")
        assertTrue(ProgramRun.describe(search), ShopRun.waitFor(search, "Brussels, Belgium"))
        ShopRun.click(search, "Brussels, Belgium")
        val next = ProgramRun.follow(search)
        assertEquals(ProductListActivity::class.java, next.javaClass)
        // The list holds the boxes with a place in that city.
        assertTrue(ProgramRun.describe(next), ShopRun.waitFor(next, "Spa moment"))
        // The missing Gourmet escape shows the list was narrowed to the city rather than showing
        // every box.
        assertFalse(ProgramRun.visibleTexts(next).any { it.contains("Gourmet escape for two") })
        // Choosing a place finishes the search screen, so the one opened next is a new instance
        // that must read the recent search back.
        assertTrue(search.isFinishing)

        val again = ShopRun.open(SearchActivity::class.java)
        assertTrue(ProgramRun.describe(again), ShopRun.waitFor(again, context.getString(R.string.buyer_search_recent_searches_title)))
        assertTrue(ShopRun.waitFor(again, "Brussels", 1000))
        // A recent search is as wide as its name, so several sit side by side; a popular place keeps its whole row.
        val recent = ShopRun.viewsWithText(again, "Brussels, Belgium").first().parent as View
        val popular = ShopRun.viewsWithText(again, "Lyon").first().parent as View
        assertTrue(recent.width < (recent.parent as View).width / 2)
        assertEquals((popular.parent as View).width, popular.width)
    }

    /** A box's heart fills when tapped and empties on a second tap; view all lists the boxes of the text. */
    @Test
    fun aHeartTogglesTheBoxOnTheWishList_viewAllListsTheBoxesThatHoldTheText() {
        val search = ShopRun.open(SearchActivity::class.java)
        search.binding.searchCriteria.setText("spa")
        assertTrue(ProgramRun.describe(search), ShopRun.waitFor(search, "Spa moment"))
        // Calls the use case again on each use so it reflects the current wish list: non-null
        // after the first tap, null after the second, for the id the test pairs with Spa moment.
        val stored = { runBlocking { GlobalContext.get().get<GetWishListProductUseCase>()(id = "1003") } }
        // The id is resolved by name at runtime; getIdentifier gives 0 when no such id exists, and
        // then no view would match in the walk below.
        val heartId = search.resources.getIdentifier("favourite_icon", "id", search.packageName)
        // Looked up afresh after every click, because a rebound list may replace the cell views
        // and a held reference would be stale.
        fun heart(): ImageView {
            var cell: View = ShopRun.viewsWithText(search, "Spa moment").first()
            // Climbs from the title's text view until an ancestor holds the heart. If none does,
            // the climb reaches a parent that is not a View and the cast throws.
            while (cell.findViewById<View>(heartId) == null) cell = cell.parent as View
            return cell.findViewById<ImageView>(heartId)!!
        }
        heart().performClick()
        ProgramRun.settle(1000)
        assertNotNull(stored())
        // The Robolectric shadow's createdFromResId names the drawable resource the icon was last
        // set from.
        assertEquals(R.drawable.ic_favourite_heart_filled, shadowOf(heart().drawable).createdFromResId)
        heart().performClick()
        ProgramRun.settle(1000)
        assertNull(stored())
        assertEquals(R.drawable.ic_favourite_heart_empty, shadowOf(heart().drawable).createdFromResId)

        ShopRun.click(search, search.getString(R.string.buyer_search_view_all_gift_boxes_btn))
        val list = ProgramRun.follow(search)
        assertEquals(ProductListActivity::class.java, list.javaClass)
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Spa moment"))
        // The missing no-boxes text shows that view all returned results for "spa".
        assertFalse(ProgramRun.visibleTexts(list).any { it.contains(list.getString(R.string.no_boxes_returned_string)) })
    }

    @Test
    fun aTextThatMatchesNothingSaysSo() {
        val search = ShopRun.open(SearchActivity::class.java)
        search.binding.searchCriteria.setText("zzqx")
        // "zzqx" matches no box and no place, so the screen shows its no-results title.
        assertTrue(ProgramRun.describe(search), ShopRun.waitFor(search, search.getString(R.string.buyer_search_no_results_title)))
    }
}
