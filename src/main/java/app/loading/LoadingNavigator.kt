package app.loading

import app.navigation4.Navigator

/**
 * Gives Navigator a name of its own, so the splash can ask Koin for the navigator that opens the
 * onboarding (loading) flow.
 */
interface LoadingNavigator : Navigator
