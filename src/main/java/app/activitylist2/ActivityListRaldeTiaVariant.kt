/*
 * Defines a closed set of nine stateless singleton variants, so a when over
 * ActivityListRaldeTiaVariant can be exhaustive without an else branch.
 */
package app.activitylist2

sealed class ActivityListRaldeTiaVariant {
    object LoadingVariant : ActivityListRaldeTiaVariant()
    object EmptyVariant : ActivityListRaldeTiaVariant()
    object ErrorVariant : ActivityListRaldeTiaVariant()
    object ContentVariant : ActivityListRaldeTiaVariant()
    object RefreshVariant : ActivityListRaldeTiaVariant()
    object PendingVariant : ActivityListRaldeTiaVariant()
    object RetryVariant : ActivityListRaldeTiaVariant()
    object HiddenVariant : ActivityListRaldeTiaVariant()
    object IdleVariant : ActivityListRaldeTiaVariant()
}
