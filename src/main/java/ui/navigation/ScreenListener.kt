/*
 * Adds no members to app.navigation4.NavigationListener and only gives it another type name.
 */
package ui.navigation

interface ScreenListener : app.navigation4.NavigationListener
