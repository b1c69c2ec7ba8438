/*
 * Puts boxes on the wish list and reads them back on WishListActivity. Each test reads
 * ProgramRun.server, chooses a language, and logs in the demo account through LoginUseCase before
 * any screen opens. The first test adds a box from its details page and sees it listed. It then
 * removes it with the corner heart, and checks that the list screen finishes and the use case no
 * longer returns the box. The second adds two boxes from list cells under a config limited to two
 * categories, then checks that each wish list cell shows the parts that match its box's stock.
 */
package com.norvino.beneficiary.features.buyer.wishlist

import account.LoginUseCase
import android.app.Activity
import android.view.View
import androidx.core.os.bundleOf
import app.product.ProductConfigUpdater
import app.product2.ProductListConfig
import app.product2.ProductListFilters
import com.norvino.beneficiary.R
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.features.buyer.product.details.ProductDetailsActivity
import com.norvino.beneficiary.features.buyer.product.list.ProductListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun
import wishlist.usecase.GetWishListProductUseCase

/** A box put on the wish list from its details page, listed there, and removed again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WishListJobTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aBoxIsAddedListedAndRemoved() {
        ProgramRun.server
        ShopRun.chooseLanguage()
        // login is a suspend call; runBlocking makes the session exist before the details page
        // opens.
        runBlocking { GlobalContext.get().get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        val details = ShopRun.open(ProductDetailsActivity::class.java, bundleOf("ProductDetailsActivity.productId" to "1001"))
        assertTrue(ProgramRun.describe(details), ShopRun.waitFor(details, "Gourmet escape for two"))
        details.binding.wishListIcon.performClick()
        ProgramRun.settle(1000)
        // The icon's activated state is the sign that the box was added.
        assertTrue(details.binding.wishListIcon.isActivated)

        val list = ShopRun.open(WishListActivity::class.java)
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Gourmet escape for two"))
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "1 boxes"))
        val heart = list.resources.getIdentifier("heart_corner_icon_button", "id", list.packageName)
        list.findViewById<android.view.View>(heart)!!.performClick()
        ProgramRun.settle(1000)
        // Removing the only entry finishes the list screen.
        assertTrue(list.isFinishing)
        // Null means the entry is gone from what the use case reads, not just from the screen.
        assertNull(runBlocking { GlobalContext.get().get<GetWishListProductUseCase>()(id = "1001") })
    }

    /** List items carry no stock; boxes added from list cells are listed with their stock as served. */
    @Test
    fun boxesAddedFromListCellsAreListedWithTheirStock() {
        ProgramRun.server
        ShopRun.chooseLanguage()
        runBlocking { GlobalContext.get().get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        // The base filters keep only the stay and wellness categories, so both boxes to add are on
        // the first screen.
        GlobalContext.get().get<ProductConfigUpdater>().updateConfig(
            ProductListConfig(title = "Stays and spas", filters = ProductListFilters(baseFilters = mapOf("category" to listOf("stay", "wellness")))),
        )
        val shop = ShopRun.open(ProductListActivity::class.java)
        assertTrue(ProgramRun.describe(shop), ShopRun.waitFor(shop, "Weekend getaway") && ShopRun.waitFor(shop, "Spa moment"))
        // The view named [idName] in the cell of the box named [name].
        fun inCell(screen: Activity, name: String, idName: String): View {
            val id = screen.resources.getIdentifier(idName, "id", screen.packageName)
            var cell: View = ShopRun.viewsWithText(screen, name).first()
            while (cell.findViewById<View>(id) == null) cell = cell.parent as View
            return cell.findViewById<View>(id)!!
        }
        inCell(shop, "Weekend getaway", "favourite_icon").performClick()
        // Both hearts are tapped before the single settle, so the two additions run together.
        inCell(shop, "Spa moment", "favourite_icon").performClick()
        ProgramRun.settle(1000)

        val list = ShopRun.open(WishListActivity::class.java)
        // Their stock is read from their details: the seed's Spa moment has none, Weekend getaway shows its price and buy button.
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, list.getString(R.string.wishlist_out_of_stock)))
        // The first out-of-stock text may show before the other cell's stock has loaded, so the
        // test settles before checking each cell.
        ProgramRun.settle(1000)
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(ProgramRun.describe(list), inCell(list, "Spa moment", "error_tag_text").isShown)
        assertFalse(ProgramRun.describe(list), inCell(list, "Weekend getaway", "error_tag_text").isShown)
        assertTrue(ProgramRun.describe(list), inCell(list, "Weekend getaway", "product_info").isShown)
        assertTrue(ProgramRun.describe(list), inCell(list, "Weekend getaway", "buy_now_button").isShown)
    }
}
