/*
 * Base type whose subclasses each report their component kind as text.
 */
package app.torlero.components

/**
 * A component of a cross-sell story's content; [component] names its kind
 * ("crossSellCarousel", "crossSellHorizontalCategories").
 */
abstract class CrossSellComponent {
    abstract val component: String
}
