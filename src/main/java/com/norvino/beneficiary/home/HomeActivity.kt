/*
 * Hosts the home tabs in one container and keeps each tab's fragment alive across switches.
 * onCreate fills the bottom menu from tabs, sets the item listener and then selects a start tab.
 * Selecting an item runs that listener, which either opens the registration flow or calls showTab.
 * showTab records the tab's index in HomeViewModel so it can be restored. The shop fragment drives
 * the window's status-bar look through the RefreshListener callbacks.
 */
package com.norvino.beneficiary.home

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.bundle.withLocale
import app.core.StateViewModel
import app.core.UiState
import app.navigation.tabs.TabType
import app.resources.NavGraphIds
import app.resources2.DrawableIds
import app.resources2.StringIds
import com.norvino.beneficiary.R
import com.norvino.beneficiary.core.base.BaseHomeTabActivity
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import locale2.LanguageManager
import com.norvino.beneficiary.settings.home.MoreFragment
import org.koin.android.ext.android.inject
import push.tracking.PushCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.RefreshListener
import ui.navigation.VoucherRegisterModeListener

/**
 * The home: the shop, voucher registration and my-vouchers tabs over a bottom navigation. The tab
 * screens keep their own state: a tab's fragment is added once and then only shown or hidden.
 */
class HomeActivity : BaseHomeTabActivity<ActivityHomeBinding, UiState>(), RefreshListener {

    /**
     * The tabs render themselves; the home has no states of its own.
     */
    override val viewModel: StateViewModel<UiState>? = null

    /**
     * Lazy, so the views are built on first use from the activity's own inflater.
     */
    override val binding: ActivityHomeBinding by lazy { ActivityHomeBinding.inflate(layoutInflater) }

    override val rootView: View
        get() = binding.root

    private val homeViewModel: HomeViewModel by viewModel()
    private val homeNavigator: HomeNavigator by inject()
    private val languageManager: LanguageManager by inject()
    private val voucherRegisterNavigator: VoucherRegisterModeListener by inject()
    private val pushResumeCallback: PushCallback by inject()

    /**
     * The tabs in bottom-bar order (TabType.toIndex); voucher registration opens its own flow
     * instead of showing a screen in the container.
     */
    private val tabs: List<Tab> = listOf(
        Tab(TabType.TabThree, StringIds.bottom_menu_tab_shop, DrawableIds.ic_home_menu_gift_selector) {
            // The shop screen is created by class name through the fragment factory.
            supportFragmentManager.fragmentFactory.instantiate(classLoader, SHOP_FRAGMENT)
        },
        Tab(TabType.TabTwo, StringIds.bottom_menu_tab_register_voucher, DrawableIds.ic_home_menu_register_selector, screen = null),
        Tab(TabType.TabFour, StringIds.bottom_menu_tab_my_vouchers, DrawableIds.ic_home_menu_vouchers_selector) {
            // The my-vouchers tab is a navigation host for its own graph, so its inner screens
            // keep their back stack while the tab is hidden.
            NavHostFragment.create(NavGraphIds.home_booking_nav_graph)
        },
        Tab(TabType.TabOne, StringIds.bottom_menu_tab_more, DrawableIds.ic_home_menu_dots_selector) { MoreFragment() },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Titles are read from a context that carries the chosen language, not from the activity's
        // own resources.
        val localized = languageManager.withLocale(this)
        tabs.forEach { tab ->
            binding.bottomNavigation.menu.add(Menu.NONE, tab.itemId, TabType.toIndex(tab.type), localized.getString(tab.title)).setIcon(tab.icon)
        }
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val tab = tabs.first { it.itemId == item.itemId }
            if (tab.screen == null) {
                // The registration flow opens over the home; the selected tab stays as it is.
                voucherRegisterNavigator.onVoucherModeSelected(VoucherRegisterModeLegacy.AUTOMATIC)
                false
            } else {
                showTab(tab)
                true
            }
        }
        // Start tab priority: a tab from HomeNavigator (pending, else stored), then the index
        // saved in HomeViewModel, then HOME_TAB. For example, after a process restart with index 3
        // saved and nothing from the navigator, the tab whose toIndex is 3 is chosen. HOME_TAB is
        // in tabs, so the last step never yields null.
        val tab = homeNavigator.consumeTab()?.let(::tabOf)
            ?: homeViewModel.selectedTabIndex?.let { index -> tabs.firstOrNull { TabType.toIndex(it.type) == index } }
            ?: tabOf(HomeNavigator.HOME_TAB)!!
        // A tab without a screen of its own opens over the home tab.
        if (tab.screen == null) selectTab(tabOf(HomeNavigator.HOME_TAB)!!)
        // For the registration tab this second selection only starts the flow, and the bar stays
        // on the home tab selected just before.
        selectTab(tab)
    }

    override fun onResume() {
        super.onResume()
        // Notification permission or the push toggle may have changed: the push subscription follows.
        pushResumeCallback.onComplete()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent pointing at the latest intent.
        setIntent(intent)
        // With no tab from the navigator, the home keeps the tab it already shows.
        homeNavigator.consumeTab()?.let(::tabOf)?.let(::selectTab)
    }

    override fun renderState(state: UiState) {
        // No state reaches this screen: the home has no view model of its own kind (see viewModel).
    }

    /**
     * The shop tab is on show (ShopFragment.onStart): its banner is drawn under the status bar, with
     * light icons over the image.
     */
    override fun onRetry() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
    }

    /**
     * The shop tab is gone (ShopFragment.onStop): the window fits the system bars again.
     */
    override fun onRefresh() {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * The shop's banner is collapsed under its toolbar scrim (true) or shown again (false): dark
     * status-bar icons over the scrim, light ones over the image.
     */
    override fun setRefreshing(showRefreshing: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = showRefreshing
    }

    private fun tabOf(type: TabType): Tab? = tabs.firstOrNull { it.type == type }

    private fun selectTab(tab: Tab) {
        // Selecting the item runs the listener, which shows the tab.
        binding.bottomNavigation.selectedItemId = tab.itemId
    }

    private fun showTab(tab: Tab) {
        val manager = supportFragmentManager
        // The tag is the simple class name of the tab's TabType, one per tab. It is how a tab's
        // fragment is found again after a switch or a recreation.
        val tag = tab.type.javaClass.simpleName
        val transaction = manager.beginTransaction()
        // The other tabs' fragments that exist are hidden, not removed, so their state survives.
        tabs.filter { it != tab }.forEach { other ->
            manager.findFragmentByTag(other.type.javaClass.simpleName)?.let { transaction.hide(it) }
        }
        // An existing fragment is shown; otherwise screen builds it, once. screen is non-null here
        // because the listener only calls showTab for tabs that have a screen.
        val fragment: Fragment = manager.findFragmentByTag(tag)?.also { transaction.show(it) }
            ?: tab.screen!!.invoke().also { transaction.add(R.id.fragment_container, it, tag) }
        // The shown tab gets the back presses (its own navigation back stack first).
        transaction.setPrimaryNavigationFragment(fragment)
        // commitNow applies the change before returning, so the next selection finds the fragment
        // by its tag.
        transaction.commitNow()
        // Saved after every switch, so onCreate can restore it.
        homeViewModel.onTabSelected(TabType.toIndex(tab.type))
    }

    private class Tab(val type: TabType, val title: Int, val icon: Int, val screen: (() -> Fragment)?) {
        /**
         * The index plus one: index 0 gives item id 1, so no id equals Menu.NONE (0).
         */
        val itemId: Int = TabType.toIndex(type) + 1
    }

    companion object {
        /**
         * Fully qualified class name, passed to the fragment factory.
         */
        private const val SHOP_FRAGMENT = "com.norvino.beneficiary.features.buyer.shop.ShopFragment"
    }
}
