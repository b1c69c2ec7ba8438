package com.norvino.beneficiary.features.buyer.product.list

import app.product.ProductConfigUpdater
import app.product2.ProductListConfig
import app.product2.ProductListFilters
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.norvino.beneficiary.R
import com.norvino.beneficiary.features.buyer.ShopRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** The product list with its filters and its sort. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductListActivityTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aFilteredListShowsOnlyTheMatchingBoxes() {
        ProgramRun.server
        GlobalContext.get().get<ProductConfigUpdater>().updateConfig(ProductListConfig(title = "All boxes", filters = ProductListFilters(baseFilters = emptyMap())))
        val list = ShopRun.open(ProductListActivity::class.java)
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Gourmet escape for two"))
        // The filters screen lists the categories the remote config's common filters allow; one is chosen and applied.
        ShopRun.click(list, "Filters modal")
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Category"))
        ShopRun.click(list, "stay")
        list.findViewById<View>(R.id.apply_button)!!.performClick()
        ProgramRun.settle(2000)
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Weekend getaway"))
        assertFalse(ProgramRun.visibleTexts(list).any { it.contains("Gourmet escape for two") })
    }

    @Test
    fun sortingByPriceListsTheCheapestBoxFirst() = sortByPrice(leaveFirst = false)

    /** The user briefly leaves the app with the sort sheet open, comes back and picks the sort. */
    @Test
    fun aSortPickedAfterLeavingTheAppAndComingBackIsApplied() = sortByPrice(leaveFirst = true)

    private fun sortByPrice(leaveFirst: Boolean) {
        ProgramRun.server
        GlobalContext.get().get<ProductConfigUpdater>().updateConfig(ProductListConfig(title = "All boxes", filters = ProductListFilters(baseFilters = emptyMap())))
        val list = ShopRun.open(ProductListActivity::class.java)
        assertTrue(ProgramRun.describe(list), ShopRun.waitFor(list, "Gourmet escape for two"))
        ShopRun.click(list, "Sort")
        ProgramRun.settle(500)
        if (leaveFirst) { ProgramRun.lower(list, Lifecycle.State.CREATED); ProgramRun.raise(list); ProgramRun.settle(500) }
        val sheet = dialogs(list as FragmentActivity).firstNotNullOfOrNull { it.dialog?.window?.decorView }
        assertNotNull(ProgramRun.describe(list), sheet)
        listOf("Sort by price asc", "Done").forEach { label -> textView(sheet!!, label)!!.performClick(); ProgramRun.settle(300) }
        ProgramRun.settle(2000)
        val texts = ProgramRun.visibleTexts(list)
        assertTrue(texts.toString(), texts.indexOfFirst { it.contains("Spa moment") } in 0 until texts.indexOfFirst { it.contains("Gourmet escape for two") })
    }

    private fun dialogs(activity: FragmentActivity): List<DialogFragment> {
        fun below(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::below)
        return activity.supportFragmentManager.fragments.flatMap(::below).filterIsInstance<DialogFragment>()
    }

    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }
}
