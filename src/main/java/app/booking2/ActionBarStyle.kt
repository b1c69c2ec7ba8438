/*
 * Two action bar styles, each mapped to its own up-arrow drawable by applyStyle.
 */
package app.booking2

enum class ActionBarStyle{
    DARK,
    LIGHT
}
