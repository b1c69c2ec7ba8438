package app.homepage

import app.vouchers.state.CrossSellState
import app.vouchers.state.VouchersListState
import cms.components.CarouselComponent
import cms.components.Category as Category2
import cms.components.CrossSellCMSConfig as CrossSellCmsConfig
import cms.components.HorizontalCategoriesComponent

/**
 * The carousel passes only its title; the other three arguments are null.
 */
private val topExperiencesSection = CrossSellCmsConfig(
  carouselComponent = CarouselComponent(
    "Top experiences",
    null,
    null,
    null
  ),
  horizontalCategoriesComponent = HorizontalCategoriesComponent(
    titleValue = "Popular things to do near your stay",
    backgroundColor = "#000000",
    textColor = "#EB5F40",
    borderColor = "#ffffff",
    categories = listOf(
      Category2("Gastronomy", null),
      Category2("Wineries", null),
      Category2("Pilotage", null),
    )
  )
)

/**
 * The config is not loading, so the section is built as already loaded, with no fetch pending.
 */
val topExperiencesState = CrossSellState(
  crossSellCMSConfigLoading = false,
  crossSellCMSConfig = topExperiencesSection,
)

/**
 * Loading is off, there is no error, and the cross-sell state uses the CrossSellState defaults
 * rather than topExperiencesState.
 */
private val homepageState = VouchersListState(
  isLoading = false,
  voucherListError = false,
  crossSellState = CrossSellState(),
)
