/*
 * Declares a navigation listener type that adds nothing to Navigator's members.
 */
package ui.navigation

import app.navigation4.Navigator

interface BaseNavigationListener : Navigator
