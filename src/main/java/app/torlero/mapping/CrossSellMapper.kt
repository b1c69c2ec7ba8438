/*
 * Converts a cross-sell story from the CMS model into the app's cross-sell config, keeping at most
 * one carousel and one horizontal-categories block from the story's component list.
 * toCrossSellSection is the entry point and scans the same list twice, once per component kind.
 * Filters and categories are converted with toFilterItem from the filter mapper.
 */
package app.torlero.mapping

import app.torlero.components.CrossSellComponent
import cms.components.CarouselComponent
import cms.components.Category as Category2
import cms.components.CrossSellCMSConfig
import cms.components.CrossSellFilter
import cms.components.HorizontalCategoriesComponent
import com.norvino.beneficiary.torlero.model.Category
import com.norvino.beneficiary.torlero.model.CrossSellCarouselComponent
import com.norvino.beneficiary.torlero.model.CrossSellHorizontalCategoriesComponent
import com.norvino.beneficiary.torlero.model.CrossSellStory
import com.norvino.beneficiary.torlero.model.Filters

/**
 * Picks the first component tagged "crossSellCarousel", so later ones with that tag are ignored,
 * and no match gives null. The cast throws ClassCastException if a component has this tag but a
 * different type.
 */
private fun List<CrossSellComponent>.toCrossSellCarousel(): CarouselComponent? =
	find { it.component == "crossSellCarousel" }
		?.let { component ->
			val carouselComponent = component as CrossSellCarouselComponent
			CarouselComponent(
				titleValue = carouselComponent.titleValue,
				radius = carouselComponent.radius,
				iconUrl = carouselComponent.icon?.url,
				filters = carouselComponent.filters?.toCrossSellFilters()
			)
		}

/**
 * Uses the same first-match lookup as the carousel. Colors that are not set stay null instead of
 * getting a default.
 */
private fun List<CrossSellComponent>.toCrossSellHorizontalCategories(): HorizontalCategoriesComponent? =
	find { it.component == "crossSellHorizontalCategories" }
		?.let { component ->
			val horizontalCategoriesTabsComponent = component as CrossSellHorizontalCategoriesComponent
			HorizontalCategoriesComponent(
				titleValue = horizontalCategoriesTabsComponent.titleValue,
				textColor = horizontalCategoriesTabsComponent.textColor?.color,
				borderColor = horizontalCategoriesTabsComponent.borderColor?.color,
				backgroundColor = horizontalCategoriesTabsComponent.backgroundColor?.color,
				categories = horizontalCategoriesTabsComponent.categories.map { it.toCrossSellCategory() }
			)
		}

fun Filters.toCrossSellFilters() = CrossSellFilter(filters = this.filters.map { it.toFilterItem() })

fun Category.toCrossSellCategory() =
	Category2(
		textValue = this.textValue,
		targetFilters = this.targetFilters?.toCrossSellFilters()
	)

fun CrossSellStory.toCrossSellSection() =
	CrossSellCMSConfig(
		carouselComponent = this.content.components.toCrossSellCarousel(),
		horizontalCategoriesComponent = this.content.components.toCrossSellHorizontalCategories()
	)
