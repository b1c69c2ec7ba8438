/*
 * A sealed set of review list sections, with Default as its only case.
 */
package activity.reviews

sealed class ReviewsListSection {
    object Default : ReviewsListSection()
}
