/*
 * Returns the full height unchanged, so the banner slides in from one full height below its
 * resting place.
 */
package activitydetails

internal object ReservationBannerEnterIndexFn : (Int) -> Int {
    override fun invoke(it: Int) = it
}
