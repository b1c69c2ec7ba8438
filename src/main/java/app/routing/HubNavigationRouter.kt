/*
 * Picks one of two routes from stored state. A hub page passes its campaign id to the title
 * callback. Any other page applies the stored category and filters, then fires the product-list
 * click listener. navigate throws IllegalStateException when the data or the navigator for the
 * chosen route is missing.
 */
package app.routing

import ui.navigation.ClickListener
import ui.navigation.TitleCallback

class HubNavigationRouter(
    private val hubPageNavigator: TitleCallback?,
    private val productListNavigator: ClickListener?,
    private val applyFiltersConfig: (String?, Map<String, List<String>>) -> Unit,
) {
    private var isHubPage = false
    private var campaignId: String? = null
    private var categoryName: String? = null
    private var sourceScreen: String? = null
    private var pageTitle: String? = null
    private var categoryId: String? = null
    /**
     * Starts as an empty map, so a product-list navigate with no prior setProductListData applies
     * empty filters for a null category. Passing null here later makes navigate throw.
     */
    private var appliedFilters: Map<String, List<String>>? = emptyMap()

    fun setCampaignId(campaignId: String?) {
        this.campaignId = campaignId
    }

    fun navigate() {
        if (hubPageNavigator == null && productListNavigator == null) {
            error("Navigators are null. You should pass at least one navigator on constructorg.")
        }

        if (isHubPage) {
            if (campaignId != null && hubPageNavigator != null) {
                // campaignId is a mutable property and cannot be smart-cast, hence the non-null
                // assertion after the check.
                hubPageNavigator.onTitleChanged(campaignId!!)
            } else {
                error("Campaign ID is null. You should call hubPageData() before.")
            }
        } else {
            val filters = appliedFilters
            if (filters != null) {
                applyFiltersConfig(categoryId, filters)
                if (productListNavigator != null) {
                    productListNavigator.onClick()
                } else {
                    error("AppliedFilters is null. You should call productListData() before.")
                }
            } else {
                error("AppliedFilters is null. You should call productListData() before.")
            }
        }
    }

    fun setProductListData(
        categoryId: String?,
        appliedFilters: Map<String, List<String>>?,
        categoryName: String?,
        sourceScreen: String?,
        pageTitle: String?,
    ) {
        this.appliedFilters = appliedFilters
        this.categoryName = categoryName
        this.sourceScreen = sourceScreen
        this.pageTitle = pageTitle
        this.categoryId = categoryId
    }

    fun setPageType(pageType: String?) {
        // The match is exact and case-sensitive: "hubpage" selects the hub route, while "HubPage"
        // or null select the product-list route.
        this.isHubPage = pageType == "hubpage"
    }
}
