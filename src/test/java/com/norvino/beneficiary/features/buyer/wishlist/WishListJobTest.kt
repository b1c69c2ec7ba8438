package com.norvino.beneficiary.features.buyer.wishlist

import account.LoginUseCase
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

/** Job 6 of issue 15: a box put on the wish list from its details page, listed there, and removed again. */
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
        runBlocking { GlobalContext.get().get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        val details = ShopRun.open(ProductDetailsActivity::class.java, bundleOf("ProductDetailsActivity.productId" to "1001"))
        assertTrue(ProgramRun.describe(details), ShopRun.waitFor(details, "Gourmet escape for two"))
        details.binding.wishListIcon.performClick()
        ProgramRun.settle(1000)
        assertTrue(details.binding.wishListIcon.isActivated)

        val list = ShopRun.open(WishListActivity::class.java)
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Gourmet escape for two"))
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "1 boxes"))
        val heart = list.resources.getIdentifier("heart_corner_icon_button", "id", list.packageName)
        list.findViewById<android.view.View>(heart)!!.performClick()
        ProgramRun.settle(1000)
        assertTrue(list.isFinishing)
        assertNull(runBlocking { GlobalContext.get().get<GetWishListProductUseCase>()(id = "1001") })
    }

    /** Issue 24.2: list items carry no stock; a box added from a list cell is listed in stock, with its buy button. */
    @Test
    fun aBoxAddedFromAListCellIsListedInStock() {
        ProgramRun.server
        ShopRun.chooseLanguage()
        runBlocking { GlobalContext.get().get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        GlobalContext.get().get<ProductConfigUpdater>().updateConfig(
            ProductListConfig(title = "Stays", filters = ProductListFilters(baseFilters = mapOf("category" to listOf("stay")))),
        )
        val shop = ShopRun.open(ProductListActivity::class.java)
        assertTrue(ProgramRun.describe(shop), ShopRun.waitFor(shop, "Weekend getaway"))
        val heart = shop.resources.getIdentifier("favourite_icon", "id", shop.packageName)
        var cell: View = ShopRun.viewsWithText(shop, "Weekend getaway").first()
        while (cell.findViewById<View>(heart) == null) cell = cell.parent as View
        cell.findViewById<View>(heart)!!.performClick()
        ProgramRun.settle(1000)

        val list = ShopRun.open(WishListActivity::class.java)
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Weekend getaway"))
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, list.getString(R.string.wishlist_vignette_buy_now_button)))
        assertFalse(ProgramRun.describe(list), ProgramRun.visibleTexts(list).any { it.contains(list.getString(R.string.wishlist_out_of_stock)) })
    }
}
