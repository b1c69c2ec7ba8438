package app.homepage

import app.vouchers.state.CrossSellState
import app.vouchers.state.VouchersListState
import cms.components.CarouselComponent
import cms.components.Category2
import cms.components.CrossSellCmsConfig
import cms.components.HorizontalCategoriesComponent

/**
 * The carousel passes only its title; the other three arguments are null.
 */
private val topExperiencesSection = CrossSellCmsConfig(
  carousel = CarouselComponent(
    "Top experiences",
    null,
    null,
    null
  ),
  categories = HorizontalCategoriesComponent(
    title = "Popular things to do near your stay",
    backgroundColor = "#000000",
    titleColor = "#EB5F40",
    categoryColor = "#ffffff",
    categories = listOf(
      Category2("Gastronomy", null),
      Category2("Wineries", null),
      Category2("Pilotage", null),
    )
  )
)

/**
 * fetchingExperiences is false so the section is built as already loaded, with no fetch pending.
 */
val topExperiencesState = CrossSellState(
  fetchingExperiences = false,
  topExperiencesSection = topExperiencesSection,
)

/**
 * Every popup, the bottom nav bar and loading are off, there is no error and no refresh time, and
 * crossSell uses CrossSellState defaults rather than topExperiencesState.
 */
private val homepageState = VouchersListState(
  shouldShowCouponsPopup = false,
  shouldShowInactivesPopup = false,
  shouldShowBottomNavBar = false,
  isLoading = false,
  lastRefreshedAt = null,
  error = null,
  crossSell = CrossSellState(),
)
