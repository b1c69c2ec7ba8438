/*
 * Returns the full height unchanged, so the banner slides out downward by its full height.
 */
package activitydetails

internal object ReservationBannerExitIndexFn : (Int) -> Int {
    override fun invoke(it: Int) = it
}
