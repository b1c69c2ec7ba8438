/*
 * Read-only model of one hub page: a required title plus six nullable section slots, each of which
 * may be absent.
 */
package app.hubpage

data class HubPageModel(
    val title: String,
    val hubBanner: HubPageBanner?,
    val columnCategory: HubPageColumnCategory?,
    val rowCategory: List<HubPageRowCategory>?,
    val horizontalCategories: HubPageHorizontalCategories?,
    val productVignettes: HubPageVignettes?,
    val carousel: HubPageCarousel?
)
