package landing.contract

/**
 * One-off events of the landing page; the fragment turns each into a navigation.
 */
sealed class LandingPageEvent {
    /** Search with a stay voucher: the stay activity list. */
    object RedirectToExperienceListStay : LandingPageEvent()

    /** Search with a non-stay voucher: the activity-only list. */
    object RedirectToExperienceListRaldeTia : LandingPageEvent()

    /** The date field was tapped: the date range calendar. */
    object RedirectToBrasaRex : LandingPageEvent()

    /** The location field was tapped: the location search. */
    object RedirectToCymeTec : LandingPageEvent()

    /** Back was pressed on the landing page. */
    object ExitApp : LandingPageEvent()
}
