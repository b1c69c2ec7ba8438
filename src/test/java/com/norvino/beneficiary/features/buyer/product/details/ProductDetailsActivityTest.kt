/*
 * Opens box 1001's details page with the two extras the page reads, and checks its title and two
 * content texts. It then taps the included-experiences link and takes the activity that tap starts
 * from ProgramRun.follow. On that screen it checks the experiences list layout: a header as wide
 * as the list, and two cells side by side below it. Koin's global context is stopped after every
 * test.
 */
package com.norvino.beneficiary.features.buyer.product.details

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.norvino.beneficiary.R
import com.norvino.beneficiary.features.buyer.ShopRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** A box's details page, opened as ProductDetailsNavigator opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductDetailsActivityTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aBoxShowsItsDetails() {
        // The keys are the literal extra names the page reads, so a renamed key would open the
        // page without a product.
        val details = ShopRun.open(ProductDetailsActivity::class.java, bundleOf("ProductDetailsActivity.productId" to "1001", "ProductDetailsActivity.skipToCheckOut" to false))
        assertTrue(ProgramRun.describe(details), ShopRun.waitFor(details, "Gourmet escape for two"))
        // What the box includes and what to know.
        listOf("Three-course dinner", "Valid 3 years").forEach { assertTrue(ProgramRun.describe(details), ShopRun.waitFor(details, it, 1000)) }
        // Its included experiences: the count header takes the whole row, the experiences two by two below it.
        ShopRun.click(details, "View included experiences")
        val experiences = ProgramRun.follow(details)
        assertTrue(ProgramRun.describe(experiences), ShopRun.waitFor(experiences, "Total gift boxes 3"))
        val list = experiences.findViewById<RecyclerView>(R.id.experiences_list)!!
        // Destructuring takes the list's first three laid-out children, so at least three must be
        // attached; beyond childCount getChildAt gives null and the reads below would fail.
        val (header, first, second) = (0 until 3).map { list.getChildAt(it) }
        assertEquals(list.width, header.width)
        // Equal tops put the two experiences on one row, and a width under half the list's means
        // two columns; e.g. a 1080 px list needs cells narrower than 540 px.
        assertTrue(first.top >= header.bottom && first.top == second.top && first.width < list.width / 2)
    }
}
