package app.activities

/**
 * Closed set of stateless singleton variants, so a when over this type is exhaustive without an
 * else branch and variants compare by identity.
 */
sealed class ActivityListStateType {
    object ActivityListStateVariantA: ActivityListStateType()

    object ActivityListStateVariantB: ActivityListStateType()

    object ActivityListStateVariantC: ActivityListStateType()

    object ActivityListStateVariantD: ActivityListStateType()

    object ActivityListStateVariantE: ActivityListStateType()

    object ActivityListStateVariantF: ActivityListStateType()

    object ActivityListStateVariantG: ActivityListStateType()

    object ActivityListStateVariantH: ActivityListStateType()

    object ActivityListStateVariantI: ActivityListStateType()
}
