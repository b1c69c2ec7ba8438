package ui.navigation

/**
 * Marker interface.
 */
interface MarkerListener {}
