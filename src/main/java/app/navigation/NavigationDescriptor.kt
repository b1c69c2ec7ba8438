/*
 * Groups an optional request code, an optional destination id and a scene-transition flag for
 * navigation.
 */
package app.navigation

data class NavigationDescriptor(val requestCode : Int? = null, val addSceneTransitionBundle : Boolean = false, val destinationId : Int? = null)
