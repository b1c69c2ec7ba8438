/*
 * Extends app.navigation4.NavigationListener without adding members, giving it a distinct type
 * name.
 */
package ui.navigation

interface MarkerNavigationListener : app.navigation4.NavigationListener
