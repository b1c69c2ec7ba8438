package com.norvino.beneficiary.features.buyer.product.details

import androidx.core.os.bundleOf
import com.norvino.beneficiary.features.buyer.ShopRun
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** Job 4 of issue 15: a box's details page, opened as ProductDetailsNavigator opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductDetailsActivityTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aBoxShowsItsDetails() {
        val details = ShopRun.open(ProductDetailsActivity::class.java, bundleOf("ProductDetailsActivity.productId" to "1001", "ProductDetailsActivity.skipToCheckOut" to false))
        assertTrue(ProgramRun.describe(details), ShopRun.waitFor(details, "Gourmet escape for two"))
        // What the box includes and what to know.
        listOf("Three-course dinner", "Valid 3 years").forEach { assertTrue(ProgramRun.describe(details), ShopRun.waitFor(details, it, 1000)) }
    }
}
