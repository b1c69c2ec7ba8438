package com.norvino.beneficiary.features.buyer.product.list

import app.product.ProductConfigUpdater
import app.product2.ProductListConfig
import app.product2.ProductListFilters
import com.norvino.beneficiary.features.buyer.ShopRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** Job 3 of issue 15: the product list with its filters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductListActivityTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aFilteredListShowsOnlyTheMatchingBoxes() {
        ProgramRun.server
        GlobalContext.get().get<ProductConfigUpdater>().updateConfig(
            ProductListConfig(title = "Stays", filters = ProductListFilters(baseFilters = mapOf("category" to listOf("stay")))),
        )
        val list = ShopRun.open(ProductListActivity::class.java)
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Weekend getaway"))
        assertFalse(ProgramRun.visibleTexts(list).any { it.contains("Gourmet escape for two") })
    }
}
